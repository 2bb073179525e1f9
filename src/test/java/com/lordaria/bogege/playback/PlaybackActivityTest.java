/*
 * Drives PlaybackActivity under Robolectric for replay detail 12, checks the bound views and the
 * presenter state, then pushes player events straight into the listener held by the presenter's
 * txLivePlayer. The events move the progress labels and bar and finally raise the end dialog.
 * open() logs in, launches with the intent from VideoActivityTest.entry, and returns only once
 * every presenter field the asserts read has been filled. The shared helpers (entry, field,
 * play_event, follow, route, cart_item, report, share, sibling) come in through the static
 * wildcard import of VideoActivityTest.
 */
package com.lordaria.bogege.playback;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;
import com.lordaria.bogege.databinding.ActivityPlaybackBinding;
import com.lordaria.bogege.model.LiveShareModel;
import com.lordaria.bogege.model.MessageModel;

import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import static com.lordaria.bogege.video.VideoActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class PlaybackActivityTest extends AppTestBase {

    /** 任务 27：打开回放：详情、主播、全部消息按时间排序、商品、分享数据、点播、进度、播完弹窗 */
    @Test
    public void open_replay() throws Exception {
        PlaybackActivity a = open();
        ActivityPlaybackBinding b = a.binding;
        assertEquals("直播ID:10012", b.tvLiveId.getText().toString());
        assertEquals("58人观看  |  9个赞", b.tvLiveContent.getText().toString());
        assertEquals("点赞", b.tvFabulous.getText().toString());
        assertEquals("波哥好物", b.tvLiveName.getText().toString());
        assertEquals("关注", b.tvFollow.getText().toString());
        // open() already waited for exactly two chat items, so this order check depends on the
        // presenter sorting the whole message list by time.
        List<MessageModel> chat = a.presenter.liveSpeakAdapter.getData();
        assertEquals("围巾很暖和", chat.get(0).getDesc());
        assertEquals("已下单", chat.get(1).getDesc());
        // field() reads private presenter fields by name through reflection, so renaming
        // productModels or liveShareModel breaks these tests at run time, not at compile time.
        assertEquals(1, ((List<?>) field(a.presenter, "productModels")).size());
        assertTrue(((LiveShareModel) field(a.presenter, "liveShareModel")).getCode().endsWith("/img/code_12_1.png"));
        // The condition looks only at the latest dialog, so any dialog shown after the loading
        // dialog would keep it false until wait_for gives up.
        wait_for("点播就绪后加载框关闭", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());

        // Progress and duration are in seconds: 5 formats as 00:00:05, and 3725 = 3600 + 120 + 5
        // formats as 01:02:05, while the bar takes the raw numbers as its progress and max.
        play_event(a.presenter.txLivePlayer, 2005, progress(5, 3725));
        assertEquals("00:00:05", b.tvProgressTime.getText().toString());
        assertEquals("01:02:05", b.tvMaxTime.getText().toString());
        assertEquals(5, b.progressBar.getProgress());
        assertEquals(3725, b.progressBar.getMax());
        // A progress event whose value equals the duration is what opens the end dialog, so the
        // latest dialog read next is that dialog.
        play_event(a.presenter.txLivePlayer, 2005, progress(3725, 3725));
        Dialog end = ShadowDialog.getLatestDialog();
        assertEquals("回放已结束", ((TextView) end.findViewById(R.id.tv_live_end)).getText().toString());
        // The total shown here is the same 58 as the viewer count in the detail line.
        assertEquals("总观看人数58", ((TextView) end.findViewById(R.id.tv_look_number)).getText().toString());
    }

    /** 任务 28：回放点赞（赞数加一）、关注、购物袋、更多、主播主页、分享 */
    @Test
    public void replay_actions() throws Exception {
        PlaybackActivity a = open();
        ActivityPlaybackBinding b = a.binding;
        // The click goes to the icon's parent, the view that acts as the like control.
        click((View) b.ivFabulous.getParent());
        wait_for("已赞", () -> b.tvFabulous.getText().toString().equals("已赞"));
        // Only the like count changes, from 9 to 10; the viewer count stays at 58.
        assertEquals("58人观看  |  10个赞", b.tvLiveContent.getText().toString());
        // The server is asked separately, so the check proves the like reached the backend and not
        // just the label.
        assertEquals(1, api(TOKEN, "api/live/notice_detail", "detail_id=12").getAsJsonObject("info").get("is_like").getAsInt());

        // follow() moves the clock 200 ms before clicking, so the earlier like click cannot get
        // the follow click dropped by the double-click guard.
        follow(b.tvFollow, "已关注", 1);
        // sibling(llMore, -1) is the view just before llMore in the same parent, the cart button,
        // and the replay's first product links to /detail/4.
        assertEquals("/detail/4", cart_item(sibling(b.llMore, -1)).getLink());
        assertEquals("?live_id=5", report(b.llMore).getData());
        click(b.llLiveInfo);
        assertEquals("/pages/AnchorHome/index", route(a).getLink());
        // Only the presence of the mini-program share row is checked, not what it does.
        assertNotNull(share(sibling(b.llMore, 1)));
    }

    /** 主播信息请求失败（后台没有这位主播）：播完仍弹结束框，不崩溃 */
    @Test
    public void failed_anchor_info_still_ends() throws Exception {
        // Points the server's seeded live at live_id 6 before login, reaching two levels of
        // private fields, so the anchor lookup for this replay fails.
        ReflectionHelpers.setField(field(field(server, "seed"), "live"), "live_id", 6);
        login();
        PlaybackActivity a = launch(PlaybackActivity.class, entry("playback", 12));
        // Waits only for share data because liverModel never fills when the anchor request fails,
        // so open() would never return here.
        wait_for("分享数据", () -> field(a.presenter, "liveShareModel") != null);
        play_event(a.presenter.txLivePlayer, 2005, progress(3725, 3725));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // With no anchor info, the nickname view in the end dialog shows the replay title instead.
        assertEquals("冬季清仓回放", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_nickname)).getText().toString());
    }

    /**
     * Used by every test that needs a fully loaded replay; a test that breaks part of the loading
     * waits on its own instead.
     */
    private PlaybackActivity open() throws Exception {
        login();
        PlaybackActivity a = launch(PlaybackActivity.class, entry("playback", 12));
        PlaybackPresenter p = a.presenter;
        // The item count must be exactly 2, the number of messages seeded for replay 12, so this
        // check also fails if extra messages load.
        wait_for("回放数据", () -> p.userModel != null && field(p, "liverModel") != null && field(p, "productModels") != null
                && field(p, "liveShareModel") != null && p.liveSpeakAdapter.getItemCount() == 2);
        return a;
    }

    /**
     * Builds the bundle the player listener reads, under the keys EVT_PLAY_PROGRESS and
     * EVT_PLAY_DURATION, with both values in seconds.
     */
    private static Bundle progress(int progress, int duration) {
        Bundle bundle = new Bundle();
        bundle.putInt("EVT_PLAY_PROGRESS", progress);
        bundle.putInt("EVT_PLAY_DURATION", duration);
        return bundle;
    }
}
