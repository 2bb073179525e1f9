/*
 * Runs the screen for watching one live stream. live_notice_detail is the entry point. On success
 * it stores liveInfoModel and Constant.ROOM_ID, then fires live_find, live_msg_get, live_product
 * and live_share, starts RTMP playback on txLivePlayer and binds the websocket service. Those four
 * requests fill liverModel, the chat list, productModels and liveShareModel in whatever order they
 * return, and the share and cart dialogs stay closed until their data has arrived. Most other
 * methods dereference liveInfoModel, so they must only run after that first call has succeeded.
 * This class never assigns detail_id, lookLiveEntitiy, txLivePlayer, liveSpeakAdapter or
 * layoutManager, so the owning screen has to set them before the methods that read them run.
 */
package com.lordaria.bogege.video;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.coorchice.library.SuperTextView;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.LiveSpeakAdapter;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.databinding.ActivityVideoBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.LiverModel;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.model.LiveDetailModel;
import com.lordaria.bogege.model.LiveMsgModel;
import com.lordaria.bogege.model.LiveShareModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.model.PageData;
import com.lordaria.bogege.model.ProductModel;
import com.lordaria.bogege.model.UserModel;
import com.lordaria.bogege.service.JWebSocketClientService;
import com.lordaria.bogege.utils.GridItemDecorationUtils;
import com.lordaria.bogege.utils.LogUtils;
import com.lordaria.bogege.utils.ToastUtils;
import com.lordaria.bogege.utils.ViewUtils;
import com.lordaria.bogege.utils.WXShareUtils;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xujiaji.happybubble.BubbleDialog;
import com.xujiaji.happybubble.BubbleLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

import static android.content.Context.BIND_AUTO_CREATE;

public class VideoPresenter extends BasePresenter<ActivityVideoBinding> {

    /**
     * A no-argument Handler is tied to the Looper of the thread that constructs the presenter. The
     * delayed chat scrolls posted through it run on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Sent with the detail, like and share requests and to the share utilities, and shown after a
     * fixed "100" prefix in both live ID labels.
     */
    public String detail_id;
    /**
     * Supplies the uuid for every AppRouterEntity built by more, liver and cart.
     */
    public LookLiveEntity lookLiveEntitiy;
    /**
     * Streamer info from live_find; it stays null until that request succeeds, and share_weixin
     * refuses to open while it is null.
     */
    private LiverModel liverModel;
    /**
     * Set only by live_notice_detail. live_find, live_relation, the follow requests, live_product,
     * live_share, more, liver and live_end all dereference it.
     */
    public LiveDetailModel.InfoModel liveInfoModel;
    /**
     * Filled by live_product; cart returns early while it is null or empty.
     */
    private List<ProductModel> productModels;
    public UserModel userModel;
    public TXLivePlayer txLivePlayer;
    public TXLivePlayConfig txLivePlayConfig;
    /**
     * Counts like taps; fabulous uses it only to pick one of six burst animations.
     */
    private int mIndex;
    /**
     * Starts at 0, is taken from the server by live_find, and is set to 1 or 0 by the follow and
     * unfollow responses. The labels treat 1 as followed, and follow() sends a follow request only
     * when it is 0.
     */
    private int follow_status;
    /**
     * The follow button inside the live-end dialog; it is null until live_end builds that dialog,
     * and after that the follow responses restyle it together with the main button.
     */
    private SuperTextView tv_follow;
    /**
     * The live-end dialog. While it is non-null, live_end returns at once, so the dialog is built
     * only once; only its back button clears it.
     */
    private AlertDialog alertDialog;
    /**
     * Share payload from live_share; share_weixin needs it for the code and image fields.
     */
    private LiveShareModel liveShareModel;
    /**
     * The chat list and its layout manager: messages are appended through the adapter and the list
     * is scrolled to the last row through the manager.
     */
    public LiveSpeakAdapter liveSpeakAdapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<Bitmap> mList;
    /**
     * Holds the boolean that Context.bindService returned, so a successful bind is not repeated
     * and unbindService is only called after a bind that succeeded.
     */
    private boolean bindService;

