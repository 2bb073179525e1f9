// 替代腾讯云直播 SDK (com.tencent.rtmp) 的播放事件回调
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
