/*
 * Shows the app's bundled web page at its cart route inside an SDK WebView and exposes the
 * fragment to that page as the JavaScript object "android". The page's calls are parsed with Gson
 * on a posted Runnable. They read or change the preference store, return stored data by evaluating
 * a resolve call on an object the page names, move back, or switch the host's tabs. Saving the
 * login_status key also posts a "reload" event for "/user" on the default EventBus, and overdue
 * removes that key. A reload sets needClearHistory, and the client's history callback then clears
 * the back stack once.
 */
package com.lordaria.bogege.fragment;

import android.app.Activity;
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
import com.lordaria.bogege.databinding.FragmentShoppingCartBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.WebGetDataEntity;
import com.lordaria.bogege.entity.WebSetDataEntity;
import com.lordaria.bogege.event.MessageEvent;
import com.lordaria.bogege.presenter.ShoppingCartFragmentPresenter;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.WebviewUtils;
import com.lordaria.bogege.view.MainActivity;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class ShoppingCartFragment extends BaseFragment<FragmentShoppingCartBinding, ShoppingCartFragmentPresenter> {
    /**
     * Accepts only an identifier or dotted identifiers such as "p.q1", rejecting "a.b()". The uuid
     * spliced into app_init's script can therefore only name the object called.
     */
    private static final Pattern SCRIPT_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
    /**
     * Bound to the looper of the constructing thread, and every bridge method posts its work here.
     */
    private Handler handler = new Handler();
    private Gson gson = new Gson();
    /**
     * Raised by reload and lowered by the first later history update.
     */
    private boolean needClearHistory;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shopping_cart, container, false);
        return binding.getRoot();
    }

    @Override
    public ShoppingCartFragmentPresenter getPresenter() {
        // Needs the binding from onCreateView; called earlier it would pass null.
        return new ShoppingCartFragmentPresenter(binding);
    }

    @Override
    public void initView() {
        WebSettings settings = binding.webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setPluginsEnabled(true);
        settings.setAllowContentAccess(true);

        // File pages may load but may not read other files or cross origins from script.
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);

        settings.setJavaScriptEnabled(true);


        // Database, app cache and DOM storage are all enabled for the asset page.
        settings.setDatabaseEnabled(true);

        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        binding.webView.addJavascriptInterface(this, "android");

        // The suffix rides on every request this view makes.
        settings.setUserAgent(settings.getUserAgentString() + ";xshop-model:liveshops;device:2");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Available only from API 21, where http content inside https pages is refused.
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        binding.webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A true result means the URL is handled outside this view and is not loaded here.
                return WebviewUtils.open_outside(webView, url);
            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
                super.doUpdateVisitedHistory(webView, url, isReload);

                // Clearing after the reloaded entry is recorded keeps that entry and drops older
                // ones. Resetting the flag first limits this to one clear per reload.
                if (needClearHistory) {
                    needClearHistory = false;
                    binding.webView.clearHistory();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
            }
        });
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // The page is local, and the hash route picks which view of it shows.
        binding.webView.loadUrl("file:///android_asset/dist/index.html#/cart");
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Matches the 12482 request code used by app_router; only RESULT_OK updates MainActivity's
        // login status.
        if (requestCode == 12482 && resultCode == Activity.RESULT_OK) {
            ((MainActivity) getActivity()).login_status();
        }

    }

    @Override
    public void onResume() {
        super.onResume();

        // Any result or error from refreshPage is discarded.
        binding.webView.evaluateJavascript("javascript:refreshPage()", s -> {
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Hints may arrive before inflation, when binding is null.
        if (binding != null) {
            if (isVisibleToUser) {
                binding.webView.onResume();
                binding.webView.evaluateJavascript("javascript:refreshPage()", s -> {
                });
            } else {
                binding.webView.onPause();
            }
        }

    }

    public void reload() {
        if (binding != null) {
            needClearHistory = true;
            binding.webView.reload();
        }
    }

    public void onBackPressed() {
        // Goes back only within the WebView's own history and does nothing at its start.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();


        // Runs after super, and the destroyed view is never reused.
        binding.webView.destroy();
    }

    @JavascriptInterface
    public void app_init(String jsonStr) {

        handler.post(() -> {

            String execScript;

            try {
                WebGetDataEntity webGetDataEntity = gson.fromJson(jsonStr, WebGetDataEntity.class);

                String uuid = webGetDataEntity.getUuid();
                // An unmatched or null uuid ends the call silently, so the page's request stays
                // unresolved.
                if (uuid == null || !SCRIPT_NAME.matcher(uuid).matches()) {
                    return;
                }

                Map<String, ?> stringMap = PreferenceTool.getAll();
                // A null or empty store resolves with an empty string.
                if (stringMap == null || stringMap.size() == 0) {
                    execScript = "javascript:" + uuid + ".resolve('')";
                } else {
                    // The double serialization turns the map into a quoted JSON string, so
                    // {"a":"1"} arrives as "{\"a\":\"1\"}".
                    execScript = "javascript:" + uuid + ".resolve(" + gson.toJson(gson.toJson(stringMap)) + ")";
                }

                binding.webView.evaluateJavascript(execScript, s -> {
                });
            } catch (JsonSyntaxException e) {
                LogUtils.e("获取数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void app_router(String jsonStr) {

        // Logged on the calling bridge thread, before the work is posted.
        LogUtils.d(jsonStr);

        handler.post(() -> {
            try {
                AppRouterEntity appRouterEntity = gson.fromJson(jsonStr, AppRouterEntity.class);
                // Types other than navigateBack and navigateTo fall through with no effect.
                if ("navigateBack".equals(appRouterEntity.getType())) {
                    onBackPressed();
                } else if ("navigateTo".equals(appRouterEntity.getType())) {
                    // "/", "/category", "/live", "/cart" and "/user" switch MainActivity tabs.
                    // Other links open WebViewActivity for result with code 12482.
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
                        intent.putExtra("INTENT_DATA", appRouterEntity);
                        startActivityForResult(intent, 12482);
                    }
                }
            } catch (JsonSyntaxException e) {
                LogUtils.e("数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void localStorage_setItem(String jsonStr) {

        handler.post(() -> {
            try {
                WebSetDataEntity webSetDataEntity = gson.fromJson(jsonStr, WebSetDataEntity.class);

                // The value is committed before the event below is posted, so the new login state
                // is already stored when the event goes out.
                PreferenceTool.putString(webSetDataEntity.getKey(), webSetDataEntity.getData());

                PreferenceTool.commit();

                // Only the login_status key triggers the event, with type "reload" and data
                // "/user", for any subscriber on the default bus.
                if ("login_status".equals(webSetDataEntity.getKey())) {
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setType("reload");
                    messageEvent.add_data("/user");
                    EventBus.getDefault().post(messageEvent);
                }
            } catch (JsonSyntaxException e) {
                LogUtils.e("存储数据解析异常");
            }
        });

    }

    @JavascriptInterface
    public void overdue() {
        handler.post(() -> {
            // Removes only login_status, and unlike setting it, posts no event.
            PreferenceTool.remove("login_status");

            PreferenceTool.commit();
        });
    }

    @JavascriptInterface
    public void localStorage_remove(String key) {

        handler.post(() -> {

            // Deletes one key and commits.
            PreferenceTool.remove(key);

            PreferenceTool.commit();

        });

    }

    @JavascriptInterface
    public void localStorage_clearAll() {

        handler.post(() -> {
            // Clears every stored key, so app_init then resolves with an empty string.
            PreferenceTool.clear();

            PreferenceTool.commit();
        });

    }
}
