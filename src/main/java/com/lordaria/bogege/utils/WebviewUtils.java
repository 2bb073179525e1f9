/*
 * Configures the Tencent X5 WebView used by the app and decides which URLs may stay inside it.
 * own_page accepts bundled asset pages and hosts that exactly match a fixed list. open_outside
 * uses that test to hand every other URL to an external app through ACTION_VIEW. init turns on
 * JavaScript, DOM storage, the database and the app cache, tags the user agent, and blocks mixed
 * content where the platform supports it.
 */
package com.lordaria.bogege.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class WebviewUtils {
    /** 本应用的 H5 站点：只有它们和本地入口的页面拿到 JS 桥 */
    private static final List<String> OWN_HOSTS = Arrays.asList("app.liveshop.example", "app.mallhost.example", "app.shop.example", "web.example", "h5.example");

    /**
     * The host check is an exact List.contains, so a subdomain of a listed host does not count.
     * URLs without a host, such as about: or data:, give null and fall outside the list. A null
     * url throws from startsWith.
     */
    public static boolean own_page(String url) {
        return url.startsWith("file:///android_asset/") || OWN_HOSTS.contains(Uri.parse(url).getHost());
    }

    /**
     * 站外链接交给浏览器打开，不留在带 JS 桥的 web view 里
     */
    public static boolean open_outside(WebView webView, String url) {
        // false tells the caller to let the WebView load the page itself; true means the URL was
        // passed to another app.
        if (own_page(url)) {
            return false;
        }
        // Starts the activity from the WebView's context; if no app can handle the URL,
        // startActivity throws ActivityNotFoundException.
        webView.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }

    public static void init(WebView webView){
        WebSettings webSettings = webView.getSettings();
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问通过 content URL 访问内容
        webSettings.setAllowContentAccess(true);
        // 禁止 file URL 中的脚本读取其他 file URL
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 禁止 file URL 中的脚本访问其他来源的内容
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // 设置渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        //设置适应Html5 重要的一点
        webSettings.setUseWideViewPort(true);
        // 允许或禁止webview使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        // App cache files go under a webview folder inside the directory from
        // FileUtils.getCacheDirPath(), with a trailing separator included in the path.
        webSettings.setAppCachePath(FileUtils.getCacheDirPath() + File.separator + "webview" + File.separator);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 这个属性设置是否使用预览模式加载界面。比如：在加载一个图片时，使用自身view大小来显示，而不是图片真实大小
        webSettings.setLoadWithOverviewMode(true);
        // 这个属性设置是否使用DOM存储API。默认值是false
        webSettings.setDomStorageEnabled(true);
        //允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Appends app markers to the existing agent, so pages can tell they run inside this app
        // while the browser's own string is kept.
        webSettings.setUserAgent(webSettings.getUserAgentString() +";xshop-model:liveshops;device:2");
        //不加载混合内容
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform WebSettings constant is passed to the X5 settings; the SDK check
            // matches the API level where mixed-content mode was introduced.
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
    }
}
