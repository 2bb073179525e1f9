/*
 * Shows the user agreement or privacy policy page named by the launching intent in an X5 WebView,
 * and lets that page read the app's stored preferences. The page calls app_init through the
 * "android" JavaScript interface. The reply is posted to the main thread and delivered by running
 * JavaScript that resolves the object named by the request's uuid. Leaving through the home button
 * reports RESULT_OK when no login status is stored.
 */
package com.lordaria.bogege.privacy;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.databinding.ActivityPrivacyServiceBinding;
import com.lordaria.bogege.entity.WebGetDataEntity;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.FileUtils;
import com.lordaria.bogege.utils.LogUtils;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Map;

public class PrivacyServiceActivity extends BaseActivity<ActivityPrivacyServiceBinding, PrivacyServicePresenter> {
    /**
     * Created with the activity on the main thread, so posted work runs there; JavaScript
     * interface calls arrive on another thread and must not touch the WebView directly.
     */
    private Handler handler = new Handler();
    private Gson gson = new Gson();

    @Override
    public PrivacyServicePresenter getPresenter() {
        return new PrivacyServicePresenter(binding);
    }

    @Override
    public void initView() {
        init_status_bar();
        SwipeBackHelper.getCurrentPage(this).setSwipeBackEnable(false);
        setTitle("");
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);

        //腾讯x5
        WebSettings settings = binding.webView.getSettings();
        //设置是否允许WebView访问Android存储内容 。这允许WebView使用“file：//”网址中的内容
        settings.setAllowFileAccess(true);
        // 是否支持插件
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setAllowContentAccess(true); // 是否可访问Content Provider的资源
        //设置是否允许在非安全的上下文中使用“file:”网址方案中的URL来自其他“file:”URL网址的URL（由JavaScript或小程序挂起）。
        settings.setAllowFileAccessFromFileURLs(false);
        //设置是否允许非安全的上下文使用从其他来源的URL（如由JavaScript或小程序挂起的URL）访问网址。
        settings.setAllowUniversalAccessFromFileURLs(false);
        //设置页面的渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true); //支持自动加载图片
        settings.setUseWideViewPort(true);// 将图片调整到适合WebView的大小 两者配合使用，使得适应屏幕
        settings.setJavaScriptEnabled(true);//开启JavaScript支持
        settings.setAppCachePath(FileUtils.getCacheDirPath() + File.separator + "webview" + File.separator);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);//会支持本地数据存储
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.addJavascriptInterface(this, "android");
        WebView.setWebContentsDebuggingEnabled(true);//允许调试
        // Appends model and device markers to the user agent, which the page can use to recognise
        // the app.
        settings.setUserAgent(settings.getUserAgentString() + ";" + "xshop-model" + ":" + "liveshops" + ";" + "device" + ":" + "2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }


        // INTENT_DATA must be present, since it is both the URL to load and the title switch: a
        // URL containing userAgreement shows 用户协议, and any other URL shows 隐私政策.
        binding.tvTitle.setText(getIntent().getStringExtra("INTENT_DATA").contains("userAgreement") ? "用户协议" : "隐私政策");
        binding.webView.loadUrl(getIntent().getStringExtra("INTENT_DATA"));
    }

    @Override
    public int getLayout() {
        return R.layout.activity_privacy_service;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // An empty or missing login_status sets RESULT_OK before closing; otherwise no result
            // is set.
            if (TextUtils.isEmpty(PreferenceTool.getString("login_status"))) {
                setResult(RESULT_OK);
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * 获取参数
     */
    @JavascriptInterface
    public void app_init(String uuid) {
        handler.post(() -> {
            try {
                // The argument is JSON text that holds the uuid, not the bare uuid; malformed text
                // is logged and the page gets no answer.
                WebGetDataEntity webGetDataEntity = gson.fromJson(uuid, WebGetDataEntity.class);
                String script;
                Map map = PreferenceTool.getAll();
                if (map == null || map.size() == 0) {
                    script = "javascript:" + webGetDataEntity.getUuid() + ".resolve('" + "" + "')";
                } else {
                    // The map is serialized twice. The first pass gives JSON object text and the
                    // second wraps it as a quoted string literal, so {"a":"1"} arrives as the
                    // string "{\"a\":\"1\"}", which the page must parse. An empty store resolves
                    // with an empty string instead.
                    script = "javascript:" + webGetDataEntity.getUuid() + ".resolve(" + gson.toJson(gson.toJson(map)) + ")";
                }
                binding.webView.evaluateJavascript(script, value -> {

                });
            } catch (JsonSyntaxException e) {
                LogUtils.e("获取数据解析异常");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the superclass teardown to free the X5 WebView's resources.
        binding.webView.destroy();
    }
}
