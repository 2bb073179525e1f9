// 替代腾讯云直播 SDK (com.tencent.rtmp) 的推流事件回调
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
