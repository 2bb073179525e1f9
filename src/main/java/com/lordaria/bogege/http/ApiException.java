/*
 * Unchecked exception carrying the status code the server returned alongside its error message.
 */
package com.lordaria.bogege.http;

/**
 * 描    述：服务器返回异常代码
 */
public class ApiException extends RuntimeException {

    private int status;

    public ApiException(int status, String message) {
        super(message);
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
