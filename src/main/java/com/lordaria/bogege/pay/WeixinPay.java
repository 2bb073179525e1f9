/*
 * Sends an already filled WeChat PayReq through an IWXAPI built for the given context; no outcome
 * is returned here.
 */
package com.lordaria.bogege.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeixinPay {

    public static void pay(Context context, PayReq req) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WEIXIN_APP_ID");
        api.sendReq(req);
    }
}
