/*
 * Keeps one WebSocket client connection alive in a bound, sticky service and checks it with a ping
 * every thirty seconds. The client, its connecting flag and the heartbeat counters are static, so
 * every caller and the heartbeat timer share them. After missed beats the timer reconnects or
 * rebuilds the client. onCreate opens the connection, enters the foreground on some Android
 * versions, and holds a partial wake lock until onDestroy releases it.
 */
package com.lordaria.bogege.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.im.JWebSocketClient;
import com.lordaria.bogege.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.net.URI;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class JWebSocketClientService extends Service {
    private final static int GRAY_SERVICE_ID = 10001;
    private static final int HEARTBEAT_TIME = 30;
    private static Disposable heartbeat_subscribe;
    /**
     * Counts consecutive ticks that found heartbeat_status still false; a tick that finds it true
     * resets the count to 0.
     */
    public static int current_heartbeat_fail_number;
    public static boolean heartbeat_status;


    private static final int HEARTBEART_FAIL_NUMBER = 3;
    //灰色保活
    public static class GrayInnerService extends Service {

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Enters the foreground with the same id as the outer service, leaves it again at
            // once, then stops itself.
            startForeground(GRAY_SERVICE_ID, new Notification());
            stopForeground(true);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return new Binder();
        }
    }
    public static boolean is_connecting;

    public static JWebSocketClient jWebSocketClient;
    public JWebSocketClientBinder mBinder = new JWebSocketClientBinder();


    PowerManager.WakeLock wakeLock;//锁屏唤醒

    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock()
    {
        if (null == wakeLock)
        {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            // Acquired once with no timeout, so it stays held until onDestroy releases it.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK| PowerManager.ON_AFTER_RELEASE, "PostLocationService");
            if (null != wakeLock)
            {
                wakeLock.acquire();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    /**
     * 用于Activity和service通讯
     */
    public class JWebSocketClientBinder extends Binder {
        public JWebSocketClientService getService() {
            return JWebSocketClientService.this;
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onCreate() {
        super.onCreate();
        is_connecting = false;
        init_webscoket();
        // API levels below 18, and level 25, call startForeground directly; levels 18 to 24 first
        // start GrayInnerService; level 26 and above never call startForeground here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            Intent innerIntent = new Intent(this, GrayInnerService.class);
            startService(innerIntent);
            startForeground(GRAY_SERVICE_ID, new Notification());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            startForeground(GRAY_SERVICE_ID, new Notification());
        }

        acquireWakeLock();
    }




    private static void init_webscoket() {
        // is_connecting prevents a second client. After a connect call that does not throw, the
        // flag stays true and later calls do nothing until it is cleared, as the six-miss path
        // does.
        if (!is_connecting) {
            is_connecting = true;
            URI uri = URI.create(Constant.SOCKET_URL);
            jWebSocketClient = new JWebSocketClient(uri);
            try {
                jWebSocketClient.connect();
            } catch (Exception e) {
                is_connecting = false;
            }
        }
    }

    public static void heartbeat() {
        // A repeated call cancels the previous timer and restarts the count, so only one timer
        // runs.
        if (heartbeat_subscribe != null) {
            heartbeat_subscribe.dispose();
        }
        heartbeat_status = true;
        current_heartbeat_fail_number = 0;
        // Trace, assuming nothing ever sets heartbeat_status true: the first tick comes 30 seconds
        // in, sees true and keeps the count at 0, and each ping then sets the flag false. Ticks
        // two to four count 1, 2 and 3, and the third miss reconnects. The seventh tick reaches 6,
        // closes and rebuilds the client, and resets the count. jWebSocketClient must exist before
        // the first tick.
        heartbeat_subscribe = Observable.interval(HEARTBEAT_TIME, HEARTBEAT_TIME, TimeUnit.SECONDS).compose(BaseSchedulers.io2main()).subscribe(aLong -> {
            if (heartbeat_status) {
                current_heartbeat_fail_number = 0;
            } else {
                current_heartbeat_fail_number++;
                LogUtils.e("第" + current_heartbeat_fail_number + "次心跳失败");
            }
            if (current_heartbeat_fail_number == HEARTBEART_FAIL_NUMBER) {
                jWebSocketClient.reconnect();
                LogUtils.e("重连IM");
            } else if (current_heartbeat_fail_number == HEARTBEART_FAIL_NUMBER * 2) {
                jWebSocketClient.close();
                is_connecting = false;
                init_webscoket();
                current_heartbeat_fail_number = 0;
                LogUtils.e("重新初始化IM");
            }
            try {
                JSONObject ping = new JSONObject();
                ping.put("type", "ping");
                jWebSocketClient.send(ping.toString());
                // Cleared after each send, so the next tick counts a miss unless something sets
                // the flag true in between; a send that throws also counts as a miss.
                heartbeat_status = false;
            } catch (Exception e) {
                heartbeat_status = false;
            }
        });
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        // The heartbeat stops before the client closes, so no tick tries to reconnect a connection
        // being shut down.
        if (heartbeat_subscribe != null) {
            heartbeat_subscribe.dispose();
        }
        if (jWebSocketClient != null) {
            jWebSocketClient.close();
        }
        if (wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed; the start
        // intent itself is ignored.
        return START_STICKY;
    }

}
