/*
 * Holds shared mutable room and nickname values, plus server endpoints read once at class load
 * from system properties, each with a built-in default.
 */
package com.lordaria.bogege.base;

/**
 * 全局常量与服务地址 (地址可由系统属性 bogege.api / bogege.socket / bogege.ping 指定)
 */
public class Constant {
    /**
     * Not set by this class; it stays null until something assigns it.
     */
    public static String ROOM_ID;
    public static String NICKNAME;
    public static final String BASE_URL = System.getProperty("bogege.api", "https://api.liveshop.example/");
    public static final String SOCKET_URL = System.getProperty("bogege.socket", "wss://chat.example/wsslive");
    public static final String PING_HOST = System.getProperty("bogege.ping", "www.baidu.com");
}
