/*
 * Screen for broadcasting a live stream. It wires the message input, the keyboard-aware layout and
 * the toolbar. initData then reads the PushLiveEntity from the intent, stores its id as the IM
 * room id, loads the avatar and asks for camera and microphone permission. If permission is
 * granted, the presenter's TXLivePusher is built and the camera preview starts; if it is refused,
 * a dialog offers to ask again. On destroy, an active broadcast is stopped before the service is
 * stopped.
 */
package com.lordaria.bogege.live;

import android.Manifest;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.databinding.ActivityLiveBinding;
import com.lordaria.bogege.entity.PushLiveEntity;
import com.lordaria.bogege.listener.SoftKeyBoardListener;
import com.lordaria.bogege.utils.ToastUtils;
import com.lordaria.bogege.utils.ViewUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;

import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation;

public class LiveActivty extends BaseActivity<ActivityLiveBinding, LivePresenter> {


    @Override
    public LivePresenter getPresenter() {
        return new LivePresenter(binding);
    }

    @Override
    public void initView() {
        init_status_bar();
        binding.toolbar.setNavigationOnClickListener(view -> finish());
        //默认不开播
        binding.setLiveing(false);

        // Only the IME send action is handled. Trimmed, non-blank text is sent through the
        // presenter and the field is cleared. Blank input sends nothing but still consumes the
        // action by returning true.
        binding.etContent.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (!TextUtils.isEmpty(binding.etContent.getText().toString().trim())){
                    presenter.msg_put(binding.etContent.getText().toString().trim());
                    binding.etContent.setText("");
                }

                return true;
            }
            return false;
        });

        //监听字数限制
        binding.etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Warns only when the trimmed text is exactly 50 characters long; the length
                // itself is not capped here.
                if (!TextUtils.isEmpty(binding.etContent.getText().toString().trim())) {
                    if (binding.etContent.getText().toString().trim().length() == 50) {
                        ToastUtils.showShort("不能超过50个字");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        SoftKeyBoardListener.setListener(LiveActivty.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                // Lifts the input bar by the keyboard height plus 17dp, converted to pixels by
                // ViewUtils.dip2px.
                layoutParams.bottomMargin = height + ViewUtils.dip2px(binding.getRoot().getContext(), 17);
                binding.llInput.setLayoutParams(layoutParams);
                // After 200 ms, scrolls the list so that its last item sits at offset 0.
                presenter.handler.postDelayed(()->{
                    presenter.layoutManager.scrollToPositionWithOffset(presenter.liveSpeakAdapter.getItemCount()-1, 0);
                },200);

            }

            @Override
            public void keyBoardHide(int height) {
                LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
                // Restores the plain 17dp bottom margin once the keyboard hides.
                layoutParams.bottomMargin = ViewUtils.dip2px(binding.getRoot().getContext(), 17);
                binding.llInput.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
        // The intent must carry a PushLiveEntity under INTENT_DATA; its id is read straight away,
        // so a missing extra fails here.
        presenter.pushLiveEntity= (PushLiveEntity) getIntent().getSerializableExtra("INTENT_DATA");
        // JWebSocketClient sends this room id in its join_room request.
        Constant.ROOM_ID=presenter.pushLiveEntity.getId();

        // Shows the app logo in the avatar view, cropped to a circle with a zero-width transparent
        // border.
        Glide.with(BogegeApplication.getInstance())
                .asBitmap()
                .load(R.mipmap.logo)
                .apply(RequestOptions.bitmapTransform(
                        new CropCircleWithBorderTransformation(0, getResources().getColor(android.R.color.transparent)))).into(binding.ivAvatar);
        //权限
        init_permission();
        presenter.get_user();
        presenter.live_notice_detail();
    }

    /**
     * 获取权限
     */
    private void init_permission() {
        // Requests both permissions together; granted is true only when both are allowed.
        new RxPermissions(this)
                .request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA)
                .subscribe(granted -> {
                    if (granted) {
                        init_config();
                    } else {
                        confirm_permission();
                    }
                });
    }

    /**
     * Shown after a refusal. OK dismisses the dialog and calls init_permission again, Cancel only
     * dismisses it, and back or outside taps cannot close it.
     */
    public void confirm_permission(){

        AlertDialog.Builder builder=new AlertDialog.Builder(binding.getRoot().getContext());
        View view= LayoutInflater.from(binding.getRoot().getContext()).inflate(R.layout.layout_permission_confirm,null);
        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alertDialog=builder.create();

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        view.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            init_permission();

            alertDialog.dismiss();
        });
        // Once the dialog is showing, it gets a transparent background and a fixed window size of
        // 259 by 134 dp.
        alertDialog.show();
        //去除外边距
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        alertDialog.getWindow().setLayout(ViewUtils.dip2px(binding.getRoot().getContext(),259),ViewUtils.dip2px(binding.getRoot().getContext(),134));
    }

    /**
     * 初始化推流配置
     */
    private void init_config() {
        // The config and pusher are created only here, after both permissions are granted. The
        // noise-suppressing config is applied before the preview starts in pusherTxCloudView, and
        // then the quality and a beauty level of 0 are set.
        presenter.mLivePushConfig = new TXLivePushConfig();
        // ANS：音频降噪
        presenter.mLivePushConfig.enableANS(true);
        //实例化推流器

        presenter.mLivePusher = new TXLivePusher(binding.getRoot().getContext());
        //使用推流器设置推流配置
        presenter.mLivePusher.setConfig(presenter.mLivePushConfig);
        //开启摄像头预览
        presenter.mLivePusher.startCameraPreview( binding.pusherTxCloudView);
        //设置分辨率
        presenter.mLivePusher.setVideoQuality(2, false, false);
        //关闭美颜
        presenter.mLivePusher.getBeautyManager().setBeautyLevel(0);
    }


    @Override
    protected void onDestroy() {
        // stop_live runs only while the binding reports an active broadcast, whereas stopService
        // runs in every case.
        super.onDestroy();
        //手动关闭直播
        if (binding.getLiveing()) {
            presenter.stop_live();
        }
        presenter.stopService();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_live;
    }
}
