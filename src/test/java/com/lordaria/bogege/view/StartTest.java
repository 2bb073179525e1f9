/*
 * Covers the first-launch flow. The splash screen shows a consent dialog whose links open
 * PrivacyServiceActivity with the agreement URL. Agreeing stores PRIVACY_AGREE as "1", and one
 * second of main looper time later MainActivity starts and the splash finishes. Refusing finishes
 * the splash with nothing stored, and the agreement page sets its title from the URL and answers
 * app_init with the stored login values.
 */
package com.lordaria.bogege.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;
import com.lordaria.bogege.privacy.PrivacyServiceActivity;
import com.lordaria.bogege.splash.SplashScreenActivity;
import com.lordaria.bogege.splash.SplashScreenPresenter;
import com.lordaria.bogege.tools.PreferenceTool;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** 任务 1：首次启动的协议弹窗，同意后记住，进入首页并关闭启动页 */
    @Test
    public void consent_then_main() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.tv_user_agreement));
        // Each link click starts one intent, and started() takes it so the next check sees the
        // following one.
        assertAgreement(started(splash), SplashScreenPresenter.USER_AGREEMENT);
        click(dialog.findViewById(R.id.tv_privacy_policy));
        assertAgreement(started(splash), SplashScreenPresenter.PRIVACY_POLICY);

        click(dialog.findViewById(R.id.tv_agree));
        assertFalse(dialog.isShowing());
        assertEquals("1", PreferenceTool.getString(SplashScreenPresenter.PRIVACY_AGREE));
        // MainActivity starts only after the delay, so the looper is run forward one second before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());

        SplashScreenActivity again = launch(SplashScreenActivity.class, null);
        // getShownDialogs counts over the whole test, so a size of 1 means the second launch
        // showed no consent dialog once agreement was stored.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(MainActivity.class.getName(), started(again).getComponent().getClassName());
    }

    /** 不同意协议则关闭，不进首页 */
    @Test
    public void disagree_closes() {
        SplashScreenActivity splash = launch(SplashScreenActivity.class, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        assertNull(started(splash));
        // Refusing stores no consent flag, so the next launch would ask again.
        assertEquals("", PreferenceTool.getString(SplashScreenPresenter.PRIVACY_AGREE));
    }

    /** 任务 2：协议页按链接定标题并加载，app_init 答以存储的值，工具栏返回关闭 */
    @Test
    public void agreement_pages() {
        login();
        PrivacyServiceActivity page = launch(PrivacyServiceActivity.class,
                new Intent().putExtra("INTENT_DATA", SplashScreenPresenter.USER_AGREEMENT));
        assertEquals("用户协议", page.binding.tvTitle.getText().toString());
        ShadowWebView web = web(page.binding.webView);
        assertEquals(SplashScreenPresenter.USER_AGREEMENT, web.getLastLoadedUrl());
        assert_guarded(page.binding.webView);

        // The user JSON is committed before app_init so the reply can read it.
        PreferenceTool.putString("user", USER_JSON);
        PreferenceTool.commit();
        page.app_init("{\"uuid\":\"p1\"}");
        idle();
        JsonObject stored = resolved(web.getLastEvaluatedJavascript(), "p1");
        // login_status in the reply is the token stored by login().
        assertEquals(TOKEN, stored.get("login_status").getAsString());
        assertEquals(USER_JSON, stored.get("user").getAsString());
        // The toolbar's home item finishes the page.
        shadowOf(page).clickMenuItem(android.R.id.home);
        assertTrue(page.isFinishing());

        PrivacyServiceActivity policy = launch(PrivacyServiceActivity.class,
                new Intent().putExtra("INTENT_DATA", SplashScreenPresenter.PRIVACY_POLICY));
        assertEquals("隐私政策", policy.binding.tvTitle.getText().toString());
    }

    private static void assertAgreement(Intent intent, String url) {
        assertEquals(PrivacyServiceActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("INTENT_DATA"));
    }
}
