/*
 * Boots the app in Robolectric against a local backend server, lets the splash screen run for two
 * seconds of main-looper time, then renders the splash window and any dialog it shows into a PNG
 * and prints what is on screen. The server addresses reach the app through system properties,
 * which are set before the activity is built. Native graphics mode makes canvas drawing produce
 * real pixels.
 */
package com.lordaria.bogege;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lordaria.bogege.backend.BackendServer;
import com.lordaria.bogege.splash.SplashScreenActivity;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动入口（README 的启动命令）：起后台替身，把设置指向它，授予用户会授予的权限，
 * 启动启动页并走过它，把最上层窗口存成 target/start.png，打印当前显示的界面。
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(0);
        server.start();
        System.setProperty("bogege.api", server.getBaseUrl());
        System.setProperty("bogege.socket", server.getSocketUrl());
        System.setProperty("bogege.ping", "127.0.0.1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE",
                "android.permission.ACCESS_WIFI_STATE");

        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the paused main looper's clock by two seconds, running the delayed tasks that
        // fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);

        Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        draw(splash.getWindow().getDecorView(), canvas, 480, 800);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            // Semi-transparent black dims the page behind the dialog, as a dialog window would.
            canvas.drawColor(0x99000000);
            // Centres the 400×360 dialog in the 480×800 shot: (480 − 400) / 2 = 40 and (800 − 360)
            // / 2 = 220.
            canvas.translate(40, 220);
            draw(dialog.getWindow().getDecorView(), canvas, 400, 360);
        }
        // The target directory must already exist, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("显示中: " + splash.getClass().getSimpleName()
                + (dialog != null && dialog.isShowing() ? "（首次启动协议弹窗）" : "") + "，截图 target/start.png");
        server.stop();
    }

    private static void draw(View root, Canvas canvas, int width, int height) {
        // Exact measure specs followed by layout force the given size, so the tree is drawn to fit
        // the bitmap, or the area given to the dialog, whatever size it had before.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        root.draw(canvas);
    }
}
