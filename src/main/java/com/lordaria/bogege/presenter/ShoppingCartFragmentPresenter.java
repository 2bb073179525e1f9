/*
 * Starts Alipay and WeChat payments for the shopping cart page, whose content runs in a WebView.
 * The Alipay result is sent back into that WebView by calling resolve or reject on a JavaScript
 * object named by the payment's uuid.
 */
package com.lordaria.bogege.presenter;

import android.app.Activity;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.FragmentShoppingCartBinding;
import com.lordaria.bogege.model.AlipayInfoModel;
import com.lordaria.bogege.model.WXpayInfoModel;
import com.lordaria.bogege.pay.AliPay;
import com.lordaria.bogege.pay.WeixinPay;
import com.tencent.mm.opensdk.modelpay.PayReq;

import org.json.JSONObject;

public class ShoppingCartFragmentPresenter extends BasePresenter<FragmentShoppingCartBinding> {
    public ShoppingCartFragmentPresenter(FragmentShoppingCartBinding binding) {
        super(binding);
    }

    public void alipay(AlipayInfoModel ali_pay_info){
        // The context is cast to Activity, so the binding must be hosted in an Activity.
        AliPay aliPay = new AliPay(((Activity)binding.getRoot().getContext()), ali_pay_info.getResult().getPayInfo(), new AliPay.AliPayListener() {
            @Override
            public void success() {
                // The uuid is put straight into the script as an identifier, so it must name an
                // object that the page has defined.
                binding.webView.loadUrl("javascript:"+ali_pay_info.getUuid()+".resolve('支付成功1')");
            }

            @Override
            public void error(String msg) {
                // JSONObject.quote turns msg into a valid JavaScript string literal, so quotes in
                // the error text cannot break the call.
                binding.webView.loadUrl("javascript:"+ali_pay_info.getUuid()+".reject("+ JSONObject.quote(msg) +")");
            }
        });
        aliPay.pay();

    }

    public void wx_pay(WXpayInfoModel wx_pay_info_model){
        PayReq request = new PayReq();
        request.appId = "YOUR_WX_APP_ID";
        request.partnerId = "YOUR_PARTNER_ID";
        request.prepayId = "YOUR_PREPAY_ID";
        request.packageValue = "Sign=WXPay";
        request.nonceStr = "YOUR_NONCE_STR";
        request.timeStamp = "1398746574";
        request.sign = "YOUR_SIGN";

        // Hands the filled request to WeixinPay using the root view's context.
        WeixinPay.pay(binding.getRoot().getContext(), request);

    }
}
