package com.lordaria.bogege.utils.network;

/**
 * 描述：网络状态改变观察者
 */

public interface NetStateChangeObserver {

    /**
     * 网络连接时
     *
     * @param networkType 网络类型
     */
    void onNetConnected(NetworkType networkType);

    /**
     * 网络断开
     */
    void onNetDisconnected();

}
