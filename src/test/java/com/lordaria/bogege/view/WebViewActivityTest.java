/*
 * Robolectric tests that open WebViewActivity from a route given as JSON and check where it sends
 * the user. Each test parses the JSON into an AppRouterEntity with Gson and launches the activity
 * with it under the INTENT_DATA key. It then drives the web view's shadow, the toolbar or the
 * activity's bridge methods directly. Results are read back as the last URL loaded, the next
 * intent the activity started, whether the activity is finishing, and the last MessageEvent caught
 * on the default EventBus; bridge calls are followed by idle() before any of these is read.
 */
package com.lordaria.bogege.view;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;
import com.lordaria.bogege.chat.ChatViewActivity;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.entity.PushLiveEntity;
import com.lordaria.bogege.event.MessageEvent;
import com.lordaria.bogege.live.LiveActivty;
import com.lordaria.bogege.playback.PlaybackActivity;
import com.lordaria.bogege.video.VideoActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WebViewActivityTest extends AppTestBase {
    /**
     * Local asset entry page; a route's link goes after the '#', so link /goods with no webPath
     * loads LOCAL + "/goods", as route_building checks.
     */
    private static final String LOCAL = "file:///android_asset/dist/index.html#";

    /**
     * EventBus subscriber that keeps only the latest MessageEvent; tests register it before acting
     * and read event.getData() for the list of paths that were posted.
     */
    public static class Catcher {
        MessageEvent event;

        @Subscribe
        public void on(MessageEvent event) {
            this.event = event;
        }
    }

    private WebViewActivity open(String json) {
        AppRouterEntity entity = new Gson().fromJson(json, AppRouterEntity.class);
        return launch(WebViewActivity.class, new Intent().putExtra("INTENT_DATA", entity));
    }

    private static ShadowWebView web(WebViewActivity activity) {
        return web(activity.binding.webView);
    }

    /**
     * Reads the entity back from an intent the activity started; the cast throws
     * ClassCastException if INTENT_DATA holds another type, which is why the live tests cast to
     * their own entity classes instead.
     */
    private static String link(Intent intent) {
        return ((AppRouterEntity) intent.getSerializableExtra("INTENT_DATA")).getLink();
    }

    /** 任务 7：打开路由，短标题进标题栏，返回先走网页历史再关闭，优惠券菜单，登录页无标题栏 */
    @Test
    public void open_route() {
        // link and data are joined as they are: "/user/user_coupon" + "?type=1" gives LOCAL +
        // "/user/user_coupon?type=1".
        WebViewActivity activity = open("{\"link\":\"/user/user_coupon\",\"data\":\"?type=1\",\"uuid\":\"u1\"}");
        ShadowWebView web = web(activity);
        assertEquals(LOCAL + "/user/user_coupon?type=1", web.getLastLoadedUrl());
        assert_guarded(activity.binding.webView);
        WebView view = (WebView) activity.binding.webView.getView();
        web.getWebChromeClient().onReceivedTitle(view, "优惠券");
        // A second, longer title arrives after the short one, yet the bar keeps "优惠券", so the
        // longer title does not replace it.
        web.getWebChromeClient().onReceivedTitle(view, "优惠券使用说明");
        assertEquals("优惠券", activity.binding.tvTitle.getText().toString());

        // The menu is checked only after 100 ms of main-looper time has run, so menu setup posted
        // to the looper within that time has executed; the login page below is checked the same
        // way.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertNotNull(activity.binding.toolbar.getMenu().findItem(R.id.menu_coupon));
        activity.binding.toolbar.getMenu().performIdentifierAction(R.id.menu_coupon, 0);
        Intent next = started(activity);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/user/get_coupon", link(next));

        // Two history entries let the page go back, so the first back press calls goBack once and
        // keeps the activity open; the second press finishes it.
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(LOCAL + "/user/user_coupon?type=2");
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        WebViewActivity login = open("{\"link\":\"/login\"}");
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, login.binding.toolbar.getVisibility());
        assertNull(login.binding.toolbar.getMenu().findItem(R.id.menu_coupon));
    }

    /** 规则：路由地址 = 本地入口或 webPath，加 link，再加 data（有时）；站外 webPath 的页面没有 JS 桥 */
    @Test
    public void route_building() {
        // A webPath on the test server replaces LOCAL, and the route becomes webPath + link +
        // data, e.g. base + "h5/#/goods?id=3".
        String path = server.getBaseUrl() + "h5/#";
        ShadowWebView foreign = web(open("{\"link\":\"/goods\",\"data\":\"?id=3\",\"webPath\":\"" + path + "\"}"));
        assertEquals(path + "/goods?id=3", foreign.getLastLoadedUrl());
        // The page on the test-server webPath gets no "android" JavaScript interface, while the
        // page on the other webPath in the next line does.
        assertNull(foreign.getJavascriptInterface("android"));
        assertNotNull(web(open("{\"link\":\"/goods\",\"webPath\":\"https://h5.example/m/#\"}")).getJavascriptInterface("android"));
        // Empty data adds nothing, and with no webPath the route falls back to LOCAL.
        assertEquals(path + "/goods", web(open("{\"link\":\"/goods\",\"data\":\"\",\"webPath\":\"" + path + "\"}")).getLastLoadedUrl());
        assertEquals(LOCAL + "/goods", web(open("{\"link\":\"/goods\"}")).getLastLoadedUrl());
    }

    /** 任务 8：app_router 打开新页、标签页、客服页，通知刷新；redirectTo、登录页与 navigateBack 关闭本页 */
    @Test
    public void app_router() {
        Catcher catcher = new Catcher();
        EventBus.getDefault().register(catcher);
        WebViewActivity activity = open("{\"link\":\"/goods\"}");
        // navigateTo /order opens a new WebViewActivity, posts the paths [/cart, /user] for
        // refresh and keeps this page open.
        activity.app_router("{\"type\":\"navigateTo\",\"link\":\"/order\",\"data\":\"?id=2\"}");
        idle();
        Intent next = started(activity);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/order", link(next));
        assertEquals(Arrays.asList("/cart", "/user"), catcher.event.getData());
        assertFalse(activity.isFinishing());

        // navigateTo /cart goes to MainActivity instead and still carries the link there.
        activity.app_router("{\"type\":\"navigateTo\",\"link\":\"/cart\"}");
        idle();
        next = started(activity);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/cart", link(next));
        activity.app_router("{\"type\":\"redirectTo\",\"link\":\"/customer/chat\",\"data\":\"?id=1\"}");
        idle();
        assertEquals(ChatViewActivity.class.getName(), started(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // From the login page, navigateTo also closes the page after opening MainActivity for
        // /user.
        WebViewActivity login = open("{\"link\":\"/login\"}");
        login.app_router("{\"type\":\"navigateTo\",\"link\":\"/user\"}");
        idle();
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertTrue(login.isFinishing());

        WebViewActivity back = open("{\"link\":\"/goods\"}");
        back.app_router("{\"type\":\"navigateBack\"}");
        idle();
        assertTrue(back.isFinishing());
    }

    /** 任务 17：页面看直播/回放、开播 */
    @Test
    public void app_live_start_live() {
        WebViewActivity activity = open("{\"link\":\"/live\"}");
        // The data field is a JSON string inside the JSON; PlaybackActivity receives it unparsed
        // as LookLiveEntity.getData().
        activity.app_live("{\"type\":\"playback\",\"data\":\"{\\\"detail_id\\\":12}\"}");
        idle();
        Intent playback = started(activity);
        assertEquals(PlaybackActivity.class.getName(), playback.getComponent().getClassName());
        assertEquals("{\"detail_id\":12}", ((LookLiveEntity) playback.getSerializableExtra("INTENT_DATA")).getData());
        activity.app_live("{\"type\":\"live\",\"data\":\"{\\\"detail_id\\\":11}\"}");
        idle();
        assertEquals(VideoActivity.class.getName(), started(activity).getComponent().getClassName());

        // start_live opens LiveActivty with a PushLiveEntity built from this JSON (id "11") and
        // finishes the web page.
        activity.start_live("{\"id\":\"11\",\"push_url\":\"rtmp://push/11\"}");
        idle();
        Intent live = started(activity);
        assertEquals(LiveActivty.class.getName(), live.getComponent().getClassName());
        assertEquals("11", ((PushLiveEntity) live.getSerializableExtra("INTENT_DATA")).getId());
        assertTrue(activity.isFinishing());
    }

    /** 任务 16：没有京东客户端时，jd_jump 与 jd_get_coupon 用浏览器打开链接 */
    @Test
    public void jd_links() {
        WebViewActivity activity = open("{\"link\":\"/goods\"}");
        // With no JD client present, both calls fall back to an ACTION_VIEW intent on the given
        // URL: passMaterialUrl for jd_jump, pass_link for jd_get_coupon.
        activity.jd_jump("{\"skuId\":\"100\",\"passMaterialUrl\":\"https://item.m.jd.com/product/100.html\"}");
        idle();
        Intent jump = started(activity);
        assertEquals(Intent.ACTION_VIEW, jump.getAction());
        assertEquals(Uri.parse("https://item.m.jd.com/product/100.html"), jump.getData());
        activity.jd_get_coupon("{\"pass_link\":\"https://coupon.m.jd.com/c?key=1\"}");
        idle();
        assertEquals(Uri.parse("https://coupon.m.jd.com/c?key=1"), started(activity).getData());
    }
}
