// 替代腾讯云直播 SDK (com.tencent.rtmp) 的推流器：这里没有摄像头也没有 licence，各项设置只记下状态，startPusher 总是 licence 校验失败
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private TXLivePushConfig config;
    private TXCloudVideoView previewView;
    private int videoQuality;
    private boolean frontCamera = true;
    private ITXLivePushListener pushListener;
    private Bitmap filter;
    private float specialRatio;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
    }

    // 预览不出画面
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
        videoQuality = quality;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /**
     * 没有配置 licence：-5 为 licence 校验失败，推流不会开始
     */
    public int startPusher(String url) {
        return -5;
    }

    public void stopPusher() {
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void setPushListener(ITXLivePushListener listener) {
        // Stored but never called, so no push events or net status ever arrive.
        pushListener = listener;
    }

    public void setFilter(Bitmap bitmap) {
        filter = bitmap;
    }

    public void setSpecialRatio(float ratio) {
        specialRatio = ratio;
    }
}
