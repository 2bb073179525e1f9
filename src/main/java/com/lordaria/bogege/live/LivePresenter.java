/*
 * Runs the broadcaster's side of a live room: it pushes the camera with TXLivePusher to the push
 * URL in pushLiveEntity, counts broadcast seconds, and binds JWebSocketClientService while
 * registering on EventBus so that chat, viewer and like events reach onMessage and onLikeMessage.
 * Retrofit calls fill userModel, liveInfoModel and liveShareModel asynchronously. live_share runs
 * only from live_notice_detail's success, and share_weixin, liver_info and onMessage skip their
 * work until those fields are set. start_live builds the chat list that the message handlers and
 * msg_put append to. A bottom dialog edits beauty and filter settings kept in a PusherBeautyKit
 * that is created on first use.
 */
package com.lordaria.bogege.live;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatSeekBar;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.coorchice.library.SuperTextView;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.BeautyFilterAdapter;
import com.lordaria.bogege.adapter.LiveSpeakAdapter;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.databinding.ActivityLiveBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.FilterEntity;
import com.lordaria.bogege.entity.PushLiveEntity;
import com.lordaria.bogege.entity.PusherBeautyKit;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.live.cart.LiveCartDialogFragment;
import com.lordaria.bogege.model.LikeMessageModel;
import com.lordaria.bogege.model.LiveDetailModel;
import com.lordaria.bogege.model.LiveShareModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.model.UserModel;
import com.lordaria.bogege.service.JWebSocketClientService;
import com.lordaria.bogege.utils.GridItemDecorationUtils;
import com.lordaria.bogege.utils.KeyBoardUtils;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.TimeUtils;
import com.lordaria.bogege.utils.ToastUtils;
import com.lordaria.bogege.utils.ViewUtils;
import com.lordaria.bogege.utils.WXShareUtils;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Every method reaches the hosting Context through binding.getRoot().getContext(). The cart, share
 * and WeChat check calls cast that context to LiveActivty, so the root view must live in that
 * activity.
 */
public class LivePresenter extends BasePresenter<ActivityLiveBinding> {

    /**
     * Only hands the binding to BasePresenter. pushLiveEntity, mLivePusher and the other public
     * fields are not set here, so the caller must assign them before start_live or any method that
     * reads them.
     */
    public LivePresenter(ActivityLiveBinding binding) {
        super(binding);
    }


    /**
     * 直播推流地址
     */
    public PushLiveEntity pushLiveEntity;

    /**
     * 用户信息
     */
    public UserModel userModel;

    /**
     * Never created in this class, only used. start_live, stop_live, switch_cameras and beauty all
     * dereference it, so it must be assigned from outside first.
     */
    public TXLivePusher mLivePusher;

    public TXLivePushConfig mLivePushConfig;

    /**
     * True between a successful bindService and stopService. It keeps startService and stopService
     * paired, so EventBus registration and unregistration happen once each. EventBus throws if the
     * same subscriber registers twice.
     */
    private boolean bindService;

