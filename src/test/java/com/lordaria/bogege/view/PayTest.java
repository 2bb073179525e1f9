/*
 * Puts a Robolectric shadow over the payment SDK's PayTask, with the SDK package instrumented so
 * that it can be shadowed. The shadow's payV2 answers with a chosen resultStatus, and the test
 * calls WebViewActivity.pay_order and waits for the JavaScript that settles the page's promise.
 */
package com.lordaria.bogege.view;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.entity.AppRouterEntity;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;


@Config(shadows = PayTest.ShadowPayTask.class, instrumentedPackages = "com.alipay.sdk")
public class PayTest extends AppTestBase {

    /** 仅测试用：让支付宝替身按给定的 resultStatus 答复 */
    @Implements(PayTask.class)
    public static class ShadowPayTask {
        /**
         * Static so that whatever PayTask instance the activity creates answers with the status
         * the test just set.
         */
        static String status;

        @Implementation
        protected void __constructor__(Activity activity) {
        }

        @Implementation
        protected Map<String, String> payV2(String orderInfo, boolean showLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", status);
            result.put("result", "");
            result.put("memo", "余额不足");
            return result;
        }
    }

    /** 规则：支付宝结果码 9000 兑现，6001 用户取消（其他给出 memo 的拒绝见 WebViewBridgeTest） */
    @Test
    public void alipay_result_codes() throws Exception {
        AppRouterEntity entity = new Gson().fromJson("{\"link\":\"/order/pay\"}", AppRouterEntity.class);
        WebViewActivity activity = launch(WebViewActivity.class, new Intent().putExtra("INTENT_DATA", entity));
        // Each case pairs a result code with the expected reply, and the reply's first two
        // characters are the uuid; for example, "p1.resolve('支付成功')".substring(0, 2) is "p1".
        String[][] cases = {{"9000", "p1.resolve('支付成功')"}, {"6001", "p2.reject('用户取消')"}};
        for (String[] c : cases) {
            ShadowPayTask.status = c[0];
            activity.pay_order("{\"uuid\":\"" + c[1].substring(0, 2) + "\",\"type\":\"ALIAPP\",\"result\":{\"payInfo\":\"order_id=1\"}}");
            // The reply is loaded as a javascript: URL, so the web view's last loaded URL is
            // compared.
            wait_for(c[0], () -> ("javascript:" + c[1]).equals(web(activity.binding.webView).getLastLoadedUrl()));
        }
    }
}
