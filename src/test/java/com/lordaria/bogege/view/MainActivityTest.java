/*
 * Drives MainActivity through permission results, login state, the link in INTENT_DATA, and
 * network changes. The asserts fix the tab order 0 home, 1 classify, 2 live, 3 cart, 4 mine, and
 * require login before the live, cart and mine tabs. MainActivity.pre_type is static and outlives
 * one activity; it remembers the last of home, classify or live, and login_status() returns to it.
 * network() replaces the active network and broadcasts CONNECTIVITY_ACTION so the receivers run
 * before the asserts.
 */
package com.lordaria.bogege.view;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;
import com.lordaria.bogege.databinding.ActivityMainBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.errornetwork.ErrorNetworkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    /**
     * Granted before launch in the tests that need the five pages, because without the grant
     * fragments stays null.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};

    /** 任务 3：授权后建五个页面并按 INTENT_DATA 的链接定位 */
    @Test
    public void granted_routes_by_link() {
        grant(PERMISSIONS);
        login();
        // /cart selects index 3 and highlights only the cart icon.
        MainActivity main = main("/cart");
        assertEquals(5, main.presenter.fragments.size());
        assertEquals(5, main.binding.viewPager.getAdapter().getCount());
        assertEquals(3, main.binding.viewPager.getCurrentItem());
        assertTrue(main.binding.ivShoppingCart.isSelected());
    }

    /** 任务 3：拒绝授权弹出提示框，确定再次申请（真的发出并得到回答），取消只关闭 */
    @Test
    public void refused_confirm_dialog() {
        MainActivity main = main(null);
        // A denial leaves fragments null and shows the explain dialog.
        answer_permissions(main, PackageManager.PERMISSION_DENIED);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_ok));
        assertNull(main.presenter.fragments);

        click(dialog.findViewById(R.id.tv_ok));
        assertFalse(dialog.isShowing());
        // After OK the latest dialog is still the old one, so the new dialog that follows the
        // second answer proves permissions were asked for again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        answer_permissions(main, PackageManager.PERMISSION_DENIED);
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again != dialog && again.isShowing());
        click(again.findViewById(R.id.tv_cancel));
        assertFalse(again.isShowing());
        // Cancel only closes the dialog and starts nothing.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertNull(main.presenter.fragments);
        // Back must not throw while fragments is still null.
        main.onBackPressed();  // 没有页面时返回键不崩
    }

    /** 任务 4：底部标签切换、未登录去登录页、图标文字跟随、返回走当前页历史、登录后回到记住的标签 */
    @Test
    public void bottom_tabs() {
        grant(PERMISSIONS);
        MainActivity main = main(null);
        ActivityMainBinding b = main.binding;
        assertTrue(b.ivHomePage.isSelected());
        tab(b.ivClassify);
        assertEquals(1, b.viewPager.getCurrentItem());
        assertTrue(b.ivClassify.isSelected() && b.tvClassify.isSelected());
        assertFalse(b.ivHomePage.isSelected() || b.tvHomePage.isSelected());

        tab(b.ivLive);
        // The live tab while logged out opens the login page, leaves the pager on classify and
        // does not select the live icon.
        assertLogin(main);
        assertEquals(1, b.viewPager.getCurrentItem());
        assertFalse(b.ivLive.isSelected());

        ShadowWebView web = web(main.presenter.fragments.get(1));
        web.setCanGoBack(true);
        // Back goes to the web view of the current page only, so page 1 goes back once and page 0
        // not at all.
        main.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(0, web(main.presenter.fragments.get(0)).getGoBackInvocations());

        login();
        tab(b.ivMine);
        assertEquals(4, b.viewPager.getCurrentItem());
        assertTrue(b.ivMine.isSelected() && b.tvMine.isSelected());
        main.login_status();
        // pre_type is still 1 from the classify tab because mine is not remembered, so
        // login_status() returns to index 1.
        assertEquals(1, b.viewPager.getCurrentItem());
    }

    /** MainPresenter：直播、购物车、我要登录；只有首页、分类、直播记入 pre_type */
    @Test
    public void login_gate_and_pre_type() {
        grant(PERMISSIONS);
        MainActivity main = main(null);
        ActivityMainBinding b = main.binding;
        tab(b.ivShoppingCart);
        assertLogin(main);
        tab(b.ivMine);
        assertLogin(main);
        assertEquals(0, b.viewPager.getCurrentItem());

        login();
        tab(b.ivLive);
        // After login the live tab sets pre_type to 2, and the cart and mine tabs leave it there.
        assertEquals(2, MainActivity.pre_type);
        tab(b.ivShoppingCart);
        assertEquals(3, b.viewPager.getCurrentItem());
        tab(b.ivMine);
        assertEquals(4, b.viewPager.getCurrentItem());
        assertEquals(2, MainActivity.pre_type);
        main.login_status();
        assertEquals(2, b.viewPager.getCurrentItem());
        assertTrue(b.ivLive.isSelected());
    }

    /** MainActivity：未知链接不选任何标签 */
    @Test
    public void unknown_link_selects_nothing() {
        grant(PERMISSIONS);
        // pre_type is preset so the test can show that an unknown link leaves it as it was.
        MainActivity.pre_type = 1;
        MainActivity main = main("/nowhere");
        assertEquals(5, main.presenter.fragments.size());
        ActivityMainBinding b = main.binding;
        for (View v : new View[]{b.ivHomePage, b.ivClassify, b.ivLive, b.ivShoppingCart, b.ivMine}) {
            assertFalse(v.isSelected());
        }
        assertEquals(1, MainActivity.pre_type);
    }

    /** 任务 5：无网或断网打开网络错误页；网络恢复且 ping 通后关闭并让首页各页与 WebViewActivity 刷新 */
    @Test
    public void network_error_and_recovery() throws Exception {
        grant(PERMISSIONS);
        network(false);
        MainActivity main = main(null);
        assertEquals(ErrorNetworkActivity.class.getName(), started(main).getComponent().getClassName());
        network(true);
        // Reconnecting starts nothing, and the next disconnect opens the error page again.
        assertNull(started(main));
        network(false);
        Intent error = started(main);
        assertEquals(ErrorNetworkActivity.class.getName(), error.getComponent().getClassName());

        // The error page is built from the intent that MainActivity started, with the network
        // still down.
        ActivityController<ErrorNetworkActivity> controller = Robolectric.buildActivity(ErrorNetworkActivity.class, error).setup();
        network(true);
        wait_for("ping 通后关闭", () -> controller.get().isFinishing());
        ShadowWebView classify = web(main.presenter.fragments.get(1));
        ShadowWebView mine = web(main.presenter.fragments.get(4));
        // The classify page has loaded nothing until the error page is destroyed, and destroying
        // it makes classify load its category URL and mine reload once.
        assertNull(classify.getLastLoadedUrl());
        controller.pause().stop().destroy();
        idle();
        assertEquals("file:///android_asset/dist/index.html#/category", classify.getLastLoadedUrl());
        assertEquals(1, mine.getReloadInvocations());

        AppRouterEntity entity = new AppRouterEntity();
        entity.setLink("/goods");
        WebViewActivity page = launch(WebViewActivity.class, new Intent().putExtra("INTENT_DATA", entity));
        Robolectric.buildActivity(ErrorNetworkActivity.class).setup().pause().stop().destroy();
        idle();
        // A second error page refreshes the open WebViewActivity, while mine's reload count stays
        // at 1.
        assertEquals(1, web(page.binding.webView).getReloadInvocations());
        assertEquals(1, mine.getReloadInvocations());
    }

    private MainActivity main(String link) {
        Intent intent = new Intent();
        if (link != null) {
            AppRouterEntity entity = new AppRouterEntity();
            entity.setLink(link);
            intent.putExtra("INTENT_DATA", entity);
        }
        return launch(MainActivity.class, intent);
    }

    private static void tab(View icon) {
        click((View) icon.getParent());
    }

    private static void assertLogin(MainActivity main) {
        Intent intent = started(main);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("/login", ((AppRouterEntity) intent.getSerializableExtra("INTENT_DATA")).getLink());
    }

    /**
     * A null active network stands for no connection, and idle() lets the broadcast receivers
     * finish.
     */
    private static void network(boolean connected) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(connected ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}