    /**
     * Both callbacks are empty and the binder is never kept, so nothing here talks to the service
     * directly. Socket traffic reaches this class only through the EventBus subscribers further
     * down.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {

        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };

    /**
     * The flag takes bindService's boolean result, and BIND_AUTO_CREATE creates the service if it
     * is not running. Registering on EventBus is what lets onMessage and onLikeMessage start
     * receiving, on the main thread as their annotations ask.
     */
    public void startService() {
        if (!bindService) {
            bindService = binding.getRoot().getContext().bindService(new Intent(binding.getRoot().getContext(), JWebSocketClientService.class), serviceConnection, Service.BIND_AUTO_CREATE);
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A no-op when not bound, so it can be called even if start_live never reached startService.
     * It unbinds and unregisters together, then clears the flag so a later startService can bind
     * again.
     */
    public void stopService() {
        if (bindService) {
            binding.getRoot().getContext().unbindService(serviceConnection);
            EventBus.getDefault().unregister(this);
            bindService = false;
        }
    }

    /**
     * Flips between the cameras on the pusher; mLivePusher must already be set.
     */
    public void switch_cameras() {
        mLivePusher.switchCamera();
    }

    /**
     * Seconds on the broadcast clock. Each timer tick in start_live adds one and the label shows
     * it through TimeUtils.getHMS. stop_live does not reset it, so a second start_live continues
     * counting from the previous total.
     */
    private long timestamp = 0;

    /**
     * Created together with liveSpeakAdapter on the first successful start_live. onMessage and
     * msg_put use it to scroll the chat list to its last row.
     */
    public LinearLayoutManager layoutManager;

    /**
     * Chat rows are appended by onMessage for LOG and IN events and by msg_put after a successful
     * send. It stays null until start_live succeeds once.
     */
    public LiveSpeakAdapter liveSpeakAdapter;

    /**
     * Handler on the thread that builds the presenter. It delays each scroll-to-bottom by 200 ms
     * after a row is added, so the list has laid out the new row before it scrolls.
     */
    public Handler handler = new Handler();

    /**
     * Built from mLivePusher when the beauty dialog first opens and kept afterwards. Chosen
     * styles, levels and filter therefore survive closing and reopening the dialog.
     */
    private PusherBeautyKit pusherBeautyKit;

    /**
     * Subscription for the one-second clock; stop_live disposes it. Each successful start_live
     * replaces it with a fresh subscription.
     */
    private Disposable live_time_subscribe;

    public void start_live() {
        // Only a 0 return starts the session. -5 is also logged with the license message, and
        // every non-zero result ends in confirm_license.
        int test = mLivePusher.startPusher(pushLiveEntity.getPush_url());
        if (test == -5) {
            LogUtils.e("startRTMPPush: license 校验失败错误码：" + test);
        }
        if (test == 0) {
            // The socket service and EventBus registration are set up only after a 0 return, so a
            // failed push leaves neither in place.
            startService();
            // Switches the data-bound layout into its live state; stop_live sets it back to false.
            binding.setLiveing(true);
            // Shows the current count at once, 0 on a first start, instead of waiting a second for
            // the first tick.
            binding.tvLiveTime.setText(TimeUtils.getHMS(timestamp));
            // The layout manager and adapter are built once and kept across later start_live
            // calls, so chat rows from an earlier session remain in the list.
            if (null == liveSpeakAdapter) {
                layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.VERTICAL, false);
                binding.recyclerView.setLayoutManager(layoutManager);
                liveSpeakAdapter = new LiveSpeakAdapter(R.layout.item_live_message);
                binding.recyclerView.setAdapter(liveSpeakAdapter);
            }
            // interval(1, 1, SECONDS) emits first after one second and then every second. io2main
            // delivers each tick on the main thread before it touches the label, and errors are
            // ignored. After 90 ticks from a fresh start, timestamp is 90.
            live_time_subscribe = Observable.interval(1, 1, TimeUnit.SECONDS)
                    .compose(BaseSchedulers.io2main())
                    .subscribe(aLong -> {
                        timestamp += 1;
                        binding.tvLiveTime.setText(TimeUtils.getHMS(timestamp));
                    }, throwable -> {
                    });
            // The listener is attached after startPusher, so it only covers events from then on.
            // The single handled event code, 3005, shows a toast and runs stop_live; every other
            // event and the network-status callback are ignored.
            mLivePusher.setPushListener(new ITXLivePushListener() {
                @Override
                public void onPushEvent(int event, Bundle bundle) {
                    //推流结束
                    if (event == 3005) {
                        ToastUtils.showShort("直播禁止推流");
                        stop_live();
                    }
                }

                @Override
                public void onNetStatus(Bundle bundle) {

                }
            });
            // Reports the start to the server once per successful start; its result and errors are
            // not checked.
            update_status();
        } else {
            // Any non-zero return, including -5, lands here; the dialog only informs and does not
            // retry the push.
            confirm_license();
        }
    }

    /**
     * A non-cancelable dialog, so back and outside taps do not close it; only its OK view
     * dismisses it.
     */
    public void confirm_license() {
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_license_confirm, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                    dialog.dismiss();
                }
        );

