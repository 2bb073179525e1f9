/*
 * Hosts a bundled local web page in a WebView and registers this fragment with the page's scripts
 * under the name "android". Through that bridge the page can read all stored preferences, write or
 * delete them, and ask for navigation between the app's tabs or into a separate web activity. Each
 * bridge method hands its work to a Handler created in the constructor, which parses the JSON
 * argument with Gson before acting. The page is first loaded in lazyLoad. reload sets
 * needClearHistory so the WebViewClient wipes the back stack once the fresh start page is
 * recorded. Lifecycle and visibility callbacks pause and resume the WebView.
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
import com.lordaria.bogege.databinding.FragmentHomePageBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.WebGetDataEntity;
import com.lordaria.bogege.entity.WebSetDataEntity;
import com.lordaria.bogege.presenter.HomePageFragmentPresenter;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.WebviewUtils;
import com.lordaria.bogege.view.MainActivity;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

public class HomePageFragment extends BaseFragment<FragmentHomePageBinding, HomePageFragmentPresenter> {
    /**
     * Created in the constructor, so it is bound to the looper of the thread that built the
     * fragment; each bridge call is re-posted through it, so parsing, WebView and preference work
     * runs there instead of on the caller's thread.
     */
    private Handler handler;
    private Gson gson;
    /**
     * Set by reload and consumed once by doUpdateVisitedHistory; while false the WebView history
     * is left alone.
     */
    private boolean needClearHistory;

    public HomePageFragment() {
        handler = new Handler();
        gson = new Gson();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_page, container, false);
        return binding.getRoot();
    }

    @Override
    public HomePageFragmentPresenter getPresenter() {
        // Uses binding, so this relies on onCreateView having inflated it first; before that the
        // presenter would receive null.
        return new HomePageFragmentPresenter(binding);
    }

    @Override
    public void initView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setPluginsEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        // Read before the suffix is added, so the suffix is appended once to the stock agent
        // string.
        final String userAgent = settings.getUserAgentString();
        // Makes every @JavascriptInterface method of this class callable from page scripts as
        // window.android.<method>.
        binding.webView.addJavascriptInterface(this, "android");
        WebView.setWebContentsDebuggingEnabled(true);
        // Page scripts can read these tags from navigator.userAgent to tell they are running
        // inside this app.
        settings.setUserAgent(userAgent + ";xshop-model:liveshops;device:2");
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // WebviewUtils.open_outside decides; returning true means the app handled the URL,
                // false lets the WebView load it in place.
                return WebviewUtils.open_outside(webView, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // after reload() the freshly loaded start page becomes the history root
                if (needClearHistory) {
                    // Reset before clearing, so only the first history update after reload wipes
                    // the back stack. Clearing here rather than in reload matters because the new
                    // start-page entry must already be recorded to survive as the only entry.
                    needClearHistory = false;
                    binding.webView.clearHistory();
                }
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The first page load waits until the base class calls lazyLoad rather than happening in
        // initView.
        binding.webView.loadUrl("file:///android_asset/dist/index.html");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can arrive before onCreateView, while binding is still null.
        if (binding == null) return;
        if (isVisibleToUser) {
            binding.webView.onResume();
        } else {
            binding.webView.onPause();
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

    @Override
    public void initData() {
        binding.setPresenter(presenter);
    }

    public void reload() {
        if (binding == null) return;
        // Loads the start URL rather than calling webView.reload, so the page returns to its root
        // even after in-page navigation; the flag then leaves that root as the only history entry.
        needClearHistory = true;
        binding.webView.loadUrl("file:///android_asset/dist/index.html");
    }

    public void onBackPressed() {
        // With no history this does nothing, so the back press is absorbed here and does not close
        // the activity.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        }
    }

    @JavascriptInterface
    public void app_init(final String json) {
        handler.post(() -> {
            try {
                WebGetDataEntity webGetDataEntity = gson.fromJson(json, WebGetDataEntity.class);
                Map<String, ?> map = PreferenceTool.getAll();
                String javascript;
                // With no stored preferences the page receives an empty string. Otherwise the map
                // is serialized twice, first to JSON text and then to a JSON string literal. So
                // {"token":"a"} arrives as "{\"token\":\"a\"}", a string the page must parse
                // itself.
                if (map == null || map.size() == 0) {
                    // The uuid from the request names the page-side object whose resolve method
                    // completes that particular call.
                    javascript = "javascript:" + webGetDataEntity.getUuid() + ".resolve('')";
                } else {
                    javascript = "javascript:" + webGetDataEntity.getUuid() + ".resolve(" + gson.toJson(gson.toJson(map)) + ")";
                }
                binding.webView.evaluateJavascript(javascript, s -> {
                });
            } catch (JsonSyntaxException e) {
                LogUtils.e("获取数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void app_router(final String json) {
        handler.post(() -> {
            try {
                AppRouterEntity appRouterEntity = gson.fromJson(json, AppRouterEntity.class);
                // Types other than navigateBack and navigateTo are ignored silently.
                if ("navigateBack".equals(appRouterEntity.getType())) {
                    onBackPressed();
                } else if ("navigateTo".equals(appRouterEntity.getType())) {
                    // The five fixed links switch MainActivity tabs, which assumes the host
                    // activity is MainActivity. Any other link, such as "/goods/12", opens
                    // WebViewActivity instead.
                    if ("/".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).home_page();
                    } else if ("/category".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).classify();
                    } else if ("/live".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).live();
                    } else if ("/cart".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).shopping_cart();
                    } else if ("/user".equals(appRouterEntity.getLink())) {
                        ((MainActivity) getActivity()).mine();
                    } else {
                        Intent intent = new Intent(getActivity(), WebViewActivity.class);
                        // The whole parsed entity travels as the extra, so the receiving activity
                        // reads the link and any other fields from it.
                        intent.putExtra("INTENT_DATA", appRouterEntity);
                        startActivity(intent);
                    }
                }
            } catch (JsonSyntaxException e) {
                LogUtils.e("数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void localStorage_setItem(final String json) {
        handler.post(() -> {
            try {
                WebSetDataEntity webSetDataEntity = gson.fromJson(json, WebSetDataEntity.class);
                PreferenceTool.putString(webSetDataEntity.getKey(), webSetDataEntity.getData());
                // Committed right away, so a later app_init call sees the new value.
                PreferenceTool.commit();
            } catch (JsonSyntaxException e) {
                LogUtils.e("存储数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void localStorage_remove(final String key) {
        handler.post(() -> {
            PreferenceTool.remove(key);
            PreferenceTool.commit();
        });
    }

    @JavascriptInterface
    public void localStorage_clearAll() {
        handler.post(() -> {
            // After clearing, the next app_init resolves with an empty string.
            PreferenceTool.clear();
            PreferenceTool.commit();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The WebView is destroyed along with the fragment's view, so it must not be used once the
        // view is gone.
        binding.webView.destroy();
    }
}
