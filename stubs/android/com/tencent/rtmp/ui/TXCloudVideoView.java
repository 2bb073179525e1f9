// 替代腾讯云直播 SDK (com.tencent.rtmp) 的视频画面控件：这里不渲染画面，只是一个空的 FrameLayout
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 没有渲染资源要释放
    public void onDestroy() {
    }
}
