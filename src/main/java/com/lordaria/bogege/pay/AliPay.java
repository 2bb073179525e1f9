/*
 * Runs an Alipay payment for a given order string and reports the outcome to a listener. pay
 * starts a worker thread that calls PayTask.payV2 and posts the result map to mHandler. The
 * handler's callback wraps the map in PayModel and calls success or error on the thread that
 * constructed AliPay.
 */
package com.lordaria.bogege.pay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.lordaria.bogege.model.PayModel;

import java.util.Map;

public class AliPay {

    private String orderInfo;
    private AliPayListener listener;
    private Activity act;

    public AliPay(Activity act, String orderInfo, @NonNull AliPayListener listener) {
        this.act = act;
        this.orderInfo = orderInfo;
        this.listener = listener;
    }

    public interface AliPayListener {

        void success();

        void error(String errorMsg);
    }

    private static final int SDK_PAY_FLAG = 1;

    @SuppressLint("HandlerLeak")
    protected Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayModel payResult = new PayModel((Map<String, String>)msg.obj);

                    String resultInfo = payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    Log.e("AliPay", resultInfo);

                    // Only status 9000 counts as success. Status 6001 gets a fixed cancel message,
                    // and any other status passes the SDK memo to error.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if (listener != null) {
                            listener.success();
                        }
                    } else {
                        // 如果resultStatus为非"9000"则代表可能支付失败
                        if (listener != null) {
                            if (TextUtils.equals(resultStatus, "6001")) {
                                listener.error("用户取消");
                            } else {
                                listener.error(payResult.getMemo());
                            }
                        }
                    }
                    break;
                }
            }
            return false;
        }
    });

    public void pay() {
        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 waits until the payment ends, so it runs here rather than on the caller's
                // thread.
                PayTask alipay = new PayTask(act);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }
}