        dialog.show();
        // Window changes come after show(), once the dialog's window is set up. The transparent
        // background lets the layout's own shape show, and the size is 259 x 139 dp converted to
        // pixels.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.getWindow().setLayout(ViewUtils.dip2px(binding.getRoot().getContext(), 259), ViewUtils.dip2px(binding.getRoot().getContext(), 139));
    }

    /**
     * Hides the keyboard, stops the push and the clock, and turns the live state off. The socket
     * service stays bound and EventBus stays registered, because stopService is a separate call.
     * live_time_subscribe must have been set by a successful start_live before this runs.
     */
    public void stop_live() {
        KeyBoardUtils.hideKeyBoardState(binding.getRoot().getContext(), binding.etContent);
        mLivePusher.stopPusher();
        binding.setLiveing(false);
        live_time_subscribe.dispose();
    }

    /**
     * Opens the cart sheet for this live detail. The detail id goes into a Bundle under
     * INTENT_DATA, and the cast to LiveActivty supplies the support fragment manager.
     */
    public void shop_bag() {
        Bundle bundle = new Bundle();
        bundle.putString("INTENT_DATA", pushLiveEntity.getId());
        LiveCartDialogFragment fragment = LiveCartDialogFragment.newInstance(bundle);
        fragment.show(((LiveActivty) binding.getRoot().getContext()).getSupportFragmentManager(), "LiveCartDialogFragment");
    }

    /**
     * Builds a white bubble with a shadow and a bottom-pointing arrow, shown above llMore. It
     * holds two actions: switch camera and open the beauty panel. dip2px converts each dp size for
     * the current screen density.
     */
    public void more() {
        BubbleLayout bubbleLayout = new BubbleLayout(binding.getRoot().getContext());
        bubbleLayout.setBubbleColor(Color.WHITE);
        bubbleLayout.setShadowColor(Color.BLACK);
        bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        bubbleLayout.setShadowX(2);
        bubbleLayout.setShadowY(2);
        bubbleLayout.setLookLength(ViewUtils.dip2px(binding.getRoot().getContext(), 5));
        bubbleLayout.setLookWidth(ViewUtils.dip2px(binding.getRoot().getContext(), 5));
        bubbleLayout.setBubbleRadius(ViewUtils.dip2px(binding.getRoot().getContext(), 16));
        bubbleLayout.setLookPosition(ViewUtils.dip2px(binding.getRoot().getContext(), 10));
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_bubble_live_more, null);
        BubbleDialog bubbleDialog = new BubbleDialog(binding.getRoot().getContext())
                .addContentView(view)
                .setBubbleLayout(bubbleLayout)
                .setClickedView(binding.llMore)
                .setPosition(BubbleDialog.Position.TOP)
                .softShowUp();
        // Listeners are attached after show and capture bubbleDialog, so each action closes the
        // bubble once it has run.
        bubbleDialog.show();

        view.findViewById(R.id.tv_switch_cameras).setOnClickListener(v -> {
            switch_cameras();
            bubbleDialog.dismiss();
        });

        view.findViewById(R.id.tv_beauty).setOnClickListener(v -> {
            // The soft keyboard is hidden first so it is not left over the bottom beauty panel.
            KeyBoardUtils.hideKeyBoardState(binding.getRoot().getContext(), binding.etContent);
            beauty();
            bubbleDialog.dismiss();
        });
    }

    /**
     * Checks for WeChat through UMShareAPI. When WeChat is missing, the notice dialog appears
     * instead of the share sheet.
     */
    public void share() {
        if (avail_weixin()) {
            share_weixin();
        } else {
            weixin_uninstall();
        }
    }

    /**
     * Builds a new panel on every call, but all state lives in pusherBeautyKit, and the panel is
     * restored from it. isBeauty_filter picks which tab opens. Both tabs share one seek bar and
     * one level label, whose meaning follows the tab and the selection stored in the kit.
     */
    public void beauty() {
        if (null == pusherBeautyKit) {
            pusherBeautyKit = new PusherBeautyKit(mLivePusher);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(),R.style.bottom_dialog_no_cover);
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_beauty, null);
        AppCompatSeekBar seekBar = view.findViewById(R.id.seek_bar);
        SuperTextView tv_skin_whitening = view.findViewById(R.id.tv_skin_whitening);
        SuperTextView tv_ruddy = view.findViewById(R.id.tv_ruddy);
        SuperTextView tv_smooth = view.findViewById(R.id.tv_smooth);
        SuperTextView tv_natural = view.findViewById(R.id.tv_natural);
        SuperTextView tv_obscure = view.findViewById(R.id.tv_obscure);
        ImageView iv_skin_whitening = view.findViewById(R.id.iv_skin_whitening);
        ImageView iv_ruddy = view.findViewById(R.id.iv_ruddy);
        ImageView iv_smooth = view.findViewById(R.id.iv_smooth);
        ImageView iv_natural = view.findViewById(R.id.iv_natural);
        ImageView iv_obscure = view.findViewById(R.id.iv_obscure);
        TextView skin_whitening_text = view.findViewById(R.id.tv_skin_whitening_text);
        TextView ruddy_text = view.findViewById(R.id.tv_ruddy_text);
        TextView smooth_text = view.findViewById(R.id.tv_smooth_text);
        TextView natural_text = view.findViewById(R.id.tv_natural_text);
        TextView obscure_text = view.findViewById(R.id.tv_obscure_text);
        TextView tv_beauty = view.findViewById(R.id.tv_beauty);
        TextView tv_filter = view.findViewById(R.id.tv_filter);
        TextView level = view.findViewById(R.id.tv_beauty_level);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        // Horizontal filter strip. The decoration adds a transparent gap of dp_14 between items.
        recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), RecyclerView.HORIZONTAL, false));
        LinearLayoutCompat ll_beauty = view.findViewById(R.id.ll_beauty);
        recyclerView.addItemDecoration(new GridItemDecorationUtils.Builder(binding.getRoot().getContext())
                .setVerticalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .setColorResource(android.R.color.transparent)
                .setShowLastLine(true)
                .build());
        // Eighteen filters in fixed order. An entry's position is the filter index stored in the
        // kit and the index into getFilter_level, so that list must hold at least 18 levels, and
        // reordering entries changes which saved level goes with which filter. Position 0 is the
        // entry with filter resource 0.
        FilterEntity filterEntity = new FilterEntity(R.mipmap.ic_effect_non, 0, "无");
        FilterEntity filterEntity1 = new FilterEntity(R.mipmap.biaozhun, R.mipmap.filter_biaozhun, "标准");
        FilterEntity filterEntity2 = new FilterEntity(R.mipmap.yinghong, R.mipmap.filter_yinghong, "樱红");
        FilterEntity filterEntity3 = new FilterEntity(R.mipmap.yunshang, R.mipmap.filter_yunshang, "云裳");
        FilterEntity filterEntity4 = new FilterEntity(R.mipmap.chunzhen, R.mipmap.filter_chunzhen, "纯真");
        FilterEntity filterEntity5 = new FilterEntity(R.mipmap.bailan, R.mipmap.filter_bailan, "白兰");
        FilterEntity filterEntity6 = new FilterEntity(R.mipmap.yuanqi, R.mipmap.filter_yuanqi, "元气");
        FilterEntity filterEntity7 = new FilterEntity(R.mipmap.chaotuo, R.mipmap.filter_chaotuo, "超脱");
        FilterEntity filterEntity8 = new FilterEntity(R.mipmap.xiangfen, R.mipmap.filter_xiangfen, "香氛");
        FilterEntity filterEntity9 = new FilterEntity(R.mipmap.fwhite, R.mipmap.filter_white, "美白");
        FilterEntity filterEntity10 = new FilterEntity(R.mipmap.langman, R.mipmap.filter_langman, "浪漫");
        FilterEntity filterEntity11 = new FilterEntity(R.mipmap.qingxin, R.mipmap.filter_qingxin, "清新");
        FilterEntity filterEntity12 = new FilterEntity(R.mipmap.weimei, R.mipmap.filter_weimei, "唯美");
        FilterEntity filterEntity13 = new FilterEntity(R.mipmap.fennen, R.mipmap.filter_fennen, "粉嫩");
        FilterEntity filterEntity14 = new FilterEntity(R.mipmap.huaijiu, R.mipmap.filter_huaijiu, "怀旧");
        FilterEntity filterEntity15 = new FilterEntity(R.mipmap.landiao, R.mipmap.filter_landiao, "蓝调");
        FilterEntity filterEntity16 = new FilterEntity(R.mipmap.qingliang, R.mipmap.filter_qingliang, "清凉");
        FilterEntity filterEntity17 = new FilterEntity(R.mipmap.rixi, R.mipmap.filter_rixi, "日系");
        BeautyFilterAdapter beautyFilterAdapter = new BeautyFilterAdapter(R.layout.item_filter);
        beautyFilterAdapter.addData(filterEntity);
        beautyFilterAdapter.addData(filterEntity1);
        beautyFilterAdapter.addData(filterEntity2);
        beautyFilterAdapter.addData(filterEntity3);
        beautyFilterAdapter.addData(filterEntity4);
        beautyFilterAdapter.addData(filterEntity5);
        beautyFilterAdapter.addData(filterEntity6);
        beautyFilterAdapter.addData(filterEntity7);
        beautyFilterAdapter.addData(filterEntity8);
        beautyFilterAdapter.addData(filterEntity9);
        beautyFilterAdapter.addData(filterEntity10);
        beautyFilterAdapter.addData(filterEntity11);
        beautyFilterAdapter.addData(filterEntity12);
        beautyFilterAdapter.addData(filterEntity13);
        beautyFilterAdapter.addData(filterEntity14);
        beautyFilterAdapter.addData(filterEntity15);
        beautyFilterAdapter.addData(filterEntity16);
        beautyFilterAdapter.addData(filterEntity17);
        recyclerView.setAdapter(beautyFilterAdapter);

        // A tap decodes the filter's bitmap from resources and passes it with its position to the
        // kit. It then applies and displays that filter's saved level and highlights the item.
        // setProgress also fires onProgressChanged, which in filter mode stores the same value
        // back.
        beautyFilterAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            pusherBeautyKit.setFilter(BitmapFactory.decodeResource(binding.getRoot().getContext().getResources(), beautyFilterAdapter.getData().get(position).getFilter()), position);
            pusherBeautyKit.setSpecialRatio(pusherBeautyKit.getFilter_level().get(position));
            beautyFilterAdapter.setFilter(position);
            seekBar.setProgress(pusherBeautyKit.getFilter_level().get(position));
            level.setText("" + pusherBeautyKit.getFilter_level().get(position));
        });

        // Filter-tab restore re-applies the stored filter and its level to the pusher and
        // highlights it. It scrolls so the item sits two places in from the start: stored style 5
        // scrolls to position 3, while styles 0 and 1 scroll to themselves. The seek bar listener
        // is not attached yet, so setProgress here does not store anything.
        if (pusherBeautyKit.isBeauty_filter()) {
            tv_beauty.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
            tv_filter.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
            ll_beauty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            pusherBeautyKit.setFilter(BitmapFactory.decodeResource(binding.getRoot().getContext().getResources(), beautyFilterAdapter.getData().get(pusherBeautyKit.getFilter_style()).getFilter()), pusherBeautyKit.getFilter_style());
            level.setText("" + pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
            seekBar.setProgress(pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
            pusherBeautyKit.setSpecialRatio(pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
            beautyFilterAdapter.setFilter(pusherBeautyKit.getFilter_style());
            if (pusherBeautyKit.getFilter_style() >= 2) {
                recyclerView.scrollToPosition(pusherBeautyKit.getFilter_style() - 2);
            } else {
                recyclerView.scrollToPosition(pusherBeautyKit.getFilter_style());
            }
        } else {
            tv_beauty.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
            tv_filter.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
            ll_beauty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            init_beauty_select(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        }

        // Receives this presenter and every view the beauty-tab switch has to update.
        tv_beauty.setOnClickListener(new BeautyTabClickListener(this, tv_beauty, tv_filter, ll_beauty, recyclerView, seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level));

        // Puts the kit in filter mode and re-applies the current filter's level. Unlike the
        // restore branch, it does not decode or set a filter bitmap, and it scrolls straight to
        // the stored position.
        tv_filter.setOnClickListener(v -> {
            pusherBeautyKit.setBeauty_filter(true);
            tv_beauty.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
            tv_filter.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
            ll_beauty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            level.setText("" + pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
            seekBar.setProgress(pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
            pusherBeautyKit.setSpecialRatio(pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
            beautyFilterAdapter.setFilter(pusherBeautyKit.getFilter_style());
            recyclerView.scrollToPosition(pusherBeautyKit.getFilter_style());
        });

        // Each chip records its style in the kit first, then its beauty_* method moves the bar to
        // that style's saved level. Order matters: setProgress fires onProgressChanged, which
        // reads getBeauty_style. If the style were set afterwards, the previous style would
        // receive the new value.
        tv_skin_whitening.setOnClickListener(v -> {
            pusherBeautyKit.setBeautyStyle(PusherBeautyKit.SKIN_WHITE);
            beauty_skin_white(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        });
        tv_ruddy.setOnClickListener(v -> {
            pusherBeautyKit.setBeautyStyle(PusherBeautyKit.RUDDY);
            beauty_ruddy(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        });

        tv_smooth.setOnClickListener(v -> {
            pusherBeautyKit.setBeautyStyle(PusherBeautyKit.SMOOTH);
            beauty_smooth(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        });

        tv_natural.setOnClickListener(v -> {
            pusherBeautyKit.setBeautyStyle(PusherBeautyKit.NATURAL);
            beauty_natural(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        });

        tv_obscure.setOnClickListener(v -> {
            pusherBeautyKit.setBeautyStyle(PusherBeautyKit.OBSCURE);
            beauty_obscure(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        });

        // Fires on both drags and programmatic setProgress calls, since fromUser is not checked,
        // but only when the value actually changes. In filter mode the value becomes the current
        // filter's saved level and is applied. In beauty mode it goes to the setter for the
        // selected style.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //设置美颜
                if (pusherBeautyKit.isBeauty_filter()) {
                    // The entry at position 0 has no filter image, so its level is neither stored
                    // nor applied, and the label is left unchanged.
                    if (pusherBeautyKit.getFilter_style() != 0) {
                        pusherBeautyKit.getFilter_level().set(pusherBeautyKit.getFilter_style(), progress);
                        pusherBeautyKit.setSpecialRatio(pusherBeautyKit.getFilter_level().get(pusherBeautyKit.getFilter_style()));
                        level.setText("" + progress);
                    }
                } else {
                    // SKIN_WHITE and RUDDY have their own setters, while SMOOTH, NATURAL and
                    // OBSCURE all go through setBeautyLevel. These codes must stay in step with
                    // the setBeautyStyle calls in the click handlers and with init_beauty_select.
                    if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.SKIN_WHITE) {
                        pusherBeautyKit.setWhitenessLevel(progress);
                    } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.RUDDY) {
                        pusherBeautyKit.setRuddyLevel(progress);
                    } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.SMOOTH) {
                        pusherBeautyKit.setBeautyLevel(progress);
                    } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.NATURAL) {
                        pusherBeautyKit.setBeautyLevel(progress);
                    } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.OBSCURE) {
                        pusherBeautyKit.setBeautyLevel(progress);
                    }
                    // Runs in beauty mode even when the stored style matches none of the five
                    // constants, so the label can show a value that reached no setter.
                    level.setText("" + progress);
                }
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // A cancelable bottom dialog. Gravity is set before show, while the background and the
        // full-width, wrap-height size are set after the window exists.
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


    }

    /**
     * 美颜标签的点击：切回美颜面板并恢复上次选中的美颜类型
     */
    static void select_beauty_tab(LivePresenter presenter, TextView tv_beauty, TextView tv_filter, LinearLayoutCompat ll_beauty, RecyclerView recyclerView, AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level, View v) {
        // Leaves filter mode first, so init_beauty_select and later bar moves target the beauty
        // style. Nothing here removes the filter image or level already applied to the pusher.
        presenter.pusherBeautyKit.setBeauty_filter(false);
        tv_beauty.setTextColor(presenter.binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
        tv_filter.setTextColor(presenter.binding.getRoot().getContext().getResources().getColor(R.color.white));
        ll_beauty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        presenter.init_beauty_select(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
    }

    /**
     * Like every beauty_* method, it only updates the panel: it moves the bar to that style's
     * saved level and marks this one icon and label as selected, resetting the other four. It
     * calls none of the kit's level setters; a level reaches the pusher only through
     * onProgressChanged after the listener is attached.
     */
    private void beauty_obscure(AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        seekBar.setProgress(pusherBeautyKit.getObscure_level());
        level.setText("" + pusherBeautyKit.getObscure_level());
        iv_skin_whitening.setImageResource(R.mipmap.ic_skin_whitening);
        iv_ruddy.setImageResource(R.mipmap.ic_ruddy);
        iv_smooth.setImageResource(R.mipmap.ic_smooth);
        iv_natural.setImageResource(R.mipmap.ic_natural);
        iv_obscure.setImageResource(R.mipmap.ic_obscure_check);
        skin_whitening_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        ruddy_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        smooth_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        natural_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        obscure_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
    }

    /**
     * Natural-style highlight, reading getNatural_level. In onProgressChanged this style writes
     * through setBeautyLevel, the same setter as smooth and obscure.
     */
    private void beauty_natural(AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        seekBar.setProgress(pusherBeautyKit.getNatural_level());
        level.setText("" + pusherBeautyKit.getNatural_level());
        iv_skin_whitening.setImageResource(R.mipmap.ic_skin_whitening);
        iv_ruddy.setImageResource(R.mipmap.ic_ruddy);
        iv_smooth.setImageResource(R.mipmap.ic_smooth);
        iv_natural.setImageResource(R.mipmap.ic_natural_check);
        iv_obscure.setImageResource(R.mipmap.ic_obscure);
        skin_whitening_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        ruddy_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        smooth_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        natural_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
        obscure_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
    }

    /**
     * Smooth-style highlight, reading getSmooth_level. The selected icon uses the _check image and
     * the selected label takes color_FF5741, while the others return to white.
     */
    private void beauty_smooth(AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        seekBar.setProgress(pusherBeautyKit.getSmooth_level());
        level.setText("" + pusherBeautyKit.getSmooth_level());
        iv_skin_whitening.setImageResource(R.mipmap.ic_skin_whitening);
        iv_ruddy.setImageResource(R.mipmap.ic_ruddy);
        iv_smooth.setImageResource(R.mipmap.ic_smooth_check);
        iv_natural.setImageResource(R.mipmap.ic_natural);
        iv_obscure.setImageResource(R.mipmap.ic_obscure);
        skin_whitening_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        ruddy_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        smooth_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
        natural_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        obscure_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
    }

    /**
     * Ruddy-style highlight, reading getRuddy_level. Bar moves for this style go to setRuddyLevel
     * in onProgressChanged.
     */
    private void beauty_ruddy(AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        seekBar.setProgress(pusherBeautyKit.getRuddy_level());
        level.setText("" + pusherBeautyKit.getRuddy_level());
        iv_skin_whitening.setImageResource(R.mipmap.ic_skin_whitening);
        iv_ruddy.setImageResource(R.mipmap.ic_ruddy_check);
        iv_smooth.setImageResource(R.mipmap.ic_smooth);
        iv_natural.setImageResource(R.mipmap.ic_natural);
        iv_obscure.setImageResource(R.mipmap.ic_obscure);
        skin_whitening_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        ruddy_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
        smooth_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        natural_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        obscure_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
    }

    /**
     * Skin-whitening highlight, reading getSkin_white_level. Bar moves for this style go to
     * setWhitenessLevel in onProgressChanged.
     */
    private void beauty_skin_white(AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        seekBar.setProgress(pusherBeautyKit.getSkin_white_level());
        level.setText("" + pusherBeautyKit.getSkin_white_level());
        iv_skin_whitening.setImageResource(R.mipmap.ic_skin_whitening_check);
        iv_ruddy.setImageResource(R.mipmap.ic_ruddy);
        iv_smooth.setImageResource(R.mipmap.ic_smooth);
        iv_natural.setImageResource(R.mipmap.ic_natural);
        iv_obscure.setImageResource(R.mipmap.ic_obscure);
        skin_whitening_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.color_FF5741));
        ruddy_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        smooth_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        natural_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
        obscure_text.setTextColor(binding.getRoot().getContext().getResources().getColor(R.color.white));
    }

    /**
     * Chooses the highlight from the kit's stored beauty style. If it matches none of the five
     * constants, nothing is highlighted and the bar keeps its current position.
     */
    private void init_beauty_select(AppCompatSeekBar seekBar, ImageView iv_skin_whitening, ImageView iv_ruddy, ImageView iv_smooth, ImageView iv_natural, ImageView iv_obscure, TextView skin_whitening_text, TextView ruddy_text, TextView smooth_text, TextView natural_text, TextView obscure_text, TextView level) {
        if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.SKIN_WHITE) {
            beauty_skin_white(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.RUDDY) {
            beauty_ruddy(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.SMOOTH) {
            beauty_smooth(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.NATURAL) {
            beauty_natural(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        } else if (pusherBeautyKit.getBeauty_style() == PusherBeautyKit.OBSCURE) {
            beauty_obscure(seekBar, iv_skin_whitening, iv_ruddy, iv_smooth, iv_natural, iv_obscure, skin_whitening_text, ruddy_text, smooth_text, natural_text, obscure_text, level);
        }
    }


    /**
     * Does nothing until live_share has stored liveShareModel, which happens only after
     * live_notice_detail succeeds, and until get_user has stored userModel, which the friend and
     * moments entries read with liveInfoModel.
     */
    public void share_weixin() {
        if (null==liveShareModel||null==userModel)return;
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(),R.style.bottom_dialog);
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_share, null);
        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        // The mini-program share uses the live detail id plus the cover image and title from
        // liveShareModel.
        view.findViewById(R.id.ll_wx_share_min).setOnClickListener(v -> {
            WXShareUtils.wechat_min(pushLiveEntity.getId(), liveShareModel.getLive_image(), liveShareModel.getTitle(), (LiveActivty) binding.getRoot().getContext());
            dialog.dismiss();
        });
        view.findViewById(R.id.ll_wx_share_friend).setOnClickListener(v -> {
            // The friend and moments shares pass the same arguments, including liveInfoModel's
            // title. liveInfoModel is always set before liveShareModel can be, because live_share
            // runs only from live_notice_detail's success.
            WXShareUtils.wechat_friend(pushLiveEntity.getId(), (LiveActivty) binding.getRoot().getContext(), userModel.getAvatar(), userModel.getNickname(), true, liveInfoModel.getTitle(), userModel.getAvatar(), userModel.getNickname(), liveShareModel.getCode(), liveShareModel.getLive_image());
            dialog.dismiss();
        });
        view.findViewById(R.id.ll_wx_share_moments).setOnClickListener(v -> {
            WXShareUtils.wechat_moments(pushLiveEntity.getId(), (LiveActivty) binding.getRoot().getContext(), userModel.getAvatar(), userModel.getNickname(), true, liveInfoModel.getTitle(), userModel.getAvatar(), userModel.getNickname(), liveShareModel.getCode(), liveShareModel.getLive_image());
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });

        // Shown before its window is styled: a transparent background and a full-width,
        // wrap-height layout pinned to the bottom.
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * A non-cancelable notice, 259 x 134 dp, closed only by its OK view.
     */
    public void weixin_uninstall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View view = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_weixin_uninstall, null);
        builder.setView(view);
        builder.setCancelable(false);
        final AlertDialog dialog = builder.create();
        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
                    dialog.dismiss();
                }
        );

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewUtils.dip2px(binding.getRoot().getContext(), 259), ViewUtils.dip2px(binding.getRoot().getContext(), 134));
    }


    /**
     * UMShareAPI reports whether the WeChat app is installed; the context must be a LiveActivty
     * for the cast.
     */
    public boolean avail_weixin() {
        if (UMShareAPI.get(binding.getRoot().getContext()).isInstall((LiveActivty) binding.getRoot().getContext(), SHARE_MEDIA.WEIXIN)) {
            return true;
        }
        return false;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageModel messageModel) {
        // Messages whose sender id equals the current user's uid are dropped, so the row msg_put
        // adds locally is not shown a second time when the socket echoes it. getUser_id must be a
        // numeric string for Integer.valueOf. Until userModel and liveInfoModel have loaded (or if
        // a request failed) messages are skipped.
        if (null == liveInfoModel || null == userModel) return;
        if (Integer.valueOf(messageModel.getUser_id()) != userModel.getUid() && !TextUtils.isEmpty(messageModel.getType())) {
            // LOG events carry both counts. Both are stored, the summary line is rebuilt, and the
            // message is added to the chat list.
            if ("LOG".equals(messageModel.getType())) {
                liveInfoModel.setOnline_qty(messageModel.getOnline_qty());
                liveInfoModel.setLike_qty(messageModel.getLike_qty());
                String online = "";
                // Counts of 10000 or more are shown in whole ten-thousands with a W suffix,
                // truncated by integer division: 25600 becomes 2W, while 9999 stays 9999.
                if (liveInfoModel.getOnline_qty() >= 10000) {
                    online = liveInfoModel.getOnline_qty() / 10000 + "W";
                } else {
                    online = String.valueOf(liveInfoModel.getOnline_qty());
                }
                String like = "";
                if (liveInfoModel.getLike_qty() >= 10000) {
                    like = liveInfoModel.getLike_qty() / 10000 + "W";
                } else {
                    like = String.valueOf(liveInfoModel.getLike_qty());
                }
                binding.tvLiveContent.setText(online + "人观看  |  " + like + "个赞");
                // The new row is followed by a scroll to the last position after 200 ms.
                // liveSpeakAdapter and layoutManager come from start_live.
                liveSpeakAdapter.addData(messageModel);
                handler.postDelayed(() -> {
                    layoutManager.scrollToPositionWithOffset(liveSpeakAdapter.getItemCount() - 1, 0);
                }, 200);
            } else if ("IN".equals(messageModel.getType()) || "OUT".equals(messageModel.getType())) {

                liveInfoModel.setOnline_qty(messageModel.getOnline_qty());
                String online = "";
                if (liveInfoModel.getOnline_qty() >= 10000) {
                    online = liveInfoModel.getOnline_qty() / 10000 + "W";
                } else {
                    online = String.valueOf(liveInfoModel.getOnline_qty());
                }
                String like = "";
                if (liveInfoModel.getLike_qty() >= 10000) {
                    like = liveInfoModel.getLike_qty() / 10000 + "W";
                } else {
                    like = String.valueOf(liveInfoModel.getLike_qty());
                }
                binding.tvLiveContent.setText(online + "人观看  |  " + like + "个赞");
                if ("IN".equals(messageModel.getType())) {
                    liveSpeakAdapter.addData(messageModel);
                    handler.postDelayed(() -> {
                        layoutManager.scrollToPositionWithOffset(liveSpeakAdapter.getItemCount() - 1, 0);
                    }, 200);
                }
            }
        }
    }

    /**
     * Only the like count changes here. The online figure shown is the last one stored in
     * liveInfoModel; until it has loaded the message is skipped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeMessage(LikeMessageModel likeMessageModel) {
        if (null == liveInfoModel) return;
        // Like counts are formatted with the same ten-thousand rule as onMessage: 12000 shows as
        // 1W.
        liveInfoModel.setLike_qty(likeMessageModel.getLike_qty());
        String online = "";
        if (liveInfoModel.getOnline_qty() >= 10000) {
            online = liveInfoModel.getOnline_qty() / 10000 + "W";
        } else {
            online = String.valueOf(liveInfoModel.getOnline_qty());
        }
        String like = "";
        if (liveInfoModel.getLike_qty() >= 10000) {
            like = liveInfoModel.getLike_qty() / 10000 + "W";
        } else {
            like = String.valueOf(liveInfoModel.getLike_qty());
        }
        binding.tvLiveContent.setText(online + "人观看  |  " + like + "个赞");
    }


    /**
     * Loads the signed-in user. On success it stores userModel for onMessage and share_weixin,
     * publishes the nickname in Constant.NICKNAME, and fills the avatar, name and id labels.
     * Failures are only logged, which leaves userModel null.
     */
    public void get_user() {
        RetrofitUtils.getInstance().getApiServer().user()
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<UserModel>>() {
                    @Override
                    public void onSuccess(BaseModel<UserModel> userModel) {
                        LivePresenter.this.userModel = userModel.getData();
                        Constant.NICKNAME = LivePresenter.this.userModel.getNickname();
                        // Glide is tied to the application instance rather than this screen. It
                        // loads a half-size thumbnail first and crops the image to a circle.
                        Glide.with(BogegeApplication.getInstance())
                                .load(userModel.getData().getAvatar())
                                .thumbnail(0.5f)
                                .circleCrop()
                                .into(binding.ivAvatar)
                        ;
                        binding.tvLiveName.setText(LivePresenter.this.userModel.getNickname());
                        // Reads pushLiveEntity, so that field must be set before the response
                        // arrives. The label puts 100 before the id: id 42 shows 直播ID:10042.
                        binding.tvLiveId.setText("直播ID:100" + pushLiveEntity.getId());

                    }

                    @Override
                    public void onFail(ApiException e) {
                        LogUtils.d(e.getMessage());
                    }
                })
        ;
    }

    /**
     * Sends a chat line for this room. The local row carries only desc and the nickname 我, and is
     * added only after the server accepts the message. A failure toasts the server's message and
     * adds nothing. liveSpeakAdapter must already exist, which start_live ensures.
     */
    public void msg_put(String content) {
        Map<String, String> map = new HashMap<>();
        // The room is the live detail id as text: id 42 with content hi sends room_id=42 and
        // desc=hi.
        map.put("room_id", "" + pushLiveEntity.getId());
        map.put("desc", content);
        RetrofitUtils.getInstance().getApiServer().live_msg_put(map)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {
                    @Override
                    public void onSuccess(BaseModel<Void> voidBaseModel) {
                        MessageModel messageModel = new MessageModel();
                        messageModel.setDesc(content);
                        messageModel.setNickname("我");
                        liveSpeakAdapter.addData(messageModel);
                        handler.postDelayed(() -> {
                            layoutManager.scrollToPositionWithOffset(liveSpeakAdapter.getItemCount() - 1, 0);
                        }, 200);
                    }

                    @Override
                    public void onFail(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /**
     * Set by live_notice_detail's success and then changed in place by the socket handlers. It is
     * null until then, and share_weixin, liver_info, onMessage and onLikeMessage check for that.
     */
    private LiveDetailModel.InfoModel liveInfoModel;

    /**
     * Loads the live detail for pushLiveEntity's id. The first summary uses getMax_online_qty,
     * while later socket updates write getOnline_qty into the same label. Both counts use the
     * ten-thousand W rule.
     */
    public void live_notice_detail() {
        RetrofitUtils.getInstance().getApiServer().live_notice_detail(pushLiveEntity.getId())
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<LiveDetailModel>>() {
                    @Override
                    public void onSuccess(BaseModel<LiveDetailModel> liveDetailModelBaseModel) {
                        liveInfoModel = liveDetailModelBaseModel.getData().getInfo();
                        String online = "";
                        if (liveInfoModel.getMax_online_qty() >= 10000) {
                            online = liveInfoModel.getMax_online_qty() / 10000 + "W";
                        } else {
                            online = String.valueOf(liveInfoModel.getMax_online_qty());
                        }
                        String like = "";
                        if (liveDetailModelBaseModel.getData().getInfo().getLike_qty() >= 10000) {
                            like = liveInfoModel.getLike_qty() / 10000 + "W";
                        } else {
                            like = String.valueOf(liveInfoModel.getLike_qty());
                        }
                        binding.tvLiveContent.setText(online + "人观看  |  " + like + "点赞");
                        // Chained here because live_share reads liveInfoModel's live_id, which is
                        // set only a few lines above.
                        live_share();
                    }

                    // liveInfoModel stays null; its users skip until it has loaded.
                    @Override
                    public void onFail(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });
    }

    /**
     * Does nothing until liveInfoModel has loaded, since the page is opened with its live_id as
     * the query string.
     */
    public void liver_info() {
        if (null==liveInfoModel)return;
        AppRouterEntity appRouterEntity = new AppRouterEntity();
        appRouterEntity.setType("navigateTo");
        appRouterEntity.setLink("/pages/AnchorHome/index");
        // A fixed web base plus navigateTo to the anchor home page, with live_id as the query
        // string: live_id 17 gives data ?live_id=17.
        appRouterEntity.setWebPath("https://web.example/m/#");
        appRouterEntity.setData("?live_id=" + liveInfoModel.getLive_id());
        // WebViewActivity receives the entity under INTENT_DATA. putExtra accepts it only because
        // AppRouterEntity is Serializable or Parcelable.
        Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
        intent.putExtra("INTENT_DATA", appRouterEntity);
        binding.getRoot().getContext().startActivity(intent);
    }


    /**
     * 直播分享
     */
    private LiveShareModel liveShareModel;
    /**
     * Requests share data for a mini-program page, tied to both the live id and the detail id. It
     * reads liveInfoModel without a null check, so it depends on being called from
     * live_notice_detail's success. Failures are ignored, leaving liveShareModel null and
     * share_weixin a no-op.
     */
    public void live_share() {
        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(liveInfoModel.getLive_id()));
        map.put("detail_id", String.valueOf(pushLiveEntity.getId()));
        map.put("user_type", "routine");
        map.put("routine_url", "pages/watchLive/index");
        RetrofitUtils.getInstance().getApiServer().live_share(map)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<LiveShareModel>>() {
                    @Override
                    public void onSuccess(BaseModel<LiveShareModel> liveShareModelBaseModel) {
                        liveShareModel = liveShareModelBaseModel.getData();
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * Posts the detail id with device set to 2. Both callbacks are empty, so the outcome is
     * neither checked nor shown.
     */
    public void update_status(){
        Map<String,String> map=new HashMap<>();
        map.put("detail_id", String.valueOf(pushLiveEntity.getId()));
        map.put("device", "2");
        RetrofitUtils.getInstance().getApiServer().update_status(map)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {
                    @Override
                    public void onFail(ApiException e) {

                    }

                    @Override
                    public void onSuccess(BaseModel<Void> voidBaseModel) {

                    }
                });
    }

}
