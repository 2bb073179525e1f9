// 替代京东开普勒 SDK (com.kepler.jd) 的 KeplerApiManager：装了京东就用京东打开链接，否则回报 3 由调用方改用浏览器
package com.kepler.jd.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.kepler.jd.Listener.OpenAppAction;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;

public class KeplerApiManager {

    private static final String JD_PACKAGE = "com.jingdong.app.mall";
    private static final KeplerApiManager instance = new KeplerApiManager();

    public static KeplerApiManager getWebViewService() {
        return instance;
    }

    /**
     * The attach parameter is ignored, and no SDK init is needed before this call.
     */
    public void openAppWebViewPage(Context context, String url, KeplerAttachParameter parameter, OpenAppAction action) {
        try {
            context.getPackageManager().getPackageInfo(JD_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            action.onStatus(3, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(JD_PACKAGE);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        action.onStatus(5, url);
    }
}
