/*
 * Hosts the category page of the bundled web app in a WebView and exposes this fragment to the
 * page's scripts under the name "android". Script calls arrive through the @JavascriptInterface
 * methods, which post their work to handler so that WebView, preference and navigation calls run
 * on the thread that created the fragment. app_init hands saved preferences back to the page,
 * app_router switches MainActivity tabs or opens WebViewActivity, and the localStorage_ methods
 * write to PreferenceTool. reload and needClearHistory work together to reset the page so that
 * back navigation cannot return to earlier pages.
 */
package com.lordaria.bogege.fragment;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.databinding.FragmentClassifyBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.WebGetDataEntity;
import com.lordaria.bogege.entity.WebSetDataEntity;
import com.lordaria.bogege.presenter.ClassifyFragmentPresenter;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.WebviewUtils;
import com.lordaria.bogege.view.MainActivity;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class ClassifyFragment extends BaseFragment<FragmentClassifyBinding, ClassifyFragmentPresenter> {
    /**
     * Created with the fragment, so posted runnables run on that thread's looper even though
     * bridge calls may arrive on another thread.
     */
    private Handler handler = new Handler();
    private Gson gson = new Gson();
    /**
     * Set by reload and cleared again on the next history update.
     */
    private boolean needClearHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_classify, container, false);
        return binding.getRoot();
    }

    @Override
    public ClassifyFragmentPresenter getPresenter() {
        return new ClassifyFragmentPresenter(binding);
    }

    @Override
    public void initView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setPluginsEnabled(true);
        settings.setAllowContentAccess(true);
        // Local assets stay readable, but pages loaded from files cannot read other files or
        // cross-origin content.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        binding.webView.addJavascriptInterface(this, "android");
        // Keeps the default user agent and appends a fixed suffix, which the page then sends with
        // every request.
        settings.setUserAgent(settings.getUserAgentString() + ";xshop-model:liveshops;device:2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不加载混合内容
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        binding.webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // WebviewUtils.open_outside decides whether the WebView itself handles the URL,
                // and its return value is passed through unchanged.
                return WebviewUtils.open_outside(webView, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);
                // Clearing here, after the reset URL has been recorded, leaves that URL as the
                // only history entry, so canGoBack becomes false.
                if(needClearHistory) {
                    needClearHistory = false;
                    binding.webView.clearHistory();
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Loads the same route as reload, but leaves the history in place.
        binding.webView.loadUrl("file:///android_asset/dist/index.html#/category");
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // binding is still null before onCreateView, because visibility hints can arrive earlier.
        if (binding != null) {
            if (isVisibleToUser) {
                binding.webView.onResume();
            }else {
                binding.webView.onPause();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        binding.webView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.webView.onPause();
    }

    /**
     * 重置页面
     */
    public void reload() {
        if(binding != null) {
            needClearHistory = true;
            binding.webView.loadUrl("file:///android_asset/dist/index.html#/category");
        }
    }

    public void onBackPressed(){
        // Only steps back inside the WebView; with no history this does nothing and the activity
        // stays open.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        }
    }

    //APP初始化
    @JavascriptInterface
    public void app_init(String json) {
        handler.post(() -> {
            try {
                WebGetDataEntity webGetDataEntity = gson.fromJson(json, WebGetDataEntity.class);
                Map<String, ?> all = PreferenceTool.getAll();
                String evaluate;
                // Serialising twice turns the map into a JavaScript string literal: a map with a
                // mapped to "1" becomes {"a":"1"} and then "{\"a\":\"1\"}", so resolve receives
                // text rather than an object. An empty or null store resolves with an empty string
                // instead.
                if (all != null && all.size() != 0) {
                    // The uuid sent by the page names a script object whose resolve is called,
                    // which ties this reply to that request.
                    evaluate = "javascript:" + webGetDataEntity.getUuid() + ".resolve(" + gson.toJson(gson.toJson(all)) + ")";
                } else {
                    evaluate = "javascript:" + webGetDataEntity.getUuid() + ".resolve('')";
                }
                binding.webView.evaluateJavascript(evaluate, s -> {

                });
            } catch (JsonSyntaxException e) {
                // Malformed JSON is only logged, and the page gets no reply.
                LogUtils.e("获取数据解析异常");
            }
        });
    }

    //路由页面JS调用
    @JavascriptInterface
    public void app_router(String json) {
        handler.post(() -> {
            try {
                AppRouterEntity appRouterEntity = gson.fromJson(json, AppRouterEntity.class);
                // navigateBack only goes back within this WebView, and any type other than
                // navigateBack or navigateTo is ignored.
                if ("navigateBack".equals(appRouterEntity.getType())) {//终点
                    onBackPressed();
                }else if("navigateTo".equals(appRouterEntity.getType())){//非终点
                    //MainActivity
                    if("/".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).home_page();
                    }else if("/category".equals(appRouterEntity.getLink())){
                        ((MainActivity) getActivity()).classify();
                    }else if("/live".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).live();
                    }else if("/cart".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).shopping_cart();
                    }else if("/user".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).mine();
                    }else {//独立的Activity
                        //WebViewActivity
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // Links other than the five tab paths open a separate WebViewActivity,
                        // which receives the whole router entity under INTENT_DATA. The tab paths
                        // cast the host to MainActivity, so this fragment must be placed inside
                        // it.
                        intent.putExtra("INTENT_DATA", appRouterEntity);
                        startActivity(intent);
                    }

                }
            } catch (JsonSyntaxException e) {
                LogUtils.e("数据解析异常");
            }
        });
    }

    //存储
    @JavascriptInterface
    public void localStorage_setItem(String json) {
        handler.post(() -> {
            try {
                WebSetDataEntity webSetDataEntity = gson.fromJson(json, WebSetDataEntity.class);
                // Stores data under key in the same preferences that app_init returns, so values
                // set here come back on the next app_init.
                PreferenceTool.putString(webSetDataEntity.getKey(), webSetDataEntity.getData());
                PreferenceTool.commit();
            } catch (JsonSyntaxException e) {
                LogUtils.e("存储数据解析异常");
            }
        });
    }

    //移除Key
    @JavascriptInterface
    public void localStorage_remove(String key) {
        handler.post(() -> {
            PreferenceTool.remove(key);
            PreferenceTool.commit();
        });
    }

    //删除所有Key
    @JavascriptInterface
    public void localStorage_clearAll() {
        handler.post(() -> {
            // Once the store is empty, app_init resolves with an empty string.
            PreferenceTool.clear();
            PreferenceTool.commit();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Destroyed together with the view; a later onCreateView inflates a new WebView.
        binding.webView.destroy();
    }
}
