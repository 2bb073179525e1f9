/*
 * Shared setup for the live-page tests. open logs in, grants the camera and microphone only when
 * asked, launches LiveActivty with a PushLiveEntity for live detail 11, and returns once the user,
 * the detail and the share data have arrived. The other helpers click generated binding views by
 * slot, return the latest dialog, search a view tree for text, check that a dialog's text fits,
 * and read the live detail from the server.
 */
package com.lordaria.bogege.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.entity.PushLiveEntity;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;


/**
 * 开播页测试共用：以 PushLiveEntity 打开 LiveActivty，并以其他用户身份调后台
 */
abstract class LiveTestBase extends AppTestBase {

    /**
     * With granted false, the permission request is left for the test to answer.
     */
    protected LiveActivty open(boolean granted) throws Exception {
        login();
        if (granted) {
            grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        }
        Intent intent = new Intent().putExtra("INTENT_DATA",
                new Gson().fromJson("{\"id\":\"11\",\"push_url\":\"rtmp://127.0.0.1/live/11\"}", PushLiveEntity.class));
        LiveActivty activity = launch(LiveActivty.class, intent);
        // All three must hold before returning: the live id text, the count text, and the
        // presenter's private share data.
        wait_for("用户、直播详情与分享数据", () -> activity.binding.tvLiveId.length() > 0
                && activity.binding.tvLiveContent.length() > 0
                && ReflectionHelpers.getField(activity.presenter, "liveShareModel") != null);
        return activity;
    }

    /** 点击绑定类里没有公开字段的控件 */
    protected static void click_bound(Object binding, int slot) {
        // The slot is appended to "mboundView", so slot 9 reads the field mboundView9.
        click(ReflectionHelpers.<View>getField(binding, "mboundView" + slot));
    }

    protected static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** 弹窗里是否有这段文字 */
    protected static boolean shows(View view, CharSequence text) {
        return find(view, text) != null;
    }

    /** 弹窗在代码给的窗口大小里完整显示这段文字：排好的行不高于控件（NATIVE 图形模式下按真实字体排版） */
    protected static boolean shows_whole(Dialog dialog, CharSequence text) {
        TextView view = find(dialog.getWindow().getDecorView(), text);
        // The laid-out text must fit the height left after padding. For example, a 200-high view
        // with 20 of padding at the top and 20 at the bottom leaves 160, so a 180-high layout does
        // not count as whole.
        return view != null && view.getLayout().getHeight() <= view.getHeight() - view.getTotalPaddingTop() - view.getTotalPaddingBottom();
    }

    /**
     * Depth-first search that returns the first match in child order. It compares plain strings,
     * so spans do not affect matching.
     */
    private static TextView find(View view, CharSequence text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static JsonObject detail() throws Exception {
        // Returns the "info" object of the detail-11 notice, requested with the test token.
        return api(TOKEN, "api/live/notice_detail?detail_id=11", null).getAsJsonObject("info");
    }
}
