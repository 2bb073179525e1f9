/*
 * Plays a live stream and runs a chat overlay on top of it. initView sets up the message list,
 * moves the input row when the keyboard opens or closes, and sends text on the keyboard's send
 * action. initData reads the intent, registers for EventBus messages, asks the presenter for the
 * user and notice data, and sets up the Tencent player. It also loads six bitmaps for the floating
 * like animation. The two subscriber methods update the viewer and like counters and add chat
 * rows. The lifecycle methods pause and resume the player, and onDestroy stops playback, sends a
 * leave message over the socket and unregisters.
 */
package com.lordaria.bogege.video;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.LiveSpeakAdapter;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.databinding.ActivityVideoBinding;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.listener.SoftKeyBoardListener;
import com.lordaria.bogege.model.LikeMessageModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.service.JWebSocketClientService;
import com.lordaria.bogege.utils.ToastUtils;
import com.lordaria.bogege.utils.ViewUtils;
import com.lordaria.bogege.widget.DivergeView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Shared state lives in fields on the presenter: the player, the adapter, the layout manager, the
 * handler, and the user and live info. Both this activity and the presenter read and write those
 * same objects.
 */
public class VideoActivity extends BaseActivity<ActivityVideoBinding, VideoPresenter> {
    @Override
    public VideoPresenter getPresenter() {
        // Passing the binding lets the presenter drive the same views this activity configures.
        return new VideoPresenter(binding);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_video;
    }

