/*
 * Tests the JavaScript bridges of the five MainActivity fragments. Before each test the
 * permissions are granted, the user is logged in, MainActivity is launched and its fragments are
 * kept in pages, indexed in the same tab order as in MainActivityTest. call() invokes a bridge
 * method by name through reflection and idles afterwards, so each check sees the result. Tests
 * that clear stored data log in again before the next step, since later bridges read the login
 * state.
 */
package com.lordaria.bogege.view;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.entity.PushLiveEntity;
import com.lordaria.bogege.event.MessageEvent;
import com.lordaria.bogege.fragment.LiveFragment;
import com.lordaria.bogege.fragment.MineFragment;
import com.lordaria.bogege.fragment.ShoppingCartFragment;
import com.lordaria.bogege.live.LiveActivty;
import com.lordaria.bogege.playback.PlaybackActivity;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.video.VideoActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TabPageBridgeTest extends AppTestBase {
    private MainActivity main;
    private List<BaseFragment> pages;

    @Before
    public void open_main() {
        grant(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        login();
        main = launch(MainActivity.class, new Intent());
        pages = main.presenter.fragments;
    }

    /** 任务 6：五个标签页共有的桥（站外链接交给浏览器）：app_init、app_router（标签、WebViewActivity、返回）、本地存储 */
    @Test
    public void common_bridges() {
        // Every page must pass the same checks, and login() at the end of each loop restores what
        // localStorage_clearAll wiped.
        for (BaseFragment page : pages) {
            String name = page.getClass().getSimpleName();
            ShadowWebView web = web(page);
            assert_guarded(view(page));
            WebView system = (WebView) view(page).getView();
            // An off-site URL is handled by the app, which returns true and starts an ACTION_VIEW
            // intent, while an h5 page URL returns false so the web view loads it.
            assertTrue(name, web.getWebViewClient().shouldOverrideUrlLoading(system, "https://other.example/a"));
            assertEquals(name, Intent.ACTION_VIEW, started(main).getAction());
            assertFalse(name, web.getWebViewClient().shouldOverrideUrlLoading(system, "https://h5.example/m/#/goods"));
            // The user JSON is encoded with Gson so that it goes across as a JSON string value.
            call(page, "localStorage_setItem", "{\"key\":\"user\",\"data\":" + new Gson().toJson(USER_JSON) + "}");
            call(page, "app_init", "{\"uuid\":\"u1\"}");
            JsonObject stored = resolved(web.getLastEvaluatedJavascript(), "u1");
            assertEquals(name, TOKEN, stored.get("login_status").getAsString());
            assertEquals(name, USER_JSON, stored.get("user").getAsString());

            call(page, "app_router", "{\"type\":\"navigateTo\",\"link\":\"/category\"}");
            assertEquals(name, 1, main.binding.viewPager.getCurrentItem());
            // /category selects index 1 and / selects index 0.
            call(page, "app_router", "{\"type\":\"navigateTo\",\"link\":\"/\"}");
            assertEquals(name, 0, main.binding.viewPager.getCurrentItem());
            // Other links open WebViewActivity, and the data value is passed through unchanged.
            call(page, "app_router", "{\"type\":\"navigateTo\",\"link\":\"/goods/detail\",\"data\":\"id=1\"}");
            Intent intent = started(main);
            assertEquals(name, WebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals("id=1", ((AppRouterEntity) intent.getSerializableExtra("INTENT_DATA")).getData());
            web.setCanGoBack(true);
            // navigateBack calls goBack on the page's web view once it can go back.
            call(page, "app_router", "{\"type\":\"navigateBack\"}");
            assertEquals(name, 1, web.getGoBackInvocations());

            call(page, "localStorage_setItem", "{\"key\":\"k\",\"data\":\"v\"}");
            assertEquals(name, "v", PreferenceTool.getString("k"));
            call(page, "localStorage_remove", "k");
            assertEquals(name, "", PreferenceTool.getString("k"));
            call(page, "localStorage_clearAll", null);
            assertTrue(name, PreferenceTool.getAll().isEmpty());
            login();
        }
    }

    /** 任务 6：overdue 清登录；直播页 app_live 开回放或观看，我的页 start_live 开直播 */
    @Test
    public void live_and_mine_bridges() {
        // overdue on the live and cart pages clears login_status, so each loop logs in again.
        for (int i : new int[]{2, 3}) {
            call(pages.get(i), "overdue", null);
            assertEquals("", PreferenceTool.getString("login_status"));
            login();
        }
        LiveFragment live = (LiveFragment) pages.get(2);
        live.app_live("{\"type\":\"playback\",\"data\":\"{\\\"detail_id\\\":12}\"}");
        idle();
        Intent intent = started(main);
        assertEquals(PlaybackActivity.class.getName(), intent.getComponent().getClassName());
        // The data string from app_live reaches PlaybackActivity unchanged.
        assertEquals("{\"detail_id\":12}", ((LookLiveEntity) intent.getSerializableExtra("INTENT_DATA")).getData());
        live.app_live("{\"type\":\"live\",\"data\":\"{\\\"detail_id\\\":11}\"}");
        idle();
        assertEquals(VideoActivity.class.getName(), started(main).getComponent().getClassName());

        ((MineFragment) pages.get(4)).start_live("{\"id\":\"11\",\"push_url\":\"rtmp://127.0.0.1/live\"}");
        idle();
        intent = started(main);
        assertEquals(LiveActivty.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", ((PushLiveEntity) intent.getSerializableExtra("INTENT_DATA")).getId());
    }

    /** 任务 6：购物车和我的页把登录结果交给 login_status()；购物车存登录状态刷新我的页；reload 消息刷新 /user 与 /cart */
    @Test
    public void login_result_and_reload() {
        for (int i : new int[]{3, 4}) {
            // Going to classify and then mine leaves the remembered tab at 1, so after the login
            // result the pager must come back to index 1.
            main.presenter.classify();
            main.presenter.mine();
            call(pages.get(i), "app_router", "{\"type\":\"navigateTo\",\"link\":\"/login\"}");
            Intent login = started(main);
            // Sends RESULT_OK for the login intent that was started, as the login page would.
            shadowOf(main).receiveResult(login, Activity.RESULT_OK, null);
            idle();
            assertEquals(1, main.binding.viewPager.getCurrentItem());
        }

        ShadowWebView cart = web(pages.get(3));
        ShadowWebView mine = web(pages.get(4));
        ((ShoppingCartFragment) pages.get(3)).localStorage_setItem("{\"key\":\"login_status\",\"data\":\"" + TOKEN + "\"}");
        idle();
        assertEquals(1, mine.getReloadInvocations());
        assertEquals(0, cart.getReloadInvocations());

        MessageEvent event = new MessageEvent();
        event.setType("reload");
        event.add_data("/user");
        event.add_data("/cart");
        EventBus.getDefault().post(event);
        idle();
        // A reload event listing /user and /cart raises mine from 1 to 2 reloads and cart from 0
        // to 1.
        assertEquals(2, mine.getReloadInvocations());
        assertEquals(1, cart.getReloadInvocations());
    }

    private static void call(BaseFragment page, String bridge, String json) {
        try {
            // A null json means the bridge takes no argument, so the method is looked up without
            // parameters.
            if (json == null) {
                page.getClass().getMethod(bridge).invoke(page);
            } else {
                // getMethod finds only public methods, so each bridge must stay public.
                page.getClass().getMethod(bridge, String.class).invoke(page, json);
            }
        } catch (ReflectiveOperationException e) {
            // Reflection failures turn into an AssertionError so the test fails instead of needing
            // a checked exception.
            throw new AssertionError(e);
        }
        idle();
    }
}
