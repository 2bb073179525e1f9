/*
 * Splash screen that binds its presenter, prepares the status bar, then either shows the privacy
 * dialog or goes on to the home page. The stored privacy flag decides which: an empty or missing
 * value means the user has not agreed yet.
 */
package com.lordaria.bogege.splash;

import android.text.TextUtils;

import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.databinding.ActivitySplashScreenBinding;
import com.lordaria.bogege.tools.PreferenceTool;

/**
 * 启动页
 */
public class SplashScreenActivity extends BaseActivity<ActivitySplashScreenBinding, SplashScreenPresenter> {

    @Override
    public int getLayout() {
        return R.layout.activity_splash_screen;
    }

    @Override
    public SplashScreenPresenter getPresenter() {
        return new SplashScreenPresenter(binding);
    }

    @Override
    public void initView() {
        init_status_bar();
    }

    @Override
    public void initData() {
        // The presenter is bound before either branch runs, so layout expressions can reach it
        // while the dialog or the delay is in progress.
        binding.setPresenter(presenter);
        //首次启动先征得用户同意
        if (TextUtils.isEmpty(PreferenceTool.getString(SplashScreenPresenter.PRIVACY_AGREE))) {
            presenter.confirm_privacy();
        } else {
            presenter.to_main();
        }
    }
}