    @Override
    public void initView() {
        init_status_bar();
        // The layout manager and adapter are stored on the presenter so the keyboard and message
        // handlers can later scroll to the newest item through them.
        presenter.layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(presenter.layoutManager);
        presenter.liveSpeakAdapter = new LiveSpeakAdapter(R.layout.item_live_message);
        binding.recyclerView.setAdapter(presenter.liveSpeakAdapter);

        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                // The input row is lifted by the keyboard height plus 17 dp. For example, a 600 px
                // keyboard with 17 dp mapping to 34 px gives a bottom margin of 634 px.
                layoutParams.bottomMargin = height + ViewUtils.dip2px(binding.getRoot().getContext(), 17);
                binding.llInput.setLayoutParams(layoutParams);
                // The scroll waits 200 ms so the list can lay out at its reduced height before it
                // jumps to the last message.
                presenter.handler.postDelayed(() -> {
                    presenter.layoutManager.scrollToPositionWithOffset(presenter.liveSpeakAdapter.getItemCount() - 1, 0);
                }, 200);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                // Each call builds a new LayoutParams, which replaces any other layout settings on
                // llInput, and sets only the fixed 17 dp margin.
                layoutParams.bottomMargin = ViewUtils.dip2px(binding.getRoot().getContext(), 17);
                binding.llInput.setLayoutParams(layoutParams);
            }
        });
        binding.etContent.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME send action is handled. Blank or whitespace-only input sends nothing,
            // but true is still returned, so the action is consumed either way. Sent text is
            // trimmed first.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!TextUtils.isEmpty(binding.etContent.getText().toString().trim()))
                    presenter.msg_put(binding.etContent.getText().toString().trim());
                return true;
            }
            return false;
        });
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(binding.etContent.getText().toString().trim()))
                    return;
                // The toast appears only when the trimmed length is exactly 50, so it fires at
                // that length and not for longer text.
                if (binding.etContent.getText().toString().trim().length() == 50) {
                    ToastUtils.showShort("不能超过50个字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
        // The intent must carry a LookLiveEntity under INTENT_DATA. Its data string is parsed as
        // JSON to get detail_id. If the entity is null, or parsing fails, the exception is
        // swallowed and detail_id is left unchanged.
        presenter.lookLiveEntitiy = (LookLiveEntity) getIntent().getSerializableExtra("INTENT_DATA");
        try {
            JSONObject result = new JSONObject(presenter.lookLiveEntitiy.getData());
            presenter.detail_id = result.getString("detail_id");
        } catch (Exception e) {
        }
        // Registers the two @Subscribe methods below. onDestroy unregisters them.
        EventBus.getDefault().register(this);
        presenter.get_user();
        presenter.live_notice_detail();
        presenter.txLivePlayer = new TXLivePlayer(this);
        presenter.txLivePlayConfig = new TXLivePlayConfig();
        //当网络出现抖动或者不稳定时，重试的次数
        presenter.txLivePlayConfig.setConnectRetryCount(3);
        presenter.txLivePlayer.setConfig(presenter.txLivePlayConfig);
        presenter.txLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // A network-disconnect error ends the live view through presenter.live_end. The
                // first play-begin event hides the loading animation that is shown just below.
                if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {//网络断开
                    presenter.live_end();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {//隐藏加载动画
                    presenter.hide_loading();
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {

            }
        });
        presenter.show_loading();

        // The list holds six bitmaps at indexes 0 to 5. Provider looks them up by the Integer item
        // DivergeView passes, so items must fall in that range. Each drawable must be a
        // BitmapDrawable for the cast to succeed.
        presenter.mList = new ArrayList<>();
        Drawable icSkirt = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_skirt, null);
        presenter.mList.add(((BitmapDrawable) icSkirt).getBitmap());
        Drawable ic_clothes = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_clothes, null);
        presenter.mList.add(((BitmapDrawable) ic_clothes).getBitmap());
        Drawable ic_umbrella = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_umbrella, null);
        presenter.mList.add(((BitmapDrawable) ic_umbrella).getBitmap());
        Drawable ic_beauty = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_beauty_lipstick, null);
        presenter.mList.add(((BitmapDrawable) ic_beauty).getBitmap());
        Drawable ic_shoes = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_shoes, null);
        presenter.mList.add(((BitmapDrawable) ic_shoes).getBitmap());
        Drawable ic_handbag = ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_handbag, null);
        presenter.mList.add(((BitmapDrawable) ic_handbag).getBitmap());
        // This is posted so it runs after layout, when the measured width is known. The end point
        // is the top centre: a 301 px wide view gives (150, 0), because integer division drops the
        // half pixel.
        binding.divergeView.post(() -> {
            binding.divergeView.setEndPoint(new PointF(binding.divergeView.getMeasuredWidth() / 2, 0));
            binding.divergeView.setDivergeViewProvider(new Provider());
        });
    }

    class Provider implements DivergeView.DivergeViewProvider {

        @Override
        public Bitmap getBitmap(Object item) {
            // Returns null until initData has built the bitmap list.
            if (presenter.mList == null) {
                return null;
            } else {
                return presenter.mList.get((Integer) item);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageModel messageModel) {
        // The outer check passes for messages from another user or of type IN. An IN message from
        // this same user updates the counters, but the inner check keeps it out of the chat list.
        // Any other message from this user is ignored. user_id is parsed with Integer.valueOf, so
        // a non-numeric id throws.
        if(Integer.valueOf(messageModel.getUser_id())!=presenter.userModel.getUid()||messageModel.getType().equals("IN")){
            presenter.liveInfoModel.setLike_qty(messageModel.getLike_qty());
            // The online count from the message is stored as max_online_qty and shown as the
            // viewer count.
            presenter.liveInfoModel.setMax_online_qty(messageModel.getOnline_qty());
            String maxOnline = "";
            // Counts of 10000 or more are divided by 10000 and suffixed with W. Smaller counts are
            // printed as they are.
            if (presenter.liveInfoModel.getMax_online_qty() >= 10000)
                maxOnline = presenter.liveInfoModel.getMax_online_qty() / 10000 + "W";
            else
                maxOnline = String.valueOf(presenter.liveInfoModel.getMax_online_qty());
            String likeQty = "";
            if (presenter.liveInfoModel.getLike_qty() >= 10000)
                likeQty = presenter.liveInfoModel.getLike_qty() / 10000 + "W";
            else
                likeQty = String.valueOf(presenter.liveInfoModel.getLike_qty());
            binding.tvLiveContent.setText(maxOnline + "人观看  |  " + likeQty + "个赞");
            if (!messageModel.getType().equals("IN") || presenter.userModel.getUid() != Integer.valueOf(messageModel.getUser_id())) {
                presenter.liveSpeakAdapter.addData(messageModel);
                // The scroll waits 200 ms so the newly added row is laid out before the list jumps
                // to it.
                presenter.handler.postDelayed(() -> {
                    presenter.layoutManager.scrollToPositionWithOffset(presenter.liveSpeakAdapter.getItemCount() - 1, 0);
                }, 200);
            }
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeMessage(LikeMessageModel messageModel) {
        // A like event changes only the like count. The viewer count is redrawn from the stored
        // value using the same W formatting as onMessage.
        presenter.liveInfoModel.setLike_qty(messageModel.getLike_qty());
        String maxOnline = "";
        if (presenter.liveInfoModel.getMax_online_qty() >= 10000)
            maxOnline = presenter.liveInfoModel.getMax_online_qty() / 10000 + "W";
        else
            maxOnline = String.valueOf(presenter.liveInfoModel.getMax_online_qty());
        String likeQty = "";
        if (presenter.liveInfoModel.getLike_qty() >= 10000)
            likeQty = presenter.liveInfoModel.getLike_qty() / 10000 + "W";
        else
            likeQty = String.valueOf(presenter.liveInfoModel.getLike_qty());
        binding.tvLiveContent.setText(maxOnline + "人观看  |  " + likeQty + "个赞");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player follows the activity's visibility: it resumes here and pauses in onPause.
        presenter.txLivePlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.txLivePlayer.pause();
    }

    /**
     * The public method with a single View parameter has the shape used by layout click handlers.
     * It only finishes the activity, and teardown happens in onDestroy.
     */
    public void exit(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped with true so its last frame is also cleared, and then the video
        // view is destroyed.
        presenter.txLivePlayer.stopPlay(true);
        binding.txCloudVideo.onDestroy();
        try {
            // Builds a leave_room message with the room id and live id and sends it over the
            // shared socket client. Any exception, such as a null client or missing live info, is
            // ignored so the rest of teardown still runs.
            JSONObject json = new JSONObject();
            json.put("type", "leave_room");
            JSONObject data = new JSONObject();
            data.put("room_id", Constant.ROOM_ID);
            data.put("live_id", presenter.liveInfoModel.getLive_id());
            json.put("data", data);
            JWebSocketClientService.jWebSocketClient.send(json.toString());
        } catch (Exception e) {
        }
        // The service is stopped and EventBus unregistered only after the leave message has been
        // handed to the socket.
        presenter.stopService();
        EventBus.getDefault().unregister(this);
    }
}
