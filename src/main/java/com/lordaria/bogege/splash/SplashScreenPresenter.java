/*
 * Drives the splash flow. confirm_privacy shows an agreement dialog that cannot be cancelled. Its
 * links open PrivacyServiceActivity; agreeing stores PRIVACY_AGREE as 1 and commits before calling
 * to_main; disagreeing finishes the activity. to_main waits one second on a Handler, then starts
 * MainActivity and finishes the splash. Every step casts or uses the binding root's context, so
 * that context must be an Activity.
 */
package com.lordaria.bogege.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.ActivitySplashScreenBinding;
import com.lordaria.bogege.privacy.PrivacyServiceActivity;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.ViewUtils;
import com.lordaria.bogege.view.MainActivity;

public class SplashScreenPresenter extends BasePresenter<ActivitySplashScreenBinding> {
    /**
     * 用户已同意协议的存储键
     */
    public static final String PRIVACY_AGREE = "privacy_agree";
    /**
     * Local asset pages for the two agreements; the part after # selects which page the bundled
     * web app shows.
     */
    public static final String USER_AGREEMENT = "file:///android_asset/dist/index.html#/userAgreement";
    public static final String PRIVACY_POLICY = "file:///android_asset/dist/index.html#/privacyPolicy";

    /**
     * A no-argument Handler binds to the looper of the thread that builds the presenter, so the
     * presenter must be created on a looper thread.
     */
    private Handler handler = new Handler();

    public SplashScreenPresenter(ActivitySplashScreenBinding binding) {
        super(binding);
    }

    /**
     * 首次启动的协议弹窗：同意后记住并进入首页，不同意则退出
     */
    public void confirm_privacy() {
        Context context = binding.getRoot().getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_privacy_agreement, null);
        // setCancelable(false) blocks Back and outside taps, so the dialog closes only through the
        // agree or disagree buttons.
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
        view.findViewById(R.id.tv_user_agreement).setOnClickListener(v -> open_agreement(USER_AGREEMENT));
        view.findViewById(R.id.tv_privacy_policy).setOnClickListener(v -> open_agreement(PRIVACY_POLICY));
        view.findViewById(R.id.tv_disagree).setOnClickListener(v -> {
            dialog.dismiss();
            ((Activity) context).finish();
        });
        view.findViewById(R.id.tv_agree).setOnClickListener(v -> {
            // The flag is committed before the one-second delay, so the next launch skips the
            // dialog even if the app is killed during the wait.
            PreferenceTool.putString(PRIVACY_AGREE, "1");
            PreferenceTool.commit();
            dialog.dismiss();
            to_main();
        });
        dialog.show();
        // The dialog's window is only ready after show(), so the background and size are set
        // afterwards; 290 by 220 dp are converted to pixels.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewUtils.dip2px(context, 290), ViewUtils.dip2px(context, 220));
    }

    private void open_agreement(String url) {
        Intent intent = new Intent(binding.getRoot().getContext(), PrivacyServiceActivity.class);
        // The agreement URL travels under the INTENT_DATA extra key.
        intent.putExtra("INTENT_DATA", url);
        binding.getRoot().getContext().startActivity(intent);
    }

    /**
     * 稍作停留后进入首页并关闭启动页
     */
    public void to_main() {
        handler.postDelayed(() -> {
            Activity activity = (Activity) binding.getRoot().getContext();
            activity.startActivity(new Intent(activity, MainActivity.class));
            // Finishing the splash removes it from the back stack, so Back from the home page does
            // not return here.
            activity.finish();
        }, 1000);
    }
}
