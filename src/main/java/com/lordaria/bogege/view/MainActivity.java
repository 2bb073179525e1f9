/*
 * Hosts the app's main screen: a ViewPager of five fragment pages, with page switching done
 * through MainPresenter. The presenter holds the fragment list, and the activity reads that list
 * by position 0 to 4. Setup runs in initData, where the pages are built only after the permission
 * request is granted. A route link passed in the start intent picks the first page. EventBus
 * messages and network-state callbacks reload pages or open the error screen, and onDestroy undoes
 * the registrations made in initData.
 */
package com.lordaria.bogege.view;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;

import com.jude.swipbackhelper.SwipeBackHelper;
import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.HomePageAdapter;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.databinding.ActivityMainBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.errornetwork.ErrorNetworkActivity;
import com.lordaria.bogege.event.MessageEvent;
import com.lordaria.bogege.event.RecoveryEvent;
import com.lordaria.bogege.fragment.ClassifyFragment;
import com.lordaria.bogege.fragment.HomePageFragment;
import com.lordaria.bogege.fragment.LiveFragment;
import com.lordaria.bogege.fragment.MineFragment;
import com.lordaria.bogege.fragment.ShoppingCartFragment;
import com.lordaria.bogege.helper.AppManageHelper;
import com.lordaria.bogege.presenter.MainPresenter;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.ViewUtils;
import com.lordaria.bogege.utils.network.NetStateChangeObserver;
import com.lordaria.bogege.utils.network.NetStateChangeReceiver;
import com.lordaria.bogege.utils.network.NetworkType;
import com.lordaria.bogege.utils.network.NetworkUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页界面
 */

public class MainActivity extends BaseActivity<ActivityMainBinding, MainPresenter> implements NetStateChangeObserver {

    public static int pre_type = 0;  //0 首页 1 分类 2 直播

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter getPresenter() {
        // The presenter is created with this activity's binding; the fragment list lives on it as
        // presenter.fragments, not on the activity.
        return new MainPresenter(binding);
    }

    @Override
    public void initView() {
        // Swipe-back is turned off here, so the main screen cannot be closed by a swipe gesture.
        SwipeBackHelper.getCurrentPage(this)
                .setSwipeBackEnable(false);
    }

    @Override
    public void initData() {
        init_status_bar();
        binding.setPresenter(presenter);
        EventBus.getDefault().register(this);    //注册EventBus
        // Pages are built from the permission callback, so presenter.fragments stays null until
        // the user grants every requested permission.
        init_permission();
        // With no network at start, the error screen opens on top while this activity still
        // finishes its setup underneath.
        if (NetworkUtils.getNetworkType(this) == NetworkType.NETWORK_NO) {
            startActivity(new Intent(this, ErrorNetworkActivity.class));
        }
        NetStateChangeReceiver.registerReceiver(this);
        NetStateChangeReceiver.registerObserver(this);
    }

    /**
     * 申请权限
     */
    private void init_permission() {
        // RxPermissions emits one combined result: granted is true only when all five permissions
        // are granted, and a single refusal leads to the explanation dialog instead.
        new RxPermissions(this).request(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE
        ).subscribe(granted -> {
            if (granted) {
                init_fragment();
            } else {
                confirm_permission();
            }
        });
    }

    /**
     * 初始化fragment
     */
    private void init_fragment() {
        //接受外部传入的数据
        AppRouterEntity entity = (AppRouterEntity) getIntent().getSerializableExtra("INTENT_DATA");

        //初始化五个Fragment
        presenter.fragments = new ArrayList<>();
        // Order is fixed: positions 0 to 4 are home, classify, live, cart and mine, and the casts
        // in onBackPressed, the page methods and the event handlers all rely on these indices.
        presenter.fragments.add(new HomePageFragment());
        presenter.fragments.add(new ClassifyFragment());
        presenter.fragments.add(new LiveFragment());
        presenter.fragments.add(new ShoppingCartFragment());
        presenter.fragments.add(new MineFragment());

        HomePageAdapter adapter = new HomePageAdapter(getSupportFragmentManager(), presenter.fragments);
        // A limit of 5 keeps every one of the five pages retained off screen, so showing one page
        // does not tear down the others.
        binding.viewPager.setOffscreenPageLimit(5);
        //控制ViewPager是否可以滑动
        binding.viewPager.setPagingEnabled(false);
        binding.viewPager.setAdapter(adapter);

        // Without route data in the intent, the home page is shown.
        if (entity == null) {
            presenter.home_page();
        } else {
            //根据不同的entity，设置首次进入的界面
            LogUtils.e(entity.getLink());
            // The link selects the first page, e.g. "/cart" calls shopping_cart(). A link matching
            // none of the five leaves the pager on its default item without any presenter call.
            if ("/".equals(entity.getLink())) {
                presenter.home_page();
            } else if ("/category".equals(entity.getLink())) {
                presenter.classify();
            } else if ("/live".equals(entity.getLink())) {
                presenter.live();
            } else if ("/cart".equals(entity.getLink())) {
                presenter.shopping_cart();
            } else if ("/user".equals(entity.getLink())) {
                presenter.mine();
            }
        }
    }

