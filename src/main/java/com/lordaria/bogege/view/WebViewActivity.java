/*
 * Hosts one web page, either a remote page built from webPath or the bundled asset page, and
 * exposes this activity to page scripts as the JavaScript object "android". The starting route
 * comes from the AppRouterEntity intent extra "INTENT_DATA" and is kept on the presenter, which
 * the bridge methods also read. Each @JavascriptInterface method posts its work through a
 * main-thread Handler and parses its JSON argument with Gson. Many of them answer by running
 * uuid.resolve(...) or uuid.reject(...) in the page, where uuid is the name the page sent in its
 * request. EventBus is registered in initData and unregistered in onDestroy. A WeChat payment
 * result arrives later as a PayEvent and is matched to the wXpayInfoModel saved by pay_order.
 */
package com.lordaria.bogege.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSyntaxException;
import com.jude.swipbackhelper.SwipeBackHelper;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.chat.ChatViewActivity;
import com.lordaria.bogege.databinding.ActivityWebviewBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.ChooseImageEntity;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.entity.PosterEntity;
import com.lordaria.bogege.entity.PushLiveEntity;
import com.lordaria.bogege.entity.WebGetDataEntity;
import com.lordaria.bogege.entity.WebSetDataEntity;
import com.lordaria.bogege.event.MessageEvent;
import com.lordaria.bogege.event.PayEvent;
import com.lordaria.bogege.event.RecoveryEvent;
import com.lordaria.bogege.helper.AppManageHelper;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.live.LiveActivty;
import com.lordaria.bogege.model.AlipayInfoModel;
import com.lordaria.bogege.model.WXpayInfoModel;
import com.lordaria.bogege.playback.PlaybackActivity;
import com.lordaria.bogege.presenter.WebViewPresenter;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.AlbumNotifyHelper;
import com.lordaria.bogege.utils.FileUtils;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.ToastUtils;
import com.lordaria.bogege.utils.WebviewUtils;
import com.lordaria.bogege.video.VideoActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity<ActivityWebviewBinding, WebViewPresenter> {
    /**
     * Created while the activity is constructed on the main thread, so posted bridge callbacks run
     * on the UI thread, where views can be changed and activities started.
     */
    private Handler handler = new Handler();
    /**
     * One shared Gson instance parses every bridge payload and serialises the preference map in
     * app_init.
     */
    private Gson gson = new Gson();
    /**
     * Set only by pay_order for WXAPP payments. onPayEvent treats null as "this page started no
     * WeChat payment" and uses its uuid to reach the page's pending call. It is cleared in
     * onDestroy.
     */
    private WXpayInfoModel wXpayInfoModel;

    @Override
    public WebViewPresenter getPresenter() {
        // The presenter gets the binding and holds the state shared with this activity:
        // appRouterEntity, chooseImageEntity and pauseImg.
        return new WebViewPresenter(binding);
    }

    @Override
    public void initView() {
        init_status_bar();
        // Swipe-to-close is off for this page. The back key, the toolbar home item and the page's
        // navigateBack route are the ways out.
        SwipeBackHelper.getCurrentPage(this)
            .setSwipeBackEnable(false);
        // The action bar title stays empty; the visible title is tvTitle, which onReceivedTitle
        // fills.
        setTitle("");
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
        EventBus.getDefault().register(this);
        // The extra must be present and carry a link: getLink() is dereferenced right away, so a
        // missing extra or a null link throws here.
        presenter.appRouterEntity = (AppRouterEntity) getIntent().getSerializableExtra("INTENT_DATA");

        // The login route shows no toolbar, so the page is full height.
        if (presenter.appRouterEntity.getLink().equals("/login")) {
            binding.toolbar.setVisibility(View.GONE);
        }
        LogUtils.d(presenter.appRouterEntity.getLink());

        //通过高级的设置使当前的WebView支持HTML5的Web标准
        WebSettings webSettings = binding.webView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptEnabled(true);
        // The app cache goes in a "webview" folder under the app cache directory from FileUtils.
        webSettings.setAppCachePath(FileUtils.getCacheDirPath() + File.separator + "webview" + File.separator);
        webSettings.setDatabaseEnabled(true);   //开启 database storage API 功能
        webSettings.setAppCacheEnabled(true);//开启 Application Caches 功能
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Every @JavascriptInterface method of this activity becomes callable from page script as
        // window.android.
        binding.webView.addJavascriptInterface(this, "android");
        // The user agent gets a marker appended, so pages can tell they run inside this app.
        // "device:2" matches the "device" value "2" sent with the device token in
        // localStorage_setItem.
        webSettings.setUserAgent(webSettings.getUserAgentString() + ";xshop-model:liveshops;device:2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 不加载混合内容
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        binding.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Only titles of one to four characters replace tvTitle. A three-character title
                // is shown; a twelve-character one leaves the previous text in place.
                if (!TextUtils.isEmpty(title) && title.length() <= 4) {
                    binding.tvTitle.setText(title);
                }
            }
        });

        // The URL is plain concatenation, so data must carry its own separator. With link "/goods"
        // and data "?id=5", a remote page loads webPath + "/goods?id=5", and a bundled page loads
        // the asset index with hash route "#/goods?id=5".
        if (!TextUtils.isEmpty(presenter.appRouterEntity.getWebPath())) {
            // 站外网页不给 JS 桥
            if (!WebviewUtils.own_page(presenter.appRouterEntity.getWebPath())) {
                binding.webView.removeJavascriptInterface("android");
            }
            if (TextUtils.isEmpty(presenter.appRouterEntity.getData())) {
                binding.webView.loadUrl(presenter.appRouterEntity.getWebPath() + presenter.appRouterEntity.getLink());
            } else {
                binding.webView.loadUrl(presenter.appRouterEntity.getWebPath() + presenter.appRouterEntity.getLink() + presenter.appRouterEntity.getData());
            }
        } else {
            if (TextUtils.isEmpty(presenter.appRouterEntity.getData())) {
                binding.webView.loadUrl("file:///android_asset/dist/index.html#" + presenter.appRouterEntity.getLink());
            } else {
                binding.webView.loadUrl("file:///android_asset/dist/index.html#" + presenter.appRouterEntity.getLink() + presenter.appRouterEntity.getData());
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_webview;
    }

    @Override
    public void onBackPressed() {
        // Back first walks the WebView history; the activity closes only when the page has no
        // history left.
        if (binding.webView.canGoBack()) {
            LogUtils.e(binding.webView.getUrl());
            binding.webView.goBack();
        } else {
            // RESULT_OK is returned only when no login_status is stored. A logged-out user leaving
            // the page gives the caller RESULT_OK; a logged-in user gives the default result.
            if (TextUtils.isEmpty(PreferenceTool.getString("login_status"))) {
                setResult(RESULT_OK);
            }
            finish();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Only the coupon list page gets the coupon menu.
        if (presenter.appRouterEntity.getLink().equals("/user/user_coupon")) {
            getMenuInflater().inflate(R.menu.menu_coupon, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item follows the same exit rule as onBackPressed, without walking web
        // history.
        if (item.getItemId() == android.R.id.home) {
            if (TextUtils.isEmpty(PreferenceTool.getString("login_status"))) {
                setResult(RESULT_OK);
            }
            finish();
        } else if (item.getItemId() == R.id.menu_coupon) {
            // Opens a new instance of this activity for "/user/get_coupon" with the same uuid. No
            // webPath is set, so it loads the bundled asset page.
            AppRouterEntity appRouterEntity = new AppRouterEntity();
            appRouterEntity.setUuid(presenter.appRouterEntity.getUuid());
            appRouterEntity.setLink("/user/get_coupon");
            appRouterEntity.setType("navigateTo");
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("INTENT_DATA", appRouterEntity);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoveryEvent(RecoveryEvent event) {
        // Only the activity that AppManageHelper reports as current reloads; instances further
        // back keep their state.
        if (AppManageHelper.currentActivity().equals(this)) {
            binding.webView.reload();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // 只有发起了微信支付的页面接这个结果
        if (wXpayInfoModel == null) {
            return;
        }
        // The outcome goes back to the page through the uuid object saved when the payment began.
        if (event.isStatus()) {
            binding.webView.loadUrl("javascript:" + wXpayInfoModel.getUuid() + ".resolve('支付成功')");
        } else {
            binding.webView.loadUrl("javascript:" + wXpayInfoModel.getUuid() + ".reject('支付失败')");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            // 选择图片
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {
                // Each selected item is uploaded through the presenter with the total count and
                // one shared list. show_loading runs once, before the loop.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                ArrayList<String> arrayList = new ArrayList<>();
                presenter.show_loading();
                for (LocalMedia localMedia : selectList) {
                    presenter.upload_image(localMedia, selectList.size(), arrayList);
                }
            } else if (requestCode == 12482) {
                // 12482: 页面跳转返回
                if (!TextUtils.isEmpty(presenter.appRouterEntity.getWebPath())) {
                    // Returning from a route opened by app_router reloads remote pages only;
                    // bundled asset pages keep their state.
                    binding.webView.reload();
                }
            }
        }
    }

    @JavascriptInterface
    public void chooseImage(String json) {
        LogUtils.d(json);
        handler.post(() -> {
            try {
                // The parsed request is kept on the presenter, so it is still reachable after the
                // picker returns through onActivityResult.
                presenter.chooseImageEntity = gson.fromJson(json, ChooseImageEntity.class);
                // The picker allows up to count images and shows a camera tile only when
                // sourceType contains "camera". Its result comes back with CHOOSE_REQUEST.
                PictureSelector.create(WebViewActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(presenter.chooseImageEntity.getCount())
                        .sizeMultiplier(0.5f)// glide 加载图片大小
                        .glideOverride(100, 100)// glide 加载宽高
                        .compress(true)// 是否压缩
                        .imageSpanCount(4)// 每行显示个数
                        .isGif(false)// 是否显示gif图片
                        .isCamera(presenter.chooseImageEntity.getSourceType().contains("camera"))// 是否显示拍照按钮
                        .enableCrop(false)// 是否裁剪
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
            } catch (JsonSyntaxException e) {
                LogUtils.e("选择图片数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void jd_jump(String json) {
        handler.post(() -> {
            LogUtils.d(json);
            // The payload is read as a raw map. Only passMaterialUrl decides what happens.
            Map<String, String> jdMap = gson.fromJson(json, Map.class);
            String skuId = jdMap.get("skuId");
            String passMaterialUrl = jdMap.get("passMaterialUrl");
            // With an empty or missing URL nothing opens and the page gets no reply.
            if (!TextUtils.isEmpty(passMaterialUrl)) {
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                // The link opens through the Kepler SDK web view service; its callback reports a
                // status code.
                KeplerApiManager.getWebViewService().openAppWebViewPage(WebViewActivity.this, passMaterialUrl, keplerAttachParameter, (status, s) -> {
                    // 3: 打开失败, 改用浏览器打开
                    if (status == 3) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(passMaterialUrl));
                        startActivity(intent);
                    }
                    LogUtils.d("status = " + status + "     s = " + s);
                });
            }
        });
    }

    @JavascriptInterface
    public void jd_get_coupon(String json) {
        handler.post(() -> {
            LogUtils.d(json);
            Map<String, String> jdMap = gson.fromJson(json, Map.class);
            // Same flow as jd_jump, keyed by "pass_link" instead of "passMaterialUrl".
            String passLink = jdMap.get("pass_link");
            if (!TextUtils.isEmpty(passLink)) {
                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                KeplerApiManager.getWebViewService().openAppWebViewPage(WebViewActivity.this, passLink, keplerAttachParameter, (status, s) -> {
                    // 3: 打开失败, 改用浏览器打开
                    if (status == 3) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(passLink));
                        startActivity(intent);
                    }
                    LogUtils.d("status = " + status + "     s = " + s);
                });
            }
        });
    }

    @JavascriptInterface
    public void app_init(String json) {
        handler.post(() -> {
            try {
                // Sends the whole preference store to the page, resolved on the uuid the page
                // supplied.
                WebGetDataEntity webGetDataEntity = gson.fromJson(json, WebGetDataEntity.class);
                String val;
                Map all = PreferenceTool.getAll();
                // An empty or null store resolves with an empty string.
                if (all == null || all.size() == 0) {
                    val = "javascript:" + webGetDataEntity.getUuid() + ".resolve('')";
                } else {
                    // toJson runs twice. The first call turns the map into JSON text; the second
                    // wraps that text as a quoted, escaped JSON string. So {"a":"1"} reaches the
                    // page as the string "{\"a\":\"1\"}" and the page parses it itself.
                    val = "javascript:" + webGetDataEntity.getUuid() + ".resolve(" + gson.toJson(gson.toJson(all)) + ")";
                }
                // The script's return value is not used.
                binding.webView.evaluateJavascript(val, value -> {
                });
            } catch (JsonSyntaxException e) {
                LogUtils.e("获取数据解析异常");
            }
        });
    }

    /**
     * 看直播js回调
     *
     * @param json 参数
     */
    @JavascriptInterface
    public void app_live(String json) {
        LogUtils.e(json);
        handler.post(() -> {
            try {
                LookLiveEntity lookLiveEntity = gson.fromJson(json, LookLiveEntity.class);
                // A type of "playback" opens PlaybackActivity; any other type, null included,
                // opens VideoActivity. Both get the parsed entity as INTENT_DATA.
                if ("playback".equals(lookLiveEntity.getType())) {
                    Intent intent = new Intent(binding.getRoot().getContext(), PlaybackActivity.class);
                    intent.putExtra("INTENT_DATA", lookLiveEntity);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(binding.getRoot().getContext(), VideoActivity.class);
                    intent.putExtra("INTENT_DATA", lookLiveEntity);
                    startActivity(intent);
                }
            } catch (Exception e) {
                LogUtils.e("看直播数据解析异常");
            }
        });
    }

    /**
     * 开始直播js回调
     *
     * @param json 参数
     */
    @JavascriptInterface
    public void start_live(String json) {
        LogUtils.e(json);
        handler.post(() -> {
            try {
                PushLiveEntity pushLiveEntity = gson.fromJson(json, PushLiveEntity.class);
                Intent intent = new Intent(binding.getRoot().getContext(), LiveActivty.class);
                intent.putExtra("INTENT_DATA", pushLiveEntity);
                // pauseImg comes from the presenter and goes along with the push parameters.
                intent.putExtra("pause_img", presenter.pauseImg);
                startActivity(intent);
                // This page closes once the live screen starts, so leaving the live screen does
                // not come back here.
                finish();
            } catch (Exception e) {
                LogUtils.e("创建直播数据解析异常" + e.getMessage());
            }
        });
    }

    /**
     * 发起支付
     *
     * @param json 参数
     */
    @JavascriptInterface
    public void pay_order(String json) {
        LogUtils.d(json);
        handler.post(() -> {
            try {
                // The payment kind is found by a substring anywhere in the raw JSON. ALIAPP is
                // tested first, so a payload containing both goes to Alipay; a payload containing
                // neither does nothing.
                if (json.contains("ALIAPP")) {
                    AlipayInfoModel model = gson.fromJson(json, AlipayInfoModel.class);
                    presenter.alipay(model);
                } else if (json.contains("WXAPP")) {
                    // Kept so that onPayEvent can answer this page when the WeChat result arrives.
                    wXpayInfoModel = gson.fromJson(json, WXpayInfoModel.class);
                    presenter.wx_pay(wXpayInfoModel);
                }
            } catch (JsonParseException e) {
                LogUtils.e("支付数据解析异常" + e.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void app_router(String json) {
        LogUtils.d(json);
        handler.post(() -> {
            try {
                AppRouterEntity appRouterEntity = gson.fromJson(json, AppRouterEntity.class);
                // navigateBack closes this page. navigateTo and redirectTo open a new screen. Any
                // other type is ignored.
                if ("navigateBack".equals(appRouterEntity.getType())) {
                    finish();
                } else if ("navigateTo".equals(appRouterEntity.getType()) ||
                        "redirectTo".equals(appRouterEntity.getType())) {
                    // Tab root links "/", "/category", "/live", "/cart" and "/user" go to
                    // MainActivity. Any other link posts a reload for "/cart" and "/user" and
                    // opens a new screen: a link containing "/customer/chat", such as
                    // "/customer/chat?id=3", opens ChatViewActivity, and "/goods/detail" opens
                    // another WebViewActivity.
                    Intent intent = new Intent(WebViewActivity.this, MainActivity.class);
                    intent.putExtra("INTENT_DATA", appRouterEntity);
                    if (!"/".equals(appRouterEntity.getLink()) && !"/category".equals(appRouterEntity.getLink()) &&
                            !"/live".equals(appRouterEntity.getLink()) && !"/cart".equals(appRouterEntity.getLink()) &&
                            !"/user".equals(appRouterEntity.getLink())) {
                        MessageEvent messageEvent = new MessageEvent();
                        messageEvent.setType("reload");
                        messageEvent.add_data("/cart");
                        messageEvent.add_data("/user");
                        EventBus.getDefault().post(messageEvent);
                        if (appRouterEntity.getLink().contains("/customer/chat")) {
                            intent = new Intent(WebViewActivity.this, ChatViewActivity.class);
                        } else {
                            intent = new Intent(WebViewActivity.this, WebViewActivity.class);
                        }
                        intent.putExtra("INTENT_DATA", appRouterEntity);
                    }
                    // Request code 12482 is what onActivityResult matches to reload remote pages
                    // when the user returns.
                    startActivityForResult(intent, 12482);
                    // The login page and every redirectTo close themselves after starting the
                    // target, so the new screen replaces this one.
                    if (("/login".equals(presenter.appRouterEntity.getLink())) ||
                            "redirectTo".equals(appRouterEntity.getType())) {
                        finish();
                    }
                }
            } catch (JsonSyntaxException e) {
                LogUtils.e("跳转数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void localStorage_setItem(String json) {
        LogUtils.d(json);
        handler.post(() -> {
            try {
                // Writes go to PreferenceTool, the same store that app_init reads and that
                // localStorage_remove and localStorage_clearAll change.
                WebSetDataEntity webSetDataEntity = gson.fromJson(json, WebSetDataEntity.class);
                PreferenceTool.putString(webSetDataEntity.getKey(), webSetDataEntity.getData());
                PreferenceTool.commit();
                // Storing login_status also sends the device token, when one is saved, with device
                // "2". The response is ignored in both callbacks. The user and cart pages are then
                // told to reload.
                if ("login_status".equals(webSetDataEntity.getKey())) {
                    if (!TextUtils.isEmpty(PreferenceTool.getString("device_token"))) {
                        Map<String, String> params = new HashMap<>();
                        params.put("device_token", PreferenceTool.getString("device_token"));
                        params.put("device", "2");
                        RetrofitUtils.getInstance()
                                .getApiServer()
                                .update_device_token(params)
                                .compose(BaseSchedulers.io2main())
                                .subscribe(new BaseObserver<BaseModel<Void>>() {
                                    @Override
                                    public void onFail(ApiException e) {

                                    }

                                    @Override
                                    public void onSuccess(BaseModel<Void> model) {

                                    }
                                });
                    }
                    MessageEvent messageEvent = new MessageEvent();
                    messageEvent.setType("reload");
                    messageEvent.add_data("/user");
                    messageEvent.add_data("/cart");
                    EventBus.getDefault().post(messageEvent);
                }
            } catch (JsonSyntaxException e) {
                LogUtils.e("存储数据解析异常");
            }
        });
    }

    @JavascriptInterface
    public void localStorage_remove(String key) {
        LogUtils.d(key);
        handler.post(() -> {
            // Removes one key and commits; the page gets no reply.
            PreferenceTool.remove(key);
            PreferenceTool.commit();
        });
    }

    @JavascriptInterface
    public void long_touch(String json) {
        LogUtils.d(json);
        handler.post(() -> {
            try {
                PosterEntity posterEntity = gson.fromJson(json, PosterEntity.class);
                // Data URLs are split at the first comma and the part after it is decoded.
                // "data:image/png;base64,AAAA" decodes "AAAA".
                if (posterEntity.getBaseVal().contains("image/png;base64")) {
                    byte[] bytes = Base64.decode(posterEntity.getBaseVal().split(",")[1], Base64.DEFAULT);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    // The image goes to a "Bogege" folder under DCIM, named by the current time in
                    // milliseconds plus ".png".
                    FileUtils.createFolder(FileUtils.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Bogege" + File.separator);
                    File saveImg = new File(FileUtils.createFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Bogege" + File.separator,
                            System.currentTimeMillis() + ".png"));
                    FileUtils.saveBitmap(bitmap, saveImg);
                    // Registering the file in the media store makes it appear in the gallery.
                    AlbumNotifyHelper.insertImageToMediaStore(WebViewActivity.this, saveImg.getAbsolutePath(), System.currentTimeMillis());
                    ToastUtils.showShort("保存成功");
                } else {
                    // Any other value is loaded by Glide as an image source. The blocking get()
                    // runs on the io scheduler, saving runs on the main thread, and any error
                    // shows the failure toast.
                    Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> emitter.onNext(Glide.with(BogegeApplication.getInstance())
                            .asBitmap()
                            .load(posterEntity.getBaseVal())
                            .submit()
                            .get()))
                            .compose(BaseSchedulers.io2main())
                            .subscribe(bitmap -> {
                                FileUtils.createFolder(FileUtils.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + "Bogege" + File.separator);
                                File saveImg = new File(FileUtils.createFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + File.separator + "Bogege" + File.separator,
                                        System.currentTimeMillis() + ".png"));
                                FileUtils.saveBitmap(bitmap, saveImg);
                                AlbumNotifyHelper.insertImageToMediaStore(WebViewActivity.this, saveImg.getAbsolutePath(), System.currentTimeMillis());
                                ToastUtils.showShort("保存成功");
                            }, throwable -> ToastUtils.showShort("保存失败"));

                }
            } catch (JsonParseException e) {
                LogUtils.e("海报数据解析错误");
            }

        });
    }

    @JavascriptInterface
    public void get_cache(String json) {
        handler.post(() -> {
            // The size of the "org.chromium.android_webview" folder under the app cache directory
            // is measured, formatted and sent back.
            LogUtils.d(FileUtils.formetFileSize((long) FileUtils.getDirSize(new File(FileUtils.getCacheDirPath() + File.separator + "org.chromium.android_webview" + File.separator))));
            try {
                AppRouterEntity appRouterEntity = gson.fromJson(json, AppRouterEntity.class);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cache", FileUtils.formetFileSize((long) FileUtils.getDirSize(new File(FileUtils.getCacheDirPath() + File.separator + "org.chromium.android_webview" + File.separator))));
                LogUtils.d(jsonObject.toString());
                // The JSON object is inserted as a literal, so the page receives an object such as
                // {"cache":"<formatted size>"} rather than a string.
                binding.webView.loadUrl("javascript:" + appRouterEntity.getUuid() + ".resolve(" + jsonObject.toString() + ")");
            } catch (JSONException e) {
                LogUtils.d(e.getMessage());
            }
        });
    }

    @JavascriptInterface
    public void remove_cache(String json) {
        handler.post(() -> {
            // The same cache folder is deleted first; then the page's call resolves with no value.
            FileUtils.deleteDirection(new File(FileUtils.getCacheDirPath() + File.separator + "org.chromium.android_webview" + File.separator));
            AppRouterEntity appRouterEntity = gson.fromJson(json, AppRouterEntity.class);
            binding.webView.loadUrl("javascript:" + appRouterEntity.getUuid() + ".resolve()");
        });
    }

    @JavascriptInterface
    public void overdue() {
        LogUtils.d("登录过期");
        handler.post(() -> {
            // Dropping login_status also changes exits: back and home then return RESULT_OK.
            PreferenceTool.remove("login_status");
            PreferenceTool.commit();
        });
    }

    @JavascriptInterface
    public void weixin_login(String json) {
        handler.post(() -> {
            try {
                AppRouterEntity appRouterEntity = gson.fromJson(json, AppRouterEntity.class);
                // Asks the Umeng share API for the user's WEIXIN profile. Completion, error and
                // cancel each answer the page through the uuid.
                UMShareAPI.get(binding.getRoot().getContext())
                        .getPlatformInfo(WebViewActivity.this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {

                            }

                            @Override
                            public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                                LogUtils.e(map.toString());
                                // The profile map is serialised to JSON and wrapped in single
                                // quotes, so the page receives it as a string.
                                binding.webView.loadUrl("javascript:" + appRouterEntity.getUuid() + ".resolve('" + new Gson().toJson(map) + "')");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                                // The error message is placed between single quotes as it is.
                                binding.webView.loadUrl("javascript:" + appRouterEntity.getUuid() + ".reject('" + throwable.getMessage() + "')");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media, int i) {
                                binding.webView.loadUrl("javascript:" + appRouterEntity.getUuid() + ".reject('取消登录')");
                            }
                        });
            } catch (JsonParseException e) {
                LogUtils.e("微信登录数据解析错误");
            }
        });
    }

    @JavascriptInterface
    public void shareLiveTeaser(String json) {
        handler.post(() -> {
            LogUtils.d(json);
            // The whole payload map is handed to the presenter for WeChat sharing; the page gets
            // no reply.
            Map itemMap = gson.fromJson(json, Map.class);
            presenter.share_weixin(itemMap);
        });
    }

    @JavascriptInterface
    public void localStorage_clearAll() {
        handler.post(() -> {
            // Clears every stored value, login_status and device_token included.
            PreferenceTool.clear();
            PreferenceTool.commit();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        binding.webView.onResume();
        // The page's refreshPage() runs on every resume, including the first display and each
        // return from a screen this page opened. Its result is ignored.
        binding.webView.evaluateJavascript("javascript:refreshPage()", value -> {
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the WebView along with the activity; onResume resumes it.
        binding.webView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page with an empty webPath, the bundled asset page, also sets RESULT_OK here.
        binding.webView.destroy();
        if (TextUtils.isEmpty(presenter.appRouterEntity.getWebPath())) {
            setResult(RESULT_OK);
        }
        // Pairs with the register call in initData, so events stop reaching a destroyed page.
        EventBus.getDefault().unregister(this);
        wXpayInfoModel = null;
    }
}
