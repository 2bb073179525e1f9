/*
 * Bridges the page in the activity's WebView to native Alipay and WeChat payment, image upload and
 * a WeChat share sheet. Results go back to the page by running JavaScript on an object named by
 * the uuid the request carried, calling its resolve or reject. The activity must set
 * chooseImageEntity before calling upload_image, because both upload callbacks read its uuid. The
 * presenter writes pauseImg but never reads it, and it never reads appRouterEntity.
 */
package com.lordaria.bogege.presenter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.databinding.ActivityWebviewBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.ChooseImageEntity;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.model.AlipayInfoModel;
import com.lordaria.bogege.model.UploadImageModel;
import com.lordaria.bogege.model.WXpayInfoModel;
import com.lordaria.bogege.pay.AliPay;
import com.lordaria.bogege.pay.WeixinPay;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.StringUtils;
import com.lordaria.bogege.utils.ToastUtils;
import com.lordaria.bogege.utils.WXShareUtils;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WebViewPresenter extends BasePresenter<ActivityWebviewBinding> {
    public AppRouterEntity appRouterEntity;
    public ChooseImageEntity chooseImageEntity;
    public String pauseImg;

    public WebViewPresenter(ActivityWebviewBinding binding) {
        super(binding);

    }

    public void alipay(AlipayInfoModel ali_pay_info) {
        // The binding's root context is cast to Activity, so the view must belong to an activity.
        // On success the uuid's object is resolved with a fixed message; on failure the listener's
        // message text is passed to reject.
        AliPay aliPay = new AliPay((Activity) binding.getRoot().getContext(), ali_pay_info.getResult().getPayInfo(), new AliPay.AliPayListener() {
            @Override
            public void success() {
                binding.webView.loadUrl("javascript:" + ali_pay_info.getUuid() + ".resolve('支付成功')");
            }

            @Override
            public void error(String message) {
                binding.webView.loadUrl("javascript:" + ali_pay_info.getUuid() + ".reject('" + message + "')");
            }
        });
        aliPay.pay();
    }

    /**
     * Copies the server-signed fields into a WeChat PayReq and hands it to WeixinPay; this method
     * resolves nothing on the page itself.
     */
    public void wx_pay(WXpayInfoModel wx_pay_info) {
        PayReq req = new PayReq();
        req.appId = wx_pay_info.getResult().getPayInfo().getAppid();
        req.partnerId = wx_pay_info.getResult().getPayInfo().getPartnerid();
        req.prepayId = wx_pay_info.getResult().getPayInfo().getPrepayid();
        req.packageValue = "Sign=WXPay";
        req.nonceStr = wx_pay_info.getResult().getPayInfo().getNoncestr();
        // PayReq holds the timestamp as text, so the numeric value is converted here.
        req.timeStamp = String.valueOf(wx_pay_info.getResult().getPayInfo().getTimestamp());
        req.sign = wx_pay_info.getResult().getPayInfo().getSign();
        WeixinPay.pay(binding.getRoot().getContext(), req);
    }

    /**
     * 上传图片
     *
     * @param file     图片
     * @param size     图片总数
     * @param img_list 已上传图片地址
     */
    public void upload_image(LocalMedia file, int size, List<String> img_list) {
        // Called once for each picked image, with the same img_list and the total size each time;
        // the loading indicator stays up until the last URL arrives or an upload fails.
        show_loading();
        Map params_map = new HashMap<>();
        File f = new File(file.getPath());
        pauseImg = file.getPath();
        // Used as a multipart part name, this key closes the name quote and adds a filename
        // attribute, so the part goes out as field file named with the MD5 of the original name
        // plus .png.
        params_map.put("file\"; filename=\"" + StringUtils.md5(f.getName()) + ".png", RequestBody.create(MediaType.parse("image/*"), f));

        RetrofitUtils.getInstance().getApiServer().upload_image(params_map).compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<UploadImageModel>>() {
            @Override
            public void onSuccess(BaseModel<UploadImageModel> model) {
                // Each success appends its URL, so the list fills in the order responses arrive.
                // Example: with size 3 and uploads finishing B, A, C, the list is [B, A, C], and
                // only the third success resolves the page with that JSON array text inside
                // quotes.
                img_list.add(model.getData().getUrl());
                if (img_list.size() == size) {
                    hide_loading();
                    LogUtils.d(new Gson().toJson(img_list));
                    String script = "javascript:" + chooseImageEntity.getUuid() + ".resolve('" + new Gson().toJson(img_list) + "')";
                    binding.webView.evaluateJavascript(script, value -> {

                    });
                }
            }

            @Override
            public void onFail(ApiException e) {
                // A single failure hides loading and rejects the page's object at once, with the
                // error message as the reason.
                hide_loading();
                ToastUtils.showShort(e.getMessage());
                binding.webView.evaluateJavascript("javascript:" + chooseImageEntity.getUuid() + ".reject('" + e.getMessage() + "')", value -> {

                });
            }
        });

    }

    /**
     * 分享微信
     */
    public void share_weixin(Map<String, String> map) {
        // A null map shows no dialog; keys missing from the map reach WXShareUtils as null.
        if (map == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.bottom_dialog);
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_share, null, false);
        builder.setView(view);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // Each share option casts the context to WebViewActivity, so this presenter must belong to
        // that activity; every option dismisses the dialog after starting its share.
        view.findViewById(R.id.ll_wx_share_min).setOnClickListener(v -> {
            WXShareUtils.wechat_min_teaser(map.get("detail_id"), map.get("live_image"), map.get("live_title"), (WebViewActivity) binding.getRoot().getContext());
            dialog.dismiss();
        });

        view.findViewById(R.id.ll_wx_share_friend).setOnClickListener(v -> {
            WXShareUtils.wechat_friend(map.get("detail_id"), (WebViewActivity) binding.getRoot().getContext(), map.get("avatar"), map.get("nickname"), false, map.get("live_title"), map.get("user_avatar"), map.get("user_nickname"), map.get("code"), map.get("live_image"));

            dialog.dismiss();
        });

        view.findViewById(R.id.ll_wx_share_moments).setOnClickListener(v -> {
            WXShareUtils.wechat_moments(map.get("detail_id"), (WebViewActivity) binding.getRoot().getContext(), map.get("avatar"), map.get("nickname"), false, map.get("live_title"), map.get("user_avatar"), map.get("user_nickname"), map.get("code"), map.get("live_image"));
            dialog.dismiss();
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        dialog.show();
        // These window settings follow show(), once the dialog's window exists, and give a
        // full-width, content-height sheet with a transparent background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
