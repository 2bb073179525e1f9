// 替代腾讯云直播 SDK (com.tencent.rtmp) 的播放配置
package com.tencent.rtmp;

public class TXLivePlayConfig {

    // 连不上时的重试次数
    int connectRetryCount = 3;

    public void setConnectRetryCount(int count) {
        connectRetryCount = count;
    }
}
