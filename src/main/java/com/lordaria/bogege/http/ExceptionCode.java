/*
 * Maps each network or parsing failure kind to a fixed numeric code and a Chinese message, both
 * read back through the two getters.
 */
package com.lordaria.bogege.http;

/**
 * http 错误枚举类
 */
public enum ExceptionCode {
    UnknownHostException(1, "主机连接建立失败"),
    ConnectTimeoutException(2, "连接超时"),
    SocketTimeoutException(3, "Socket 超时"),
    NoRouteToHostException(4, "无法连接远程地址与端口"),
    SSLException(5, "SSL 失败"),
    SSLHandshakeException(6, "SSL/TLS 握手失败"),
    SSLProtocolException(7, "协议异常"),
    IOException(8, "IO 失败"),
    SocketException(9, "Socket 异常"),
    ConnectException(10, "连接失败"),
    JsonParseException(11, "Json解析失败"),
    /**
     * Codes run from 1 to 11 with no repeats, and the catch-all entry jumps to 20.
     */
    UnknowException(20, "未知异常"),;

    private int error_code;
    private String error_msg;

    ExceptionCode(int error_code, String error_msg) {
        this.error_code = error_code;
        this.error_msg = error_msg;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
