package com.lordaria.bogege.model;

/**
 * IM 消息外层: type 区分消息种类, data 为内容
 */
public class BaseIMModel<T> {
    private String type;
    private T data;

    public String getType() {
        return type;
    }

    public T getData() {
        return data;
    }
}
