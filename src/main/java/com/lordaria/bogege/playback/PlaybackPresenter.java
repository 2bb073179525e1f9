/*
 * Drives a recorded-broadcast playback screen through its ActivityPlaybackBinding.
 * live_notice_detail is the entry point: it caches the broadcast detail in liveInfoModel and
 * publishes its id in Constant.ROOM_ID. It then requests the host profile, chat messages, products
 * and share data, and starts TXLivePlayer on the returned URL. Most other methods read
 * liveInfoModel, so they depend on that request having succeeded, and the caller must set
 * detail_id and txLivePlayer first. Tap handlers such as fabulous, follow, share, cart and
 * live_end then send requests or open dialogs from this cached state. Follow state lives in
 * follow_status and is mirrored on both the screen button and the end dialog's button.
 */
package com.lordaria.bogege.playback;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import com.lordaria.bogege.databinding.ActivityPlaybackBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.LiverModel;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.lordaria.bogege.model.LiveDetailModel;
import com.lordaria.bogege.model.LiveShareModel;
import com.lordaria.bogege.model.PageData;
import com.lordaria.bogege.model.ProductModel;
import com.lordaria.bogege.model.UserModel;
import com.lordaria.bogege.utils.GridItemDecorationUtils;
import com.lordaria.bogege.utils.LogUtils;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class PlaybackPresenter extends BasePresenter<ActivityPlaybackBinding> {

    /**
     * Supplies the uuid copied into every AppRouterEntity opened from this screen (more, liver and
     * cart); it is set by the caller, never here.
     */
    public LookLiveEntity lookLiveEntitiy;//传递进来的用户信息
    /**
     * Assigned only by live_notice_detail. After a like, its counters are changed locally rather
     * than fetched again.
     */
    private LiveDetailModel.InfoModel liveInfoModel;//直播信息
    private LiverModel liverModel;//主播信息
    /**
     * Set from live_find. The buttons show the followed style only for 1; follow() sends a follow
     * request only for 0 and an unfollow request for any other value.
     */
    private int follow_status;
    /**
     * Set by the caller before live_notice_detail. It is the request key and also feeds the
     * displayed ID, the like request and the share data.
     */
    public String detail_id;
    /**
     * Filled by live_product; while it is null or empty, cart() returns without opening anything.
     */
    private List<ProductModel> productModels;
    /**
     * The end-of-playback dialog. It is non-null while shown, which turns repeated live_end()
     * calls into no-ops; the local dialogs in share_weixin, weixin_uninstall and cart only shadow
     * this name.
     */
    private AlertDialog alertDialog;
    /**
     * Counts like taps; fabulous() uses it to pick an animation index.
     */
    private int mIndex;
    /**
     * Follow button inside the end dialog. It stays null until live_end() builds the dialog, so
     * the follow callbacks null-check it before restyling.
     */
    private SuperTextView tv_follow;
    /**
     * Set by the caller; LiveMsgObserver appends chat messages to this adapter and scrolls with
     * layoutManager.
     */
    public LiveSpeakAdapter liveSpeakAdapter;
    public LinearLayoutManager layoutManager;
    public ArrayList<Bitmap> mList;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the presenter, so
     * LiveMsgObserver's delayed scroll runs on that thread.
     */
    public Handler handler = new Handler();
    /**
     * Must be assigned before live_notice_detail succeeds, because its success callback attaches
     * the view and starts playback on it.
     */
    public TXLivePlayer txLivePlayer;
    public TXLivePlayConfig txLivePlayConfig;
    public PlaybackPresenter(ActivityPlaybackBinding binding) {
        super(binding);
    }

    public UserModel userModel;//用户信息
    /**
     * Filled by live_share; share_weixin returns early while it is null.
     */
    private LiveShareModel liveShareModel;
    /**
     * The friend and moments share actions read userModel. On failure it stays null, the error is
     * only logged and the share sheet does not open.
     */
    public void get_user(){
        RetrofitUtils.getInstance().getApiServer().user().compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<UserModel>>() {
            @Override
            public void onSuccess(BaseModel<UserModel> data) {
                userModel = data.getData();
            }

            @Override
            public void onFail(ApiException e) {
                LogUtils.d(e.getMessage());
            }
        });
    }


    /**
     * On success it caches the detail, sets ROOM_ID, fills the header and then issues the
     * dependent requests. On failure it only hides the loading state and logs, so none of the
     * follow-up requests or playback happen.
     */
    public void live_notice_detail(){

        RetrofitUtils.getInstance().getApiServer().live_notice_detail(detail_id).compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<LiveDetailModel>>() {
            @Override
            public void onSuccess(BaseModel<LiveDetailModel> data) {
                liveInfoModel = data.getData().getInfo();//缓存一下livemodel
                // Stores the record id as text in the shared Constant.ROOM_ID, which live_msg_get
                // and the cart's product links read.
                Constant.ROOM_ID = liveInfoModel.getId() + "";
                binding.tvLiveId.setText("直播ID:100" + detail_id);
                //设置直播信息
                live_online_like_qty();
                //获取主播信息
                live_find();
                // Must run after the ROOM_ID assignment above, since live_msg_get passes
                // Constant.ROOM_ID to the server.
                live_msg_get();
                live_product();

                live_share();
                //最后开始播放
                txLivePlayer.setPlayerView(binding.txCloudVideo);

                // PLAY_TYPE_VOD_MP4 tells the player that the URL is an on-demand MP4 file, not a
                // live stream.
                txLivePlayer.startPlay(liveInfoModel.getUrl(), TXLivePlayer.PLAY_TYPE_VOD_MP4);
            }

            @Override
            public void onFail(ApiException e) {
                hide_loading();
                LogUtils.e(e.getMessage());
            }
        });

    }

    /**
     * 主播信息
     */
    public void live_find() {
        // Keyed by liveInfoModel.getLive_id(), whereas ROOM_ID and live_product use getId().
        RetrofitUtils.getInstance().getApiServer().live_find(liveInfoModel.getLive_id() + "").compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<LiverModel>>() {
            @Override
            public void onSuccess(BaseModel<LiverModel> data) {
                liverModel = data.getData();
                //填充相关信息
                binding.tvLiveName.setText(liverModel.getLive_info().getNickname());
                //主播头像

                Glide.with(BogegeApplication.getInstance()).load(liverModel.getLive_info().getAvatar()).circleCrop().into(binding.ivAvatar);
                // Until this runs, follow_status keeps its default 0, so an earlier follow() tap
                // would send a follow request.
                follow_status = liverModel.getLive_info().getIs_follow();
                if (follow_status==1){
                    //已关注
                    binding.tvFollow.setShaderEndColor(Color.parseColor("#333333"));
                    binding.tvFollow.setShaderStartColor(Color.parseColor("#333333"));
                    binding.tvFollow.setText("已关注");
                }else {
                    binding.tvFollow.setShaderEndColor(Color.parseColor("#FF5741"));
                    binding.tvFollow.setShaderStartColor(Color.parseColor("#FF5741"));
                    binding.tvFollow.setText("关注");
                }

            }

            // On failure liverModel stays null: live_end() leaves out the avatar and the share
            // sheet does not open, as its friend/moments actions read it.
            @Override
            public void onFail(ApiException e) {
                LogUtils.d(e.getMessage());
            }
        });
    }

    /**
     * 点赞
     */
    public void fabulous() {
        // The counter goes up before the modulo, so the first tap passes 1, the sixth passes 0 and
        // the seventh passes 1 again; the index always cycles through 0 to 5.
        mIndex++;
        binding.divergeView.startDiverges(mIndex % 6);
        // The request goes out on every tap, whatever the current is_like value; the animation has
        // already started.
        notice_detail_like_add();
    }

    /**
     * 提交点赞
     */
    private void notice_detail_like_add() {

        // Sends the host id and detail_id. On success the like count is raised by one locally and
        // the header is redrawn, with no reload of the detail.
        RetrofitUtils.getInstance().getApiServer().notice_detail_like_add(liveInfoModel.getLive_id(), detail_id).compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<Void>>() {
            @Override
            public void onSuccess(BaseModel<Void> data) {
                liveInfoModel.setIs_like(1);
                liveInfoModel.setLike_qty(liveInfoModel.getLike_qty() + 1);
                live_online_like_qty();
            }

            // On failure the counters and icon keep their previous values.
            @Override
            public void onFail(ApiException e) {

            }
        });

    }

    /**
     * 更新观看数量，点赞数量
     */
    private void live_online_like_qty() {
        // Counts of 10000 or more are shown in whole units of 10000 with a W suffix, truncated by
        // integer division: 25300 becomes "2W", while 9999 stays "9999".
        String total = liveInfoModel.getMax_online_qty() >= 10000 ? liveInfoModel.getMax_online_qty() / 10000 + "W" : String.valueOf(liveInfoModel.getMax_online_qty());
        String fabulous = liveInfoModel.getLike_qty() >= 10000 ? liveInfoModel.getLike_qty() / 10000 + "W" : String.valueOf(liveInfoModel.getLike_qty());
        binding.tvLiveContent.setText(total + "人观看  |  " + fabulous + "个赞");
        // Both the icon and the label depend only on is_like being exactly 1.
        binding.ivFabulous.setImageResource(liveInfoModel.getIs_like() == 1 ? R.mipmap.ic_fabulous : R.mipmap.ic_not_fabulous);
        binding.tvFabulous.setText(liveInfoModel.getIs_like()==1?"已赞":"点赞");
    }

    /**
     * follow_status changes only in the success callbacks and in live_find, so the action chosen
     * here always follows the last state the server confirmed.
     */
    public void follow() {
        if (follow_status == 0) {
            live_follow();
        } else {
            live_delete_follow();
        }
    }

    private void live_follow() {
        RetrofitUtils.getInstance().getApiServer().live_follow(liveInfoModel.getLive_id()).compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<Void>>() {
            @Override
            public void onSuccess(BaseModel<Void> data) {
                // Restyles the screen button and, if the end dialog has been built, its tv_follow
                // too, so both show the same state.
                follow_status = 1;
                binding.tvFollow.setShaderEndColor(Color.parseColor("#333333"));
                binding.tvFollow.setShaderStartColor(Color.parseColor("#333333"));
                binding.tvFollow.setText("已关注");
                //关注主播后弹窗以关注
                if (tv_follow != null) {
                    tv_follow.setText("已关注");
                    tv_follow.setShaderEndColor(Color.parseColor("#333333"));
                    tv_follow.setShaderStartColor(Color.parseColor("#333333"));
                }
            }

            @Override
            public void onFail(ApiException e) {
                // On failure follow_status and both buttons keep their previous state.
                LogUtils.d(e.getMessage());
            }
        });
    }

    private void live_delete_follow() {
        RetrofitUtils.getInstance().getApiServer().live_delete_follow(liveInfoModel.getLive_id()).compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<Void>>() {
            @Override
            public void onSuccess(BaseModel<Void> data) {
                // Back to 0, so the next follow() call sends a follow request again.
                follow_status = 0;
                binding.tvFollow.setText("关注");
                binding.tvFollow.setShaderEndColor(Color.parseColor("#FF5741"));
                binding.tvFollow.setShaderStartColor(Color.parseColor("#FF5741"));
                //取消关注后同步弹窗中的关注按钮
                if (tv_follow != null) {
                    tv_follow.setText("关注");
                    tv_follow.setShaderEndColor(Color.parseColor("#FF5741"));
                    tv_follow.setShaderStartColor(Color.parseColor("#FF5741"));
                }
            }

            @Override
            public void onFail(ApiException e) {
                // On failure the followed state and both buttons stay as they were.
                LogUtils.d(e.getMessage());
            }
        });
    }

    /**
     * 弹幕、评论
     */
    public void live_msg_get(){
        // Uses Constant.ROOM_ID, so it must run after live_notice_detail has set it;
        // LiveMsgObserver handles the reply and fills liveSpeakAdapter.
        RetrofitUtils.getInstance().getApiServer().live_msg_get(Constant.ROOM_ID,1000).compose(BaseSchedulers.io2main()).subscribe(new LiveMsgObserver(this));
    }
    /**
     * 更多
     */
    public void more() {
        // Builds a white bubble with a bottom pointer, anchored above llMore, holding a single
        // text item; every size is given in dp and converted to pixels with dip2px.
        BubbleLayout bubbleLayout = new BubbleLayout(binding.getRoot().getContext());
        bubbleLayout.setBubbleColor(Color.WHITE);
        bubbleLayout.setShadowColor(Color.BLACK);
        bubbleLayout.setLook(BubbleLayout.Look.BOTTOM);
        bubbleLayout.setShadowX(2);
        bubbleLayout.setShadowY(2);
        bubbleLayout.setLookLength(ViewUtils.dip2px(binding.getRoot().getContext(), 5));
        bubbleLayout.setLookWidth(ViewUtils.dip2px(binding.getRoot().getContext(), 5));
        bubbleLayout.setBubbleRadius(ViewUtils.dip2px(binding.getRoot().getContext(), 10));
        bubbleLayout.setLookPosition(ViewUtils.dip2px(binding.getRoot().getContext(), 10));


        TextView textView = new TextView(binding.getRoot().getContext());
        textView.setText("举报");
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.BLACK);

        BubbleDialog bubbleDialog = new BubbleDialog(binding.getRoot().getContext());
        bubbleDialog.addContentView(textView)
                .setBubbleLayout(bubbleLayout)
                .setClickedView(binding.llMore)
                .setPosition(BubbleDialog.Position.TOP)
                .softShowUp()
                .show();

        // The listener is attached after show() and captures bubbleDialog, so a tap can open the
        // comment page and then dismiss the bubble.
        textView.setOnClickListener(v -> {
            //跳转到评论页面
            AppRouterEntity routerEntity = new AppRouterEntity();
            // WebViewActivity receives this entity under the INTENT_DATA key: a navigation type,
            // an in-app page link, the web base path, a query built from the host live_id, and the
            // viewer's uuid.
            routerEntity.setType("navigateTo");
            routerEntity.setLink("/pages/comment/index");
            routerEntity.setWebPath("https://app.shop.example/m/#");
            routerEntity.setData("?live_id="+liveInfoModel.getLive_id());
            routerEntity.setUuid(lookLiveEntitiy.getUuid());

            Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
            intent.putExtra("INTENT_DATA", routerEntity);
            binding.getRoot().getContext().startActivity(intent);
            bubbleDialog.dismiss();
        });

    }



    /**
     * 主播主页
     */
    public void liver() {
        //跳转到主播也主页
        AppRouterEntity routerEntity = new AppRouterEntity();
        // Same routing as the comment item in more(), but to the host's home page; it needs
        // liveInfoModel and lookLiveEntitiy to be set.
        routerEntity.setType("navigateTo");
        routerEntity.setLink("/pages/AnchorHome/index");
        routerEntity.setWebPath("https://app.shop.example/m/#");
        routerEntity.setData("?live_id="+liveInfoModel.getLive_id());
        routerEntity.setUuid(lookLiveEntitiy.getUuid());

        Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
        intent.putExtra("INTENT_DATA", routerEntity);
        binding.getRoot().getContext().startActivity(intent);

    }

    /**
     * 直播商品
     */
    public void live_product(){

        // Keyed by the record id getId(). On failure productModels keeps its old value, so cart()
        // stays inert if the products never loaded.
        RetrofitUtils.getInstance().getApiServer().live_product(liveInfoModel.getId() + "").compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<PageData<ProductModel>>>() {
            @Override
            public void onSuccess(BaseModel<PageData<ProductModel>> data) {
                productModels = data.getData().getData();
            }

            @Override
            public void onFail(ApiException e) {

            }
        });
    }

    /**
     * 分享
     */
    public void share() {
        // Checks through UMShareAPI that WeChat is installed before showing the share sheet;
        // otherwise it shows the install notice.
        if(avail_weixin()){
            share_weixin();
        }else {
            weixin_uninstall();
        }
    }

    /**
     * 微信分享
     */
    public void share_weixin() {
        // live_share(), live_find() or get_user() has not returned yet, or it failed, so the tap does nothing.
        if (liveShareModel==null||liverModel==null||userModel==null){
            return;
        }
        // A bottom sheet: its window gravity is BOTTOM, and after show() it gets a transparent
        // background, full width and wrap-content height.
        final AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(),R.style.bottom_dialog);
        View inflate = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_share, null);
        builder.setView(inflate);

        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();

        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Each option casts the root view's context to PlaybackActivity, so that context must be
        // the activity itself. Each one passes detail_id with cached share, host, broadcast and
        // user data, then closes the sheet.
        inflate.findViewById(R.id.ll_wx_share_min).setOnClickListener(v->{
                /*封面、标题、路径*/
                WXShareUtils.wechat_min(detail_id,liveShareModel.getLive_image(),liveShareModel.getTitle(),(PlaybackActivity) binding.getRoot().getContext());
                alertDialog.dismiss();
        });
        // The friend and moments options send the same arguments and differ only in the
        // WXShareUtils method they call.
        inflate.findViewById(R.id.ll_wx_share_friend).setOnClickListener(v->{
                /*房间异化、主播头像、主播昵称、直播标题、用户头像、用户昵称、邀请码、封面*/
                WXShareUtils.wechat_friend(detail_id,(PlaybackActivity) binding.getRoot().getContext(),liverModel.getLive_info().getAvatar(),liverModel.getLive_info().getNickname(),
                        false,liveInfoModel.getTitle(),userModel.getAvatar(),userModel.getNickname(),liveShareModel.getCode(),liveShareModel.getLive_image());
                alertDialog.dismiss();
        });
        inflate.findViewById(R.id.ll_wx_share_moments).setOnClickListener(v->{
                WXShareUtils.wechat_moments(detail_id,(PlaybackActivity) binding.getRoot().getContext(),liverModel.getLive_info().getAvatar(),liverModel.getLive_info().getNickname(),
                        false,liveInfoModel.getTitle(),userModel.getAvatar(),userModel.getNickname(),liveShareModel.getCode(),liveShareModel.getLive_image());
            alertDialog.dismiss();
        });

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Not cancellable, so only the OK button closes it. After show() it is sized to 259 by 134 dp,
     * converted to pixels.
     */
    public void weixin_uninstall() {

        AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext());
        View inflate = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_weixin_uninstall, null);
        builder.setView(inflate);

        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        inflate.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            alertDialog.dismiss();
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(ViewUtils.dip2px(binding.getRoot().getContext(), 259), ViewUtils.dip2px(binding.getRoot().getContext(), 134));
    }

    public boolean avail_weixin(){
        // Asks UMShareAPI whether the WeChat app is installed; the cast needs the root view's
        // context to be the PlaybackActivity.
        return UMShareAPI.get(binding.getRoot().getContext()).isInstall((PlaybackActivity) binding.getRoot().getContext(), SHARE_MEDIA.WEIXIN);
    }

    /**
     * 购物车
     */
    public void cart() {
        // Nothing opens until live_product has returned at least one product.
        if (productModels==null||productModels.size()==0){
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(),R.style.bottom_dialog);
        View inflate = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_look_live_cart, null);
        builder.setView(inflate);
        final RecyclerView recyclerView = inflate.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(binding.getRoot().getContext(),LinearLayoutManager.VERTICAL,false));
        recyclerView.addItemDecoration(new GridItemDecorationUtils.Builder(binding.getRoot().getContext())
                .setColorResource(android.R.color.transparent)
                .setShowLastLine(true)
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .setHorizontalSpan(binding.getRoot().getContext().getResources().getDimension(R.dimen.dp_14))
                .build());
        final PlaybackCartAdapter playbackCartAdapter = new PlaybackCartAdapter(R.layout.item_look_live_cart);
        // Only taps on the add-cart icon are handled. They open the product's /detail/ route with
        // ROOM_ID as the detail_id query, and this entity sets no web base path, unlike those in
        // more() and liver().
        playbackCartAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_add_cart:
                    AppRouterEntity routerEntity = new AppRouterEntity();
                    routerEntity.setUuid(lookLiveEntitiy.getUuid());
                    routerEntity.setData("?detail_id="+Constant.ROOM_ID);
                    routerEntity.setLink("/detail/"+playbackCartAdapter.getItem(position).getProduct_id());
                    routerEntity.setType("navigateTo");
                    Intent intent = new Intent(binding.getRoot().getContext(), WebViewActivity.class);
                    intent.putExtra("INTENT_DATA", routerEntity);
                    binding.getRoot().getContext().startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(playbackCartAdapter);
        // Hands the cached productModels list to the adapter as its data.
        playbackCartAdapter.setNewData(productModels);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();
        Window window = alertDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sized to 90% of the screen width and 70% of its height, truncated to int pixels; for
        // example, a 1080 px wide screen gives 972.
        alertDialog.getWindow().setLayout((int)(ViewUtils.getScreenWidth(binding.getRoot().getContext())*0.9), (int)(ViewUtils.getScreenHeight(binding.getRoot().getContext())*0.7));
    }
    /**
     * 直播结束弹窗
     */
    public void live_end() {
        // The field stays set while the dialog exists, so repeated end events show only one
        // dialog.
        if (alertDialog!=null){
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(binding.getRoot().getContext(), R.style.bottom_dialog_cover_8);
        View inflate = LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.dialog_live_end, null);

        TextView tv_nickname = inflate.findViewById(R.id.tv_nickname);
        TextView tv_live_end = inflate.findViewById(R.id.tv_live_end);
        tv_live_end.setText("回放已结束");

        // Reads liveInfoModel, and liverModel for the avatar when live_find() has succeeded.
        tv_nickname.setText(liveInfoModel.getTitle());
        ImageView iv_avatar = inflate.findViewById(R.id.iv_avatar);
        // thumbnail(0.3f) shows a 30%-size version while the full avatar loads, with a 1 dp white
        // border from the bordered circle transform.
        if (liverModel!=null) Glide.with(BogegeApplication.getInstance()).load(liverModel.getLive_info().getAvatar()).circleCrop().thumbnail(0.3f).apply(RequestOptions.bitmapTransform(new CropCircleWithBorderTransformation(ViewUtils.dip2px(binding.getRoot().getContext(), 1), binding.getRoot().getContext().getResources().getColor(R.color.white)))).into(iv_avatar);
        TextView tv_live_id = inflate.findViewById(R.id.tv_live_id);
        tv_live_id.setText("直播ID:100" + detail_id);
        TextView tv_look_number = inflate.findViewById(R.id.tv_look_number);
        // The total viewer count is shown as the raw number, not abbreviated with W as in the
        // header.
        tv_look_number.setText("总观看人数" + liveInfoModel.getMax_online_qty());
        builder.setView(inflate);
        // Not cancellable: only tv_come_back closes it, and that also finishes the activity.
        builder.setCancelable(false);
        alertDialog = builder.create();
        //关闭回放页
        inflate.findViewById(R.id.tv_come_back).setOnClickListener(v -> {
            alertDialog.dismiss();
            // Clearing the field lets a later live_end() build the dialog again.
            alertDialog = null;
            ((PlaybackActivity)binding.getRoot().getContext()).finish();
        });
        // Kept in the field so that live_follow and live_delete_follow can restyle it. Its
        // starting style mirrors follow_status at the time the dialog is built.
        tv_follow = inflate.findViewById(R.id.tv_follow);
        tv_follow.setText(follow_status == 1 ? "已关注" : "关注");
        tv_follow.setShaderEndColor(Color.parseColor(follow_status == 1 ? "#333333" : "#FF5741"));
        tv_follow.setShaderStartColor(Color.parseColor(follow_status == 1 ? "#333333" : "#FF5741"));
        tv_follow.setOnClickListener(v -> {
            follow();
        });
        alertDialog.show();
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(ViewUtils.getScreenWidth(binding.getRoot().getContext()),ViewUtils.getScreenHeight(binding.getRoot().getContext()));
    }

    /**
     * 获取分享信息
     */
    public void live_share(){
        // Request parameters: the host live_id, detail_id and fixed user_type and routine_url
        // values. String.valueOf turns a null detail_id into the text "null".
        Map<String,String> map = new HashMap<>();
        map.put("id",String.valueOf(liveInfoModel.getLive_id()));
        map.put("detail_id",String.valueOf(detail_id));
        map.put("user_type","routine");
        map.put("routine_url","pages/watchLive/index");

        RetrofitUtils.getInstance().getApiServer().live_share(map).compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<LiveShareModel>>() {
            @Override
            public void onSuccess(BaseModel<LiveShareModel> data) {
                // Cached for share_weixin, which needs it before the share sheet can open.
                liveShareModel= data.getData();
            }

            @Override
            public void onFail(ApiException e) {

            }
        });
    }

}
