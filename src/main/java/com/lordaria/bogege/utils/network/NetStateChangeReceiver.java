/*
 * Shares one connectivity broadcast receiver, registered on the application context, among all
 * callers, and passes each connectivity change to the registered observers. Each caller pairs
 * registerReceiver with unRegisterReceiver for its context; the receiver is registered when the
 * first context arrives and unregistered when the set of contexts empties. Observers are kept in
 * their own list and stay there when the receiver is unregistered.
 */
package com.lordaria.bogege.utils.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 网络变化广播: 通知所有已注册的观察者.
 * 多个界面同时注册时, 只在 Application 上注册一个接收器, 最后一个界面注销时才注销.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {
    private static final NetStateChangeReceiver RECEIVER = new NetStateChangeReceiver();
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();
    /**
     * A Set, so registering the same context twice needs only one unregister to remove it.
     */
    private static final Set<Context> users = new HashSet<>();
    private static Context application;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        // Computed once per broadcast so every observer is told the same type.
        NetworkType type = NetworkUtils.getNetworkType(context);
        // 复制一份, 回调中可注册 / 注销观察者
        for (NetStateChangeObserver observer : new ArrayList<>(observers)) {
            if (type == NetworkType.NETWORK_NO) {
                observer.onNetDisconnected();
            } else {
                observer.onNetConnected(type);
            }
        }
    }

    public static void registerReceiver(Context context) {
        Context app = context.getApplicationContext();
        if (app != application) {
            if (application != null) {
                // 换了 Application (如测试中重建): 旧的注册已失效
                users.clear();
                observers.clear();
            }
            application = app;
            app.registerReceiver(RECEIVER, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
        users.add(context);
    }

    public static void unRegisterReceiver(Context context) {
        // A context that never registered makes remove return false and changes nothing.
        if (users.remove(context) && users.isEmpty()) {
            application.unregisterReceiver(RECEIVER);
            application = null;
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }
}