    /**
     * 弹窗提醒权限问题
     */
    public void confirm_permission() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_permission_confirm, null);
        builder.setView(view);
        // The dialog cannot be closed by back or an outside touch, so the user must press one of
        // its two buttons.
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            dialog.dismiss();
            // Confirming asks again, so refusing and confirming repeats the request and dialog
            // cycle until all are granted; cancelling leaves the pages unbuilt.
            init_permission();
        });
        dialog.show();
        // Background and size are set after show(), because the dialog window's layout is applied
        // at show time; the 259 by 134 dp box is converted to pixels for the screen density.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewUtils.dip2px(binding.getRoot().getContext(), 259), ViewUtils.dip2px(binding.getRoot().getContext(), 134));
    }

    @Override
    public void onBackPressed() {
        // Back is passed only to the current page's fragment. super.onBackPressed() is never
        // called, so the activity closes only if that fragment does it. With no pages built
        // (permissions refused) back does nothing.
        if (presenter.fragments == null) {
            return;
        }
        if (binding.viewPager.getCurrentItem() == 0) {
            ((HomePageFragment) presenter.fragments.get(0)).onBackPressed();
        } else if (binding.viewPager.getCurrentItem() == 1) {
            ((ClassifyFragment) presenter.fragments.get(1)).onBackPressed();
        } else if (binding.viewPager.getCurrentItem() == 2) {
            ((LiveFragment) presenter.fragments.get(2)).onBackPressed();
        } else if (binding.viewPager.getCurrentItem() == 3) {
            ((ShoppingCartFragment) presenter.fragments.get(3)).onBackPressed();
        } else if (binding.viewPager.getCurrentItem() == 4) {
            ((MineFragment) presenter.fragments.get(4)).onBackPressed();
        }
    }

    /**
     * 首页
     */
    public void home_page() {
        ((HomePageFragment) presenter.fragments.get(0)).reload();
        // Each page method reloads its fragment and then asks the presenter to switch to that
        // page; init_fragment must already have built the list.
        presenter.home_page();
    }

    /**
     * 分类
     */
    public void classify() {
        ((ClassifyFragment) presenter.fragments.get(1)).reload();
        presenter.classify();
    }

    /**
     * 直播
     */
    public void live() {
        ((LiveFragment) presenter.fragments.get(2)).reload();
        presenter.live();
    }

    /**
     * 购物车
     */
    public void shopping_cart() {
        ((ShoppingCartFragment) presenter.fragments.get(3)).reload();
        presenter.shopping_cart();
    }

    /**
     * 我
     */
    public void mine() {
        ((MineFragment) presenter.fragments.get(4)).reload();
        presenter.mine();
    }


    /**
     * 当前界面为本页时刷新所有页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecoveryEvent(RecoveryEvent event) {
        // Only the activity currently on top refreshes, so a recovery event posted while another
        // screen is in front leaves these pages unchanged; all five reload, last page first.
        if (AppManageHelper.currentActivity().equals(this)) {
            ((MineFragment) presenter.fragments.get(4)).reload();
            ((ShoppingCartFragment) presenter.fragments.get(3)).reload();
            ((LiveFragment) presenter.fragments.get(2)).reload();
            ((ClassifyFragment) presenter.fragments.get(1)).reload();
            ((HomePageFragment) presenter.fragments.get(0)).reload();
        }
    }


    /**
     * 登录后点击特定模块的跳转逻辑
     */
    public void login_status() {
        // pre_type is static, so the page chosen before login is shared across instances; any
        // value other than 0, 1 or 2 switches nothing.
        if (pre_type == 0) {
            presenter.home_page();
        } else if (pre_type == 1) {
            presenter.classify();
        } else if (pre_type == 2) {
            presenter.live();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 接收来自各个页面的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only "reload" messages are handled. Each data entry is a route, and only "/user" and
        // "/cart" trigger a reload, e.g. ["/cart", "/live"] reloads just the cart page at index 3.
        if ("reload".equals(event.getType())) {
            for (String s : event.getData()) {
                if ("/user".equals(s)) {
                    ((MineFragment) presenter.fragments.get(4)).reload();
                } else if ("/cart".equals(s)) {
                    ((ShoppingCartFragment) presenter.fragments.get(3)).reload();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration made in initData is undone here, with the observer removed before the
        // receiver.
        EventBus.getDefault().unregister(this);
        NetStateChangeReceiver.unRegisterObserver(this);
        NetStateChangeReceiver.unRegisterReceiver(this);
    }

    @Override
    public void onNetConnected(NetworkType networkType) {

    }

    @Override
    public void onNetDisconnected() {
        // Every disconnect callback opens a new error screen.
        startActivity(new Intent(this, ErrorNetworkActivity.class));
    }
}