    public VideoPresenter(ActivityVideoBinding binding) {
        super(binding);
    }

    /**
     * BIND_AUTO_CREATE creates JWebSocketClientService if it is not already running.
     * live_notice_detail calls this after playback starts, and repeated calls do nothing while the
     * bind is held.
     */
    public void startService() {
        if (!bindService) {
            Intent bindIntent = new Intent(binding.getRoot().getContext(), JWebSocketClientService.class);
            bindService = binding.getRoot().getContext().bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        }
    }

    /**
     * Clearing the flag after unbinding lets a later startService bind again.
     */
    public void stopService() {
        if (bindService) {
            binding.getRoot().getContext().unbindService(serviceConnection);
            bindService = false;
        }
    }

    /**
     * Fetches the user profile and also copies the nickname into Constant.NICKNAME. On failure the
     * error is only logged and userModel stays null.
     */
    @SuppressLint("CheckResult")
    public void get_user() {
        RetrofitUtils.getInstance().getApiServer()
                .user()
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<UserModel>>() {

                    @Override
                    public void onSuccess(BaseModel<UserModel> baseModel) {
                        // userModel is read later by the share dialog and live_end; while it is
                        // null the share sheet does not open and live_end leaves out the avatar.
                        userModel = baseModel.getData();
                        Constant.NICKNAME = userModel.getNickname();
                    }

                    @Override
                    public void onFail(ApiException e) {
                        LogUtils.d(e.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void live_notice_detail() {
        RetrofitUtils.getInstance().getApiServer()
                .live_notice_detail(detail_id)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<LiveDetailModel>>() {

                    @Override
                    public void onSuccess(BaseModel<LiveDetailModel> baseModel) {
                        liveInfoModel = baseModel.getData().getInfo();
                        // Adds one to the server's online count in the stored model, e.g. 41
                        // becomes 42; the count is not shown by this class.
                        liveInfoModel.setOnline_qty(liveInfoModel.getOnline_qty() + 1);
                        // ROOM_ID comes from getId(), not from detail_id. live_msg_get (two lines
                        // below), msg_put and the cart links read it, so it must be set before
                        // those calls.
                        Constant.ROOM_ID = "" + liveInfoModel.getId();
                        binding.tvLiveId.setText("直播ID:100" + detail_id);
                        // A live_zan of 1 means already liked; any other value shows the not-liked
                        // icon and text.
                        binding.ivFabulous.setImageResource(liveInfoModel.getLive_zan() == 1 ? R.mipmap.ic_fabulous : R.mipmap.ic_not_fabulous);
                        binding.tvFabulous.setText(liveInfoModel.getLive_zan() == 1 ? "已赞" : "点赞");
                        // All four requests run concurrently and need liveInfoModel and ROOM_ID,
                        // which is why they start only after both are set above.
                        live_find();
                        live_msg_get();
                        live_product();
                        live_share();
                        // The player view is attached before startPlay so the stream has a
                        // surface; play_url is played as an RTMP live stream.
                        txLivePlayer.setPlayerView(binding.txCloudVideo);
                        txLivePlayer.startPlay(liveInfoModel.getPlay_url(), TXLivePlayer.PLAY_TYPE_LIVE_RTMP);
                        startService();
                    }

                    // 没有直播详情就看不了这个直播间：提示并关闭
                    @Override
                    public void onFail(ApiException e) {
                        ToastUtils.showShort(e.getMessage());
                        ((VideoActivity) binding.getRoot().getContext()).finish();
                    }
                });
    }

    /**
     * Looks up the streamer by live_id and fills the name, a circle-cropped avatar and the follow
     * button. A failure is ignored, so liverModel stays null and sharing stays disabled.
     */
    @SuppressLint("CheckResult")
    public void live_find() {
        RetrofitUtils.getInstance().getApiServer()
                .live_find(liveInfoModel.getLive_id() + "")
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<LiverModel>>() {

                    @Override
                    public void onSuccess(BaseModel<LiverModel> baseModel) {
                        liverModel = baseModel.getData();
                        binding.tvLiveName.setText(liverModel.getLive_info().getNickname());
                        Glide.with(BogegeApplication.getInstance())
                                .load(liverModel.getLive_info().getAvatar()).circleCrop()
                                .into(binding.ivAvatar);
                        follow_status = liverModel.getLive_info().getIs_follow();
                        // 1 gives the grey followed style and any other value gives the red-orange
                        // follow style. The same pair of styles is repeated in live_follow,
                        // live_delete_follow and live_end.
                        if (follow_status == 1) {
                            binding.tvFollow.setShaderEndColor(Color.parseColor("#333333"));
                            binding.tvFollow.setShaderStartColor(Color.parseColor("#333333"));
                            binding.tvFollow.setText("已关注");
                        } else {
                            binding.tvFollow.setShaderEndColor(Color.parseColor("#FF5741"));
                            binding.tvFollow.setShaderStartColor(Color.parseColor("#FF5741"));
                            binding.tvFollow.setText("关注");
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * The modulo keeps the animation index in 0..5, e.g. the 7th tap gives 7 % 6 = 1. A like
     * request is sent on every tap, whatever live_zan currently is.
     */
    public void fabulous() {
        mIndex++;
        binding.divergeView.startDiverges(mIndex % 6);
        live_relation();
    }

    /**
     * Sends live_id together with detail_id. Success forces live_zan to 1, so both ternaries below
     * pick the liked branch; a failure leaves the icon and text unchanged.
     */
    private void live_relation() {
        RetrofitUtils.getInstance().getApiServer()
                .live_relation(liveInfoModel.getLive_id(), detail_id)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {

                    @Override
                    public void onSuccess(BaseModel<Void> baseModel) {
                        liveInfoModel.setLive_zan(1);
                        binding.ivFabulous.setImageResource(liveInfoModel.getLive_zan() == 1 ? R.mipmap.ic_fabulous : R.mipmap.ic_not_fabulous);
                        binding.tvFabulous.setText(liveInfoModel.getLive_zan() == 1 ? "已赞" : "点赞");
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * Only a status of 0 sends a follow request; any other value sends an unfollow. Nothing
     * changes on screen until the server answers.
     */
    public void follow() {
        if (follow_status == 0)
            live_follow();
        else
            live_delete_follow();
    }

    /**
     * On success this sets the status to 1 and restyles the main button, and also the live-end
     * button if that dialog exists.
     */
    @SuppressLint("CheckResult")
    private void live_follow() {
        RetrofitUtils.getInstance().getApiServer()
                .live_follow(liveInfoModel.getLive_id())
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {

                    @Override
                    public void onSuccess(BaseModel<Void> baseModel) {
                        follow_status = 1;
                        binding.tvFollow.setShaderEndColor(Color.parseColor("#333333"));
                        binding.tvFollow.setShaderStartColor(Color.parseColor("#333333"));
                        binding.tvFollow.setText("已关注");
                        // tv_follow exists only after live_end has built its dialog.
                        if (tv_follow != null) {
                            tv_follow.setText("已关注");
                            tv_follow.setShaderEndColor(Color.parseColor("#333333"));
                            tv_follow.setShaderStartColor(Color.parseColor("#333333"));
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        LogUtils.d(e.getMessage());
                    }
                });
    }

    /**
     * The mirror of live_follow: on success the status becomes 0 and both buttons return to the
     * follow style.
     */
    @SuppressLint("CheckResult")
    private void live_delete_follow() {
        RetrofitUtils.getInstance().getApiServer()
                .live_delete_follow(liveInfoModel.getLive_id())
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {

                    @Override
                    public void onSuccess(BaseModel<Void> baseModel) {
                        follow_status = 0;
                        binding.tvFollow.setShaderEndColor(Color.parseColor("#FF5741"));
                        binding.tvFollow.setShaderStartColor(Color.parseColor("#FF5741"));
                        binding.tvFollow.setText("关注");
                        if (tv_follow != null) {
                            tv_follow.setText("关注");
                            tv_follow.setShaderEndColor(Color.parseColor("#FF5741"));
                            tv_follow.setShaderStartColor(Color.parseColor("#FF5741"));
                        }
                    }

                    @Override
                    public void onFail(ApiException e) {
                        LogUtils.d(e.getMessage());
                    }
                });
    }

    /**
     * Posts the text with Constant.ROOM_ID. The line is echoed into the chat, labelled "我", only
     * after the server accepts it; a failure is silent and the text stays in the input field.
     */
    @SuppressLint("CheckResult")
    public void msg_put(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("room_id", Constant.ROOM_ID);
        map.put("desc", content);
        RetrofitUtils.getInstance().getApiServer()
                .live_msg_put(map)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<Void>>() {

                    @Override
                    public void onSuccess(BaseModel<Void> baseModel) {
                        // The echoed line is the sent content. The field is cleared only while it
                        // still holds that text, so a draft typed since is kept.
                        MessageModel messageModel = new MessageModel();
                        messageModel.setDesc(content);
                        messageModel.setNickname("我");
                        liveSpeakAdapter.addData(messageModel);
                        if (content.equals(binding.etContent.getText().toString().trim())) binding.etContent.setText("");
                        // The scroll runs 200 ms later on handler, after the new row has been
                        // added. Scrolling to index getItemCount() - 1 with offset 0 brings the
                        // newest row into view.
                        handler.postDelayed(() -> layoutManager.scrollToPositionWithOffset(liveSpeakAdapter.getItemCount() - 1, 0), 200);
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * Loads the room's earlier messages, passing ROOM_ID and 10. Each one is appended, and then a
     * fixed platform notice is added, so the notice is always the last row of this batch; an empty
     * history leaves only the notice.
     */
    @SuppressLint("CheckResult")
    public void live_msg_get() {
        RetrofitUtils.getInstance().getApiServer()
                .live_msg_get(Constant.ROOM_ID, 10)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<PageData<LiveMsgModel>>>() {

                    @Override
                    public void onSuccess(BaseModel<PageData<LiveMsgModel>> baseModel) {
                        // Collections.sort sorts the returned list in place by LiveMsgModel's
                        // natural ordering, so that type must implement Comparable.
                        Collections.sort(baseModel.getData().getData());
                        for (LiveMsgModel item : baseModel.getData().getData()) {
                            MessageModel messageModel = new MessageModel();
                            messageModel.setNickname(item.getNickname());
                            messageModel.setDesc(item.getDesc());
                            liveSpeakAdapter.addData(messageModel);
                        }
                        MessageModel messageModel = new MessageModel();
                        messageModel.setNickname("郑重提示");
                        messageModel.setDesc("平台依法对直播进行24小时巡查，倡导绿色直播，文明互动。购买前请确认商品描述与实际商品一致，不要通过其他方式（如直接转账）进行交易，谨防上当受骗！");
                        liveSpeakAdapter.addData(messageModel);
                        handler.postDelayed(() -> layoutManager.scrollToPositionWithOffset(liveSpeakAdapter.getItemCount() - 1, 0), 200);
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * Builds a bubble popup above llMore with a single "举报" entry. Tapping the entry opens
     * WebViewActivity on the comment route for this live_id and then dismisses the bubble.
     */
    public void more() {
        BubbleLayout bubbleLayout = new BubbleLayout(binding.getRoot().getContext());
        //下面是属性，全部设置均不是必须的
        bubbleLayout.setBubbleColor(Color.WHITE);
        bubbleLayout.setShadowColor(Color.BLACK);
        bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        bubbleLayout.setShadowX(2);
        bubbleLayout.setShadowY(2);
        bubbleLayout.setLookLength(ViewUtils.dip2px(binding.getRoot().getContext(), 5));
        bubbleLayout.setLookWidth(ViewUtils.dip2px(binding.getRoot().getContext(), 5));
        bubbleLayout.setBubbleRadius(ViewUtils.dip2px(binding.getRoot().getContext(), 10));
        bubbleLayout.setLookPosition(ViewUtils.dip2px(binding.getRoot().getContext(), 10));
        final TextView textView = new TextView(binding.getRoot().getContext());
        textView.setText("举报");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.BLACK);
        final BubbleDialog mBubbleDialog = new BubbleDialog(binding.getRoot().getContext());
        mBubbleDialog.addContentView(textView)  //设置内容布局
                .setBubbleLayout(bubbleLayout)   //设置弹窗布局
                .setClickedView(binding.llMore)      //点击哪个控件弹出，
                .setPosition(BubbleDialog.Position.TOP)  //相对于点击控件位置 上下左右
                .softShowUp()  //显示
                .show();        //显示
        // The listener is attached after show(); taps can only arrive once the dialog is on
        // screen, so the order is harmless.
        textView.setOnClickListener(v -> {
            // The route's query carries the live id, e.g. live_id 25 gives "?live_id=25".
            // WebViewActivity reads the entity back from the "INTENT_DATA" extra.
            AppRouterEntity appRouterEntity = new AppRouterEntity();
            appRouterEntity.setType("navigateTo");
            appRouterEntity.setLink("/pages/comment/index");
            appRouterEntity.setWebPath("https://h5.example/m/#");
            appRouterEntity.setData("?live_id=" + liveInfoModel.getLive_id());
            appRouterEntity.setUuid(lookLiveEntitiy.getUuid());
            Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
            intent.putExtra("INTENT_DATA", appRouterEntity);
            binding.getRoot().getContext().startActivity(intent);
            mBubbleDialog.dismiss();
        });

    }

    /**
     * Opens the streamer home route in WebViewActivity, using the same entity layout as the report
     * entry in more.
     */
    public void liver() {
        AppRouterEntity appRouterEntity = new AppRouterEntity();
        appRouterEntity.setType("navigateTo");
        appRouterEntity.setLink("/pages/AnchorHome/index");
        appRouterEntity.setWebPath("https://h5.example/m/#");
        appRouterEntity.setData("?live_id=" + liveInfoModel.getLive_id());
        appRouterEntity.setUuid(lookLiveEntitiy.getUuid());
        Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
        intent.putExtra("INTENT_DATA", appRouterEntity);
        binding.getRoot().getContext().startActivity(intent);
    }


    /**
     * Queried with getId(), the same value as ROOM_ID, not with live_id. A failure leaves
     * productModels null, so cart stays a no-op.
     */
    @SuppressLint("CheckResult")
    public void live_product() {
        RetrofitUtils.getInstance().getApiServer()
                .live_product(liveInfoModel.getId() + "")
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<PageData<ProductModel>>>() {

                    @Override
                    public void onSuccess(BaseModel<PageData<ProductModel>> baseModel) {
                        productModels = baseModel.getData().getData();
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * When UMShareAPI reports WeChat as not installed, a notice dialog is shown instead of the
     * share sheet.
     */
    public void share() {
        if (avail_weixin()) {
            share_weixin();
        } else {
            weixin_uninstall();
        }
    }

    /**
     * Bottom sheet with mini-program, friend and moments targets plus cancel; each target calls
     * its WXShareUtils method and closes the sheet. The friend and moments calls take the same
     * arguments in the same order.
     */
    public void share_weixin() {
        // liveShareModel, liverModel and userModel arrive asynchronously from live_share,
        // live_find and get_user, so tapping share before they have loaded does nothing.
        if (liveShareModel == null || liverModel == null || userModel == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.bottom_dialog);
        View v = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_share, null);
        builder.setView(v);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        // Gravity is set on the window before show(), unlike the background and size, which are
        // set afterwards.
        dialog.getWindow().setGravity(Gravity.BOTTOM); //可以改变dialog的位置
        v.findViewById(R.id.ll_wx_share_min).setOnClickListener(v1 -> {
            WXShareUtils.wechat_min(
                    detail_id,
                    liveShareModel.getLive_image(),
                    liveShareModel.getTitle(),
                    (VideoActivity) binding.getRoot().getContext()
            );
            dialog.dismiss();
        });
        v.findViewById(R.id.ll_wx_share_friend).setOnClickListener(v1 -> {
            WXShareUtils.wechat_friend(
                    detail_id,
                    (VideoActivity) binding.getRoot().getContext(),
                    liverModel.getLive_info().getAvatar(),
                    liverModel.getLive_info().getNickname(),
                    false,
                    liveInfoModel.getTitle(),
                    userModel.getAvatar(),
                    userModel.getNickname(),
                    liveShareModel.getCode(),
                    liveShareModel.getLive_image()

            );
            dialog.dismiss();
        });
        v.findViewById(R.id.ll_wx_share_moments).setOnClickListener(v1 -> {
            WXShareUtils.wechat_moments(
                    detail_id,
                    (VideoActivity) binding.getRoot().getContext(),
                    liverModel.getLive_info().getAvatar(),
                    liverModel.getLive_info().getNickname(),
                    false,
                    liveInfoModel.getTitle(),
                    userModel.getAvatar(),
                    userModel.getNickname(),
                    liveShareModel.getCode(),
                    liveShareModel.getLive_image()
            );
            dialog.dismiss();
        });
        v.findViewById(R.id.tv_cancel).setOnClickListener(v1 -> dialog.dismiss());
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT); //需要放在show之后才会生效
    }

    /**
     * A non-cancelable notice, so the back key does not close it and only tv_ok dismisses it; its
     * window is fixed at 259 by 134 dp.
     */
    public void weixin_uninstall() {
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View v = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_weixin_uninstall, null);
        builder.setView(v);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        v.findViewById(R.id.tv_ok).setOnClickListener(v1 -> dialog.dismiss());
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(ViewUtils.dip2px(binding.getRoot().getContext(), 259), ViewUtils.dip2px(binding.getRoot().getContext(), 134)); //需要放在show之后才会生效
    }

    public boolean avail_weixin() {
        // The context is cast to VideoActivity, so this throws ClassCastException if the binding
        // is hosted anywhere else.
        return UMShareAPI.get(binding.getRoot().getContext()).isInstall((VideoActivity) binding.getRoot().getContext(), SHARE_MEDIA.WEIXIN);
    }

    public void cart() {
        // Returns before inflating anything when no products have loaded yet or the list is empty.
        if (productModels == null || productModels.size() == 0) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.bottom_dialog);
        View v = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_look_live_cart, null);
        builder.setView(v);
        RecyclerView shopping_cart = v.findViewById(R.id.recycler_view);
        shopping_cart.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false));
        shopping_cart.addItemDecoration(new GridItemDecorationUtils.Builder(binding.getRoot().getContext())
                .setColorResource(android.R.color.transparent)
                .setShowLastLine(true)
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .build());
        LiveCartAdapter liveCartAdapter = new LiveCartAdapter(R.layout.item_look_live_cart);
        // Only taps on iv_add_cart react; they open "/detail/<product_id>" for the tapped row with
        // ROOM_ID as detail_id, e.g. product 8 in room 3 gives link "/detail/8" and data
        // "?detail_id=3".
        liveCartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_add_cart) {
                AppRouterEntity appRouterEntity = new AppRouterEntity();
                appRouterEntity.setUuid(lookLiveEntitiy.getUuid());
                appRouterEntity.setData("?detail_id=" + Constant.ROOM_ID);
                appRouterEntity.setLink("/detail/" + liveCartAdapter.getItem(position).getProduct_id());
                appRouterEntity.setType("navigateTo");
                Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
                intent.putExtra("INTENT_DATA", appRouterEntity);
                binding.getRoot().getContext().startActivity(intent);
            }
        });
        shopping_cart.setAdapter(liveCartAdapter);
        liveCartAdapter.setNewData(productModels);
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setGravity(Gravity.BOTTOM); //可以改变dialog的位置
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The window is 90% of the screen width and 70% of its height, e.g. 1080x1920 gives
        // 972x1344 after the int casts.
        dialog.getWindow().setLayout((int) (ViewUtils.getScreenWidth(binding.getRoot().getContext()) * 0.9), (int) (ViewUtils.getScreenHeight(binding.getRoot().getContext()) * 0.7));
    }

    /**
     * Builds the full-screen end-of-stream dialog once, showing the title, the viewer's avatar if
     * it has loaded, the live ID and the peak online count. Its follow button toggles through
     * follow(), and its back button clears alertDialog and finishes the activity.
     */
    public void live_end() {
        if (alertDialog != null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.bottom_dialog_cover_8);
        View v = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.dialog_live_end, null);
        ((TextView) v.findViewById(R.id.tv_nickname)).setText(liveInfoModel.getTitle());
        // The avatar gets a 30%-size thumbnail first and a circle crop with a 1 dp white border;
        // it is left empty when get_user has not succeeded.
        if (userModel != null) Glide.with(BogegeApplication.getInstance())
                .load(userModel.getAvatar()).circleCrop()
                .thumbnail(0.3f)
                .apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(ViewUtils.dip2px(binding.getRoot().getContext(), 1), binding.getRoot().getContext().getResources().getColor(R.color.white))))
                .into((ImageView) v.findViewById(R.id.iv_avatar));
        ((TextView) v.findViewById(R.id.tv_live_id)).setText("直播ID:100" + detail_id);
        ((TextView) v.findViewById(R.id.tv_look_number)).setText("总观看人数" + liveInfoModel.getMax_online_qty());
        builder.setView(v);
        // Non-cancelable, so the back key and outside taps cannot close it; tv_come_back is the
        // only way out.
        builder.setCancelable(false);
        alertDialog = builder.create();
        v.findViewById(R.id.tv_come_back).setOnClickListener(v1 -> {
            alertDialog.dismiss();
            // Nulled before the activity finishes, so the guard at the top does not stay set.
            alertDialog = null;
            ((VideoActivity) binding.getRoot().getContext()).finish();
        });
        // Kept in a field so that later follow or unfollow responses restyle this button too.
        tv_follow = v.findViewById(R.id.tv_follow);
        // The button starts in the state matching follow_status at the moment the dialog is built.
        tv_follow.setText(follow_status == 1 ? "已关注" : "关注");
        tv_follow.setShaderEndColor(Color.parseColor(follow_status == 1 ? "#333333" : "#FF5741"));
        tv_follow.setShaderStartColor(Color.parseColor(follow_status == 1 ? "#333333" : "#FF5741"));
        tv_follow.setOnClickListener(v1 -> follow());
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(ViewUtils.getScreenWidth(binding.getRoot().getContext()), ViewUtils.getScreenHeight(binding.getRoot().getContext()));
    }

    /**
     * Requests the share payload with the live id, detail_id, user_type "routine" and the watch
     * page path as routine_url. The result is only stored; on failure liveShareModel stays null
     * and share_weixin does nothing.
     */
    @SuppressLint("CheckResult")
    public void live_share() {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(liveInfoModel.getLive_id()));
        params.put("detail_id", String.valueOf(detail_id));
        params.put("user_type", "routine");
        params.put("routine_url", "pages/watchLive/index");
        RetrofitUtils.getInstance().getApiServer()
                .live_share(params)
                .compose(BaseSchedulers.io2main())
                .subscribe(new BaseObserver<BaseModel<LiveShareModel>>() {

                    @Override
                    public void onSuccess(BaseModel<LiveShareModel> baseModel) {
                        liveShareModel = baseModel.getData();
                    }

                    @Override
                    public void onFail(ApiException e) {

                    }
                });
    }

    /**
     * The same ServiceConnection instance must be passed to both bindService and unbindService, so
     * startService and stopService share this field.
     */
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

}
