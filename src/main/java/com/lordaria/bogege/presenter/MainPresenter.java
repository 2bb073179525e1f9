/*
 * Drives the five-tab bottom bar of the main screen. Each tab method marks its own icon and label
 * as selected and clears the other eight views, then jumps the ViewPager to that tab's page
 * without a smooth scroll. The live, shopping cart and mine tabs first check the stored login
 * status. If no user is logged in, they open the login route in WebViewActivity and leave the
 * current tab unchanged. Only the home page, classify and live methods record their page index in
 * MainActivity.pre_type.
 */
package com.lordaria.bogege.presenter;

import android.content.Intent;
import android.text.TextUtils;

import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.ActivityMainBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.view.MainActivity;
import com.lordaria.bogege.view.WebViewActivity;

import java.util.List;

public class MainPresenter extends BasePresenter<ActivityMainBinding> {
    public List<BaseFragment> fragments;
    public MainPresenter(ActivityMainBinding binding) {
        super(binding);
    }

    /**
     * Page 0. Needs no login, so it always switches.
     */
    public void home_page() {
        binding.ivHomePage.setSelected(true);
        binding.ivClassify.setSelected(false);
        binding.ivLive.setSelected(false);
        binding.ivShoppingCart.setSelected(false);
        binding.ivMine.setSelected(false);
        binding.tvHomePage.setSelected(true);
        binding.tvClassify.setSelected(false);
        binding.tvLive.setSelected(false);
        binding.tvShoppingCart.setSelected(false);
        binding.tvMine.setSelected(false);
        // Passing false switches pages instantly instead of animating across the pages in between.
        binding.viewPager.setCurrentItem(0, false);
        MainActivity.pre_type = 0;
    }

    /**
     * Page 1. Needs no login, so it always switches.
     */
    public void classify() {
        binding.ivHomePage.setSelected(false);
        binding.ivClassify.setSelected(true);
        binding.ivLive.setSelected(false);
        binding.ivShoppingCart.setSelected(false);
        binding.ivMine.setSelected(false);
        binding.tvHomePage.setSelected(false);
        binding.tvClassify.setSelected(true);
        binding.tvLive.setSelected(false);
        binding.tvShoppingCart.setSelected(false);
        binding.tvMine.setSelected(false);
        binding.viewPager.setCurrentItem(1, false);
        MainActivity.pre_type = 1;
    }

    /**
     * Page 2. An empty or absent login_status counts as logged out.
     */
    public void live() {
//        下面是登录状态
        if (TextUtils.isEmpty(PreferenceTool.getString("login_status"))) {
            // Builds a route entity that WebViewActivity reads from INTENT_DATA to navigate to the
            // login page.
            AppRouterEntity appRouterEntity = new AppRouterEntity();
            appRouterEntity.setLink("/login");
            appRouterEntity.setType("navigateTo");

            Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
            intent.putExtra("INTENT_DATA", appRouterEntity);
            binding.getRoot().getContext().startActivity(intent);
            // Returns before any selection change, so the bar stays on the previous tab.
            return;
        }

        binding.ivHomePage.setSelected(false);
        binding.ivClassify.setSelected(false);
        binding.ivLive.setSelected(true);
        binding.ivShoppingCart.setSelected(false);
        binding.ivMine.setSelected(false);
        binding.tvHomePage.setSelected(false);
        binding.tvClassify.setSelected(false);
        binding.tvLive.setSelected(true);
        binding.tvShoppingCart.setSelected(false);
        binding.tvMine.setSelected(false);
        binding.viewPager.setCurrentItem(2, false);
        MainActivity.pre_type = 2;

    }

    /**
     * Page 3. Uses the same login gate as live and returns early when logged out.
     */
    public void shopping_cart() {
//        下面是登录状态
        if (TextUtils.isEmpty(PreferenceTool.getString("login_status"))) {
            AppRouterEntity appRouterEntity = new AppRouterEntity();
            appRouterEntity.setLink("/login");
            appRouterEntity.setType("navigateTo");

            Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
            intent.putExtra("INTENT_DATA", appRouterEntity);
            binding.getRoot().getContext().startActivity(intent);
            return;
        }


        // No pre_type value is recorded for this tab.
        binding.ivHomePage.setSelected(false);
        binding.ivClassify.setSelected(false);
        binding.ivLive.setSelected(false);
        binding.ivShoppingCart.setSelected(true);
        binding.ivMine.setSelected(false);
        binding.tvHomePage.setSelected(false);
        binding.tvClassify.setSelected(false);
        binding.tvLive.setSelected(false);
        binding.tvShoppingCart.setSelected(true);
        binding.tvMine.setSelected(false);
        binding.viewPager.setCurrentItem(3, false);

    }

    /**
     * Page 4. Uses the same login gate as live and returns early when logged out.
     */
    public void mine() {
        //        下面是登录状态
        if (TextUtils.isEmpty(PreferenceTool.getString("login_status"))) {
            AppRouterEntity appRouterEntity = new AppRouterEntity();
            appRouterEntity.setLink("/login");
            appRouterEntity.setType("navigateTo");

            Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
            intent.putExtra("INTENT_DATA", appRouterEntity);
            binding.getRoot().getContext().startActivity(intent);
            return;
        }

        binding.ivHomePage.setSelected(false);
        binding.ivClassify.setSelected(false);
        binding.ivLive.setSelected(false);
        binding.ivShoppingCart.setSelected(false);
        binding.ivMine.setSelected(true);
        binding.tvHomePage.setSelected(false);
        binding.tvClassify.setSelected(false);
        binding.tvLive.setSelected(false);
        binding.tvShoppingCart.setSelected(false);
        binding.tvMine.setSelected(true);
        // As with the cart tab, pre_type is left as it was.
        binding.viewPager.setCurrentItem(4, false);
    }



}
