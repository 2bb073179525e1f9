/*
 * Blocking page shown while the network is unavailable. It loads a bundled web page, turns off
 * back and swipe-back, and listens for connectivity changes. When a connection is reported it
 * pings Constant.PING_HOST three times, and it finishes only if ping exits with status 0, so
 * reachability is checked rather than taken from the connection event alone. Closing the page
 * posts a RecoveryEvent on EventBus so other components can react.
 */
package com.lordaria.bogege.errornetwork;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.databinding.ActivityErrorNetworkBinding;
import com.lordaria.bogege.event.RecoveryEvent;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.ShellUtils;
import com.lordaria.bogege.utils.WebviewUtils;
import com.lordaria.bogege.utils.network.NetStateChangeObserver;
import com.lordaria.bogege.utils.network.NetStateChangeReceiver;
import com.lordaria.bogege.utils.network.NetworkType;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;

/**
 * 网络异常对话框
 */
public class ErrorNetworkActivity extends BaseActivity<ActivityErrorNetworkBinding, ErrorNetworkPresenter> implements NetStateChangeObserver {

    @Override
    public ErrorNetworkPresenter getPresenter() {
        return new ErrorNetworkPresenter(binding);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_error_network;
    }

    @Override
    public void initView() {
        init_status_bar();
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);//是否支持拖动滑动退出
        binding.setPresenter(presenter);//获得presenter
        // The receiver and the observer registered here are removed in onDestroy, in the reverse
        // order.
        NetStateChangeReceiver.registerReceiver(this);
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override
    public void initData() {
        WebviewUtils.init(binding.webView);
        binding.webView.loadUrl("file:///android_asset/dist/index.html#/network_connection_failed");
    }

    @Override
    public void onBackPressed() {
        //禁用返回，屏蔽home键无法屏蔽
    }

    @Override
    public void onNetConnected(NetworkType networkType) {
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                ShellUtils.CommandResult commandResult = ShellUtils.execCmd("ping -c 3 " + Constant.PING_HOST, false);
                LogUtils.d(commandResult.result + "");
                // If execCmd throws, onError receives the exception and the page stays open until
                // the next connection event.
                emitter.onNext(commandResult.result == 0);
            }
        }).compose(BaseSchedulers.io2main()).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean result) {
                // A false result leaves the page open, and only another onNetConnected call tries
                // again.
                if (result) {
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onNetDisconnected() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
        // Posted on every destroy, including when the system closes the page without a successful
        // ping.
        EventBus.getDefault().post(new RecoveryEvent());
    }
}
