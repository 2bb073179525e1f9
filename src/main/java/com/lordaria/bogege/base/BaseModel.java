package com.lordaria.bogege.base;

/**
 * 接口返回外层: status 为 200 时 data 有效, 否则 msg 为错误信息
 */
public class BaseModel<T> {
    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
