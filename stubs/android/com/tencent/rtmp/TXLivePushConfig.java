// 替代腾讯云直播 SDK (com.tencent.rtmp) 的推流配置
package com.tencent.rtmp;

public class TXLivePushConfig {

    private boolean ans;

    // 音频降噪
    public void enableANS(boolean enable) {
        ans = enable;
    }
}
