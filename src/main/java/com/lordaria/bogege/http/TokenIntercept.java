/*
 * Adds device and session headers to each outgoing OkHttp request, then passes the rebuilt request
 * down the interceptor chain. Login and registration URLs get device details only; every other
 * request also gets a "device" header of "2" and a bearer value read from the "login_status"
 * preference.
 */
package com.lordaria.bogege.http;

import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.StringUtils;
import com.lordaria.bogege.utils.SystemUtils;
import com.lordaria.bogege.utils.network.NetworkUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class TokenIntercept implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取到原生的url
        HttpUrl url = chain.request().url();
        String string = url.toString();
        // OkHttp requests are immutable, so the headers go onto a builder copy.
        Request.Builder builder = chain.request().newBuilder();
        // The check is a substring match on the whole URL text, host and query included.
        if (string.contains("api/login/put") || string.contains("api/login/reg")) {
            // addHeader appends rather than replaces, so a header already on the request is sent
            // twice, and OkHttp throws on non-ASCII values. Screen reads like "w=1080-h=1920" here
            // but "1080x1920" below.
            builder.addHeader("User-Agent", "Android-" + SystemUtils.getSystemVersion())
                    .addHeader("mobile-brand", SystemUtils.getDeviceBrand())
                    .addHeader("screen", "w=" + SystemUtils.getScreenWidth() + "-h=" + SystemUtils.getScreenHeight())
                    .addHeader("network", StringUtils.unicodeEncode(NetworkUtils.getSubscriptionOperatorType()))
                    .addHeader("signal", NetworkUtils.getNetworkType(BogegeApplication.getInstance()).toString())
                    .addHeader("version-code", "113")
                    .addHeader("imei", SystemUtils.getUUID());
        } else {
            //添加用户token
            builder.addHeader("device", "2")
                    .addHeader("User-Agent", "Android-" + SystemUtils.getSystemVersion())
                    .addHeader("mobile-brand", SystemUtils.getDeviceBrand())
                    .addHeader("screen", SystemUtils.getScreenWidth() + "x" + SystemUtils.getScreenHeight())
                    .addHeader("network", StringUtils.unicodeEncode(NetworkUtils.getSubscriptionOperatorType()))
                    .addHeader("signal", NetworkUtils.getNetworkType(BogegeApplication.getInstance()).toString())
                    .addHeader("version-code", "113")
                    .addHeader("authori-zation", "Bearer " + PreferenceTool.getString("login_status"))
                    .addHeader("imei", SystemUtils.getUUID());
        }


        return chain.proceed(builder.build());
    }
}
