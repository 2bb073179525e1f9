// 替代腾讯云直播 SDK (com.tencent.rtmp) 的播放器：不解码也不渲染；startPlay 只去连播放地址的主机和端口，按连接结果回报事件
package com.tencent.rtmp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    private static final int CONNECT_TIMEOUT = 3000;
    // 两次重连的间隔 ms
    private static final int RETRY_INTERVAL = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXLivePlayConfig config = new TXLivePlayConfig();
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private boolean paused;
    // 每次 startPlay / stopPlay 换一代，旧连接的事件不再回报
    private volatile int session;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * 在后台线程连接播放地址；连上回报 2001、点播再报 2013、然后 2004 和 2007；重试用完仍连不上回报 -2301
     */
    public int startPlay(String url, int type) {
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        int port = uri.getPort() != -1 ? uri.getPort() : defaultPort(uri.getScheme());
        // 2 VOD_FLV、3 VOD_HLS、4 VOD_MP4、6 本地文件为点播
        boolean vod = type == 2 || type == 3 || type == PLAY_TYPE_VOD_MP4 || type == 6;
        int retries = config.connectRetryCount;
        int current = ++session;
        paused = false;
        Thread thread = new Thread(() -> {
            for (int attempt = 0; attempt <= retries && current == session; attempt++) {
                if (attempt > 0) {
                    try {
                        Thread.sleep(RETRY_INTERVAL);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                try (Socket socket = new Socket()) {
                    socket.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT);
                    report(current, TXLiveConstants.PLAY_EVT_CONNECT_SUCC);
                    if (vod) {
                        report(current, TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
                    }
                    report(current, TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
                    // Progress events (2005) are never posted, so EVT_PLAY_PROGRESS and
                    // EVT_PLAY_DURATION never arrive, and onNetStatus is never called.
                    report(current, TXLiveConstants.PLAY_EVT_PLAY_LOADING);
                    return;
                } catch (IOException | IllegalArgumentException e) {
                    // 连不上，重试
                }
            }
            report(current, TXLiveConstants.PLAY_ERR_NET_DISCONNECT);
        }, "TXLivePlayer");
        thread.setDaemon(true);
        thread.start();
        return 0;
    }

    private static int defaultPort(String scheme) {
        if ("http".equals(scheme)) {
            return 80;
        }
        if ("https".equals(scheme)) {
            return 443;
        }
        return 1935;
    }

    // 在主线程回报，停止或重新开始后作废
    private void report(int current, int event) {
        handler.post(() -> {
            if (current == session && listener != null) {
                // Every event carries an empty Bundle, without the message and progress values the
                // SDK fills in.
                listener.onPlayEvent(event, new Bundle());
            }
        });
    }

    public int stopPlay(boolean clearLastFrame) {
        session++;
        return 0;
    }

    public void pause() {
        // Only a flag: nothing is playing, so pause and resume change no output.
        paused = true;
    }

    public void resume() {
        paused = false;
    }
}
