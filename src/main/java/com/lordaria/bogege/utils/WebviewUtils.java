package com.lordaria.bogege.utils;

import android.os.Build;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class WebviewUtils {

    public static void init(WebView webView){
        WebSettings webSettings = webView.getSettings();
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 设置插件
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // 允许访问通过 content URL 访问内容
        webSettings.setAllowContentAccess(true);
        // 启用或禁止WebView 访问文件URL
        webSettings.setAllowFileAccessFromFileURLs(true);
        // 允许访问通过通用 URL 模式来源的内容
        webSettings.setAllowUniversalAccessFromFileURLs(true);
        // 设置渲染的优先级
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true); // 支持自动加载图片
        //设置适应Html5 重要的一点
        webSettings.setUseWideViewPort(true);
        // 允许或禁止webview使用JavaScript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCachePath(FileUtils.getCacheDirPath() + File.separator + "webview" + File.separator);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // 这个属性设置是否使用预览模式加载界面。比如：在加载一个图片时，使用自身view大小来显示，而不是图片真实大小
        webSettings.setLoadWithOverviewMode(true);
        // 这个属性设置是否使用DOM存储API。默认值是false
        webSettings.setDomStorageEnabled(true);
        //允许JS自动打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUserAgent(webSettings.getUserAgentString() +";xshop-model:liveshops;device:2");
        //打开混合模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(0);
        }
    }
}
