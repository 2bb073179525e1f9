package com.lordaria.bogege.utils.network;

/**
 * 网络类型 (名称会放入请求头, 只用 ASCII)
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_4G,
    NETWORK_3G,
    NETWORK_2G,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
