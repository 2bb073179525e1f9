// 替代友盟分享 SDK (com.umeng.socialize) 的 UMShareAPI：isInstall 查系统是否装了该平台客户端；这里接不到登录服务，getPlatformInfo 从不登录成功
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI instance = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return instance;
    }

    /**
     * Ignores platform and checks one fixed package; the Umeng SDK checks the given platform's
     * client.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            // 平台客户端的包名：SHARE_MEDIA 只有微信
            activity.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, 0, new Throwable("登录服务不可用，请稍后再试"));
    }
}
