/*
 * Robolectric tests that call WebViewActivity's JavaScript bridge methods directly on a page
 * opened at /user/set and check what the page is told back. Each call passes a JSON string,
 * usually with a uuid. The answer is the script javascript:<uuid>.resolve(...) or .reject(...),
 * read from the shadow as the last evaluated script or the last loaded URL, depending on how the
 * activity delivered it. Results that arrive later, such as uploads, server reports and payment
 * outcomes, are polled for with wait_for; the rest need only idle(). Side effects are checked
 * through PreferenceTool, the test server's records, started intents, toasts, dialogs, the media
 * scanner and the cache directory.
 */
package com.lordaria.bogege.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WebViewBridgeTest extends AppTestBase {

    private WebViewActivity open() {
        AppRouterEntity entity = new Gson().fromJson("{\"link\":\"/user/set\"}", AppRouterEntity.class);
        return launch(WebViewActivity.class, new Intent().putExtra("INTENT_DATA", entity));
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return web(activity.binding.webView);
    }

    /**
     * An 8x8 PNG, black except pixel (0,0) in the given colour; choose_image encodes the same
     * colour again to match downloads, so it relies on equal colours giving equal bytes.
     */
    private static byte[] png(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /**
     * Writes such a PNG to a temp file in the app cache dir and returns its file: Uri, ready to be
     * placed in a picker result.
     */
    private static Uri temp_png(int rgb) throws Exception {
        File file = File.createTempFile("pick", ".png", RuntimeEnvironment.getApplication().getCacheDir());
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(rgb));
        }
        return Uri.fromFile(file);
    }

    /** 任务 9：存 login_status 时上报设备 token 并通知刷新；删除、清空、过期、app_init */
    @Test
    public void local_storage() throws Exception {
        // The device token is stored and committed first because setting login_status reports it;
        // the server's getDeviceToken(1) is then polled until it equals dt-9.
        PreferenceTool.putString("device_token", "dt-9");
        PreferenceTool.commit();
        WebViewActivityTest.Catcher catcher = new WebViewActivityTest.Catcher();
        EventBus.getDefault().register(catcher);
        WebViewActivity activity = open();
        activity.localStorage_setItem("{\"key\":\"login_status\",\"data\":\"" + TOKEN + "\"}");
        wait_for("setPushInfo", () -> "dt-9".equals(server.getDeviceToken(1)));
        // This refresh event carries [/user, /cart], the reverse of the order app_router posts.
        assertEquals(Arrays.asList("/user", "/cart"), catcher.event.getData());

        // toJson quotes USER_JSON, so data is a JSON string and app_init later returns it as that
        // same string.
        activity.localStorage_setItem("{\"key\":\"user\",\"data\":" + new Gson().toJson(USER_JSON) + "}");
        // app_init resolves i1 with the stored items, and the evaluated script is parsed into an
        // object keyed by storage key.
        activity.app_init("{\"uuid\":\"i1\"}");
        idle();
        JsonObject stored = resolved(web(activity).getLastEvaluatedJavascript(), "i1");
        assertEquals(TOKEN, stored.get("login_status").getAsString());
        assertEquals(USER_JSON, stored.get("user").getAsString());
        // overdue clears login_status and localStorage_remove clears device_token; both then read
        // back as "".
        activity.overdue();
        activity.localStorage_remove("device_token");
        idle();
        assertEquals("", PreferenceTool.getString("login_status"));
        assertEquals("", PreferenceTool.getString("device_token"));
        activity.localStorage_setItem("{\"key\":\"city\",\"data\":\"杭州\"}");
        // After clearAll, app_init resolves with an empty string rather than an object, even
        // though city was set just before.
        activity.localStorage_clearAll();
        activity.app_init("{\"uuid\":\"i2\"}");
        idle();
        assertEquals("javascript:i2.resolve('')", web(activity).getLastEvaluatedJavascript());
    }

    /** 任务 10：选图打开系统选择器，选中的图逐张上传，页面拿到地址；上传出错时提示 */
    @Test
    public void choose_image() throws Exception {
        login();
        WebViewActivity activity = open();
        activity.chooseImage("{\"uuid\":\"c1\",\"count\":2,\"sourceType\":[\"album\",\"camera\"]}");
        idle();
        Intent picker = started(activity);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());

        // Two images in ClipData form a multi-select result; each is uploaded and the page gets
        // one URL per image.
        Intent data = new Intent();
        ClipData clip = ClipData.newRawUri("", temp_png(0xFF0000));
        clip.addItem(new ClipData.Item(temp_png(0x00FF00)));
        data.setClipData(clip);
        activity.onActivityResult(188, Activity.RESULT_OK, data);
        wait_for("两张图上传完", () -> String.valueOf(web(activity).getLastEvaluatedJavascript()).startsWith("javascript:c1.resolve("));
        String script = web(activity).getLastEvaluatedJavascript();
        // The URL list sits between "('" and "')": for javascript:c1.resolve('["u1","u2"]') the
        // substring is ["u1","u2"], parsed as a String array.
        String[] urls = new Gson().fromJson(script.substring(script.indexOf("('") + 2, script.lastIndexOf("')")), String[].class);
        // Each URL is downloaded and the bytes are compared as a set, so the order of the uploads
        // does not matter.
        Set<String> stored = new HashSet<>();
        for (String url : urls) {
            stored.add(Arrays.toString(new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes()));
        }
        assertEquals(new HashSet<>(Arrays.asList(Arrays.toString(png(0xFF0000)), Arrays.toString(png(0x00FF00)))), stored);

        // After overdue logs the user out, a single image given through setData instead of
        // ClipData is handled as well, and its failed upload shows the 请先登录 toast.
        activity.overdue();
        idle();
        activity.onActivityResult(188, Activity.RESULT_OK, new Intent().setData(temp_png(0x0000FF)));
        wait_for("上传失败提示", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** 任务 11：支付宝（替身未支付，拒绝）；微信支付请求交给 SDK（这里没有微信，不会送达），WXPayEntryActivity 送回的结果兑现或拒绝发起支付的页面 */
    @Test
    public void pay_order() throws Exception {
        WebViewActivity activity = open();
        // ALIAPP is rejected with 支付服务不可用 as a loaded javascript: URL, hence getLastLoadedUrl.
        activity.pay_order("{\"uuid\":\"a1\",\"type\":\"ALIAPP\",\"result\":{\"payInfo\":\"order_id=1\"}}");
        wait_for("支付宝结果", () -> "javascript:a1.reject('支付服务不可用')".equals(web(activity).getLastLoadedUrl()));

        activity.pay_order("{\"uuid\":\"w1\",\"type\":\"WXAPP\",\"result\":{\"payInfo\":{\"appid\":\"wx1\",\"partnerid\":\"p1\","
                + "\"prepayid\":\"pre1\",\"noncestr\":\"n1\",\"timestamp\":1700000000,\"sign\":\"s1\"}}}");
        idle();
        // 支付途中另一个网页关闭，不影响这笔支付的结果
        Robolectric.buildActivity(WebViewActivity.class, activity.getIntent()).setup().destroy();
        // The entry activity is launched separately, yet its responses reach the page that started
        // w1, even after the other page was destroyed.
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, new Intent());
        // A new PayResp has errCode 0, which resolves w1 with 支付成功.
        PayResp resp = new PayResp();
        entry.onResp(resp);
        assertEquals("javascript:w1.resolve('支付成功')", web(activity).getLastLoadedUrl());
        // A second response on the same entry still reaches w1: a cancel rejects it with 支付失败, and
        // the entry then finishes.
        resp.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertEquals("javascript:w1.reject('支付失败')", web(activity).getLastLoadedUrl());
        assertTrue(entry.isFinishing());
    }

    /** 任务 12：微信登录（替身从不登录成功），页面的 promise 被拒绝 */
    @Test
    public void weixin_login() {
        WebViewActivity activity = open();
        activity.weixin_login("{\"uuid\":\"l1\"}");
        idle();
        assertEquals("javascript:l1.reject('登录服务不可用，请稍后再试')", web(activity).getLastLoadedUrl());
    }

    /** 任务 13：分享面板；无微信时发送失败不计数，有微信时好友/朋友圈图片分享发出并计数，小程序分享发出不计数 */
    @Test
    public void share_live_teaser() throws Exception {
        login();
        // checkActivities(true) makes startActivity throw when no activity resolves the intent, so
        // without the WeChat package the SDK's send fails and logs "send fail".
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        WebViewActivity activity = open();
        String img = server.getBaseUrl() + "img/";
        String json = "{\"detail_id\":\"11\",\"live_image\":\"" + img + "l.png\",\"live_title\":\"新品预告\",\"avatar\":\"" + img + "a.png\","
                + "\"nickname\":\"波哥好物\",\"user_avatar\":\"" + img + "u.png\",\"user_nickname\":\"小波\",\"code\":\"" + img + "c.png\"}";
        activity.shareLiveTeaser(json);
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Choosing a target closes the sheet; the failed send is then not counted by the server.
        click(sheet.findViewById(R.id.ll_wx_share_friend));
        assertFalse(sheet.isShowing());
        wait_for("微信未安装，发送失败", () -> ShadowLog.getLogsForTag("MicroMsg.SDK.MMessageAct").stream().anyMatch(log -> log.msg.startsWith("send fail")));
        assertEquals(0, server.getShareQty(11));

        // Registering WeChat's entry activity lets the SDK's intent resolve, so sends now show up
        // in started().
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.plugin.base.stub.WXEntryActivity"));
        // One-element array so the polling lambda can store the intent it found.
        Intent[] sent = new Intent[1];
        activity.shareLiveTeaser(json);
        idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_share_moments));
        wait_for("朋友圈分享发给微信", () -> (sent[0] = started(activity)) != null);
        // The moments button sends scene 1, and the share is counted once.
        assertEquals(1, sent[0].getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        wait_for("分享计数", () -> server.getShareQty(11) == 1);

        activity.shareLiveTeaser(json);
        idle();
        // The mini-program share carries the page path with detail_id=11 and leaves the count at
        // 1.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_share_min));
        wait_for("小程序分享发给微信", () -> (sent[0] = started(activity)) != null);
        assertEquals("pages/teaser/index?detail_id=11", sent[0].getStringExtra("_wxminiprogram_path"));
        assertEquals(1, server.getShareQty(11));
    }

    /** 任务 14：长按保存 base64 海报到 DCIM/Bogege 并登记到媒体库 */
    @Test
    public void long_touch() throws Exception {
        WebViewActivity activity = open();
        activity.long_touch("{\"baseVal\":\"data:image/png;base64," + Base64.encodeToString(png(0xFF5741), Base64.NO_WRAP) + "\"}");
        idle();
        // The first path handed to the media scanner is the saved poster; it must sit in
        // DCIM/Bogege, end in .png and be non-empty.
        File saved = new File(ShadowMediaScannerConnection.getSavedPaths().iterator().next());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Bogege"), saved.getParentFile());
        assertTrue(saved.getName().endsWith(".png") && saved.length() > 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    /** 任务 15：get_cache 把网页缓存大小交给页面，remove_cache 删掉缓存 */
    @Test
    public void cache() throws Exception {
        WebViewActivity activity = open();
        // get_cache measures this folder in the app cache dir: 2048 bytes / 1024 = 2.00, reported
        // as "2.00KB".
        File dir = new File(activity.getCacheDir(), "org.chromium.android_webview");
        dir.mkdirs();
        Files.write(new File(dir, "data_0").toPath(), new byte[2048]);
        activity.get_cache("{\"uuid\":\"g1\"}");
        idle();
        assertEquals("javascript:g1.resolve({\"cache\":\"2.00KB\"})", web(activity).getLastLoadedUrl());
        // remove_cache deletes the folder itself, not only its files, and resolves g2 with no
        // value.
        activity.remove_cache("{\"uuid\":\"g2\"}");
        idle();
        assertFalse(dir.exists());
        assertEquals("javascript:g2.resolve()", web(activity).getLastLoadedUrl());
    }
}
