/*
 * Plays back a recorded live session with a Tencent TXLivePlayer, alongside a chat message list
 * and a floating-icon animation. Most state is kept on the presenter. initView builds the chat
 * RecyclerView and the keyboard handling. initData reads the session entity from the intent, asks
 * the presenter for user and notice details, creates and configures the player, and loads the six
 * animation bitmaps. Player progress events update the time labels and progress bar and end the
 * session at the final second, while the lifecycle callbacks resume, pause and stop the player.
 */
package com.lordaria.bogege.playback;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.LiveSpeakAdapter;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.databinding.ActivityPlaybackBinding;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.listener.SoftKeyBoardListener;
import com.lordaria.bogege.utils.ViewUtils;
import com.lordaria.bogege.widget.DivergeView;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;

import java.util.ArrayList;

import org.json.JSONObject;

public class PlaybackActivity extends BaseActivity<ActivityPlaybackBinding, PlaybackPresenter>{

    @Override
    public PlaybackPresenter getPresenter() {
        // The presenter shares this binding, so both sides update the same views.
        return new PlaybackPresenter(binding);
    }

    @Override
    public void initView() {
        init_status_bar();

        // Kept on the presenter so the keyboard callback below can reach it to scroll the list.
        presenter.layoutManager = new LinearLayoutManager(binding.getRoot().getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(presenter.layoutManager);
        presenter.liveSpeakAdapter = new LiveSpeakAdapter(R.layout.item_live_message);
        binding.recyclerView.setAdapter(presenter.liveSpeakAdapter);

        // Lifts the input row above the soft keyboard while it is shown, and returns it to its
        // resting margin when it is hidden.
        SoftKeyBoardListener.setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);//这里是设置子控件相对于父控件的位置
                // Example: a 600px keyboard on a screen where 17dp comes to 51px gives a bottom
                // margin of 651px.
                params.bottomMargin = height + ViewUtils.dip2px(binding.getRoot().getContext(), 17);
                binding.llInput.setLayoutParams(params);

                // The 200 ms delay lets the relayout with the new margin finish before the list
                // jumps to its last message at offset 0.
                presenter.handler.postDelayed(() -> {
                    presenter.layoutManager.scrollToPositionWithOffset(presenter.liveSpeakAdapter.getItemCount() - 1, 0);
                }, 200);
            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayoutCompat.LayoutParams params = new LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);//这里是设置子控件相对于父控件的位置
                // Restores the 17dp resting margin without the keyboard height; no scroll is done
                // on hide.
                params.bottomMargin = ViewUtils.dip2px(binding.getRoot().getContext(), 17);
                binding.llInput.setLayoutParams(params);
            }
        });

    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
        // If this extra is missing, the getData call below throws inside the try and the exception
        // is swallowed.
        presenter.lookLiveEntitiy = (LookLiveEntity) getIntent().getSerializableExtra("INTENT_DATA");
        try {
            // getData holds a JSON string. A parse failure or a missing detail_id key is ignored,
            // and detail_id is then not assigned by this block.
            JSONObject object = new JSONObject((presenter.lookLiveEntitiy.getData()));
            presenter.detail_id = object.getString("detail_id");
        } catch (Exception e) { }


        presenter.get_user();
        presenter.live_notice_detail();

        // 创建player对象
        presenter.txLivePlayer = new TXLivePlayer(this);
        presenter.txLivePlayConfig = new TXLivePlayConfig();
        // A failed connection is retried up to three times.
        presenter.txLivePlayConfig.setConnectRetryCount(3);
        presenter.txLivePlayer.setConfig(presenter.txLivePlayConfig);
        // 监听Event
        presenter.txLivePlayer.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle bundle) {
                // Hides the loading indicator that is shown at the end of initData.
                if (event == TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED) {
                    presenter.hide_loading();
                } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
                    // Both values are whole seconds. For example, 3725 prints as 01:02:05, because
                    // 3725/60/60 = 1, 3725/60%60 = 2 and 3725%60 = 5.
                    int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS); // 秒格式
                    int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
                    binding.tvProgressTime.setText(String.format("%02d:%02d:%02d", progress / 60 / 60, progress / 60 % 60, progress % 60));
                    binding.tvMaxTime.setText(String.format("%02d:%02d:%02d", duration / 60 / 60, duration / 60 % 60, duration % 60));
                    // The progress bar uses seconds as its unit, the same as the labels.
                    binding.progressBar.setProgress(progress);
                    binding.progressBar.setMax(duration);

                    // Exact equality means playback ends only on a progress event that reports the
                    // full duration.
                    if (duration == progress) {
                        presenter.txLivePlayer.stopPlay(false);
                        presenter.live_end();
                    }
                }
            }

            @Override
            public void onNetStatus(Bundle bundle) {
            }
        });
        presenter.show_loading();

        // Six icons, so the valid items for the Provider are the indices 0 to 5.
        presenter.mList = new ArrayList<>();
        // Each cast assumes the mipmap resolves to a BitmapDrawable.
        presenter.mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_skirt, null)).getBitmap());
        presenter.mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_clothes, null)).getBitmap());
        presenter.mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_umbrella, null)).getBitmap());
        presenter.mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_beauty_lipstick, null)).getBitmap());
        presenter.mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_shoes, null)).getBitmap());
        presenter.mList.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_handbag, null)).getBitmap());
        // Posted so that it runs after layout, when getMeasuredWidth is known. For example, a
        // width of 720 gives an end point of (360, 0), which is the top centre. The provider is
        // attached only after the end point is set.
        binding.divergeView.post(new Runnable() {
            @Override
            public void run() {
                binding.divergeView.setEndPoint(new PointF(binding.divergeView.getMeasuredWidth()/2, 0));
                binding.divergeView.setDivergeViewProvider(new Provider());
            }
        });

    }


    /**
     * Feeds DivergeView by index. The item must be an Integer inside mList's bounds, and null is
     * returned while mList is not yet built.
     */
    class Provider implements DivergeView.DivergeViewProvider {
        @Override
        public Bitmap getBitmap(Object item) {
            return presenter.mList == null ? null : presenter.mList.get((int)item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs txLivePlayer to have been created by initData.
        presenter.txLivePlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.txLivePlayer.pause();
    }

    /**
     * The View parameter lets this method serve as a click handler; it only closes the screen.
     */
    public void exit(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is stopped before the video view is torn down.
        presenter.txLivePlayer.stopPlay(true);
        binding.txCloudVideo.onDestroy();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_playback;
    }

}
