/*
 * User profile with uid, nickname and avatar; uid reads 0 and the strings null when absent.
 */
package com.lordaria.bogege.model;

/**
 * 用户信息
 */
public class UserModel {
    private int uid;
    private String nickname;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }
}
