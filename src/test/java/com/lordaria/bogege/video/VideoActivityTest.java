/*
 * Tests the live room in VideoActivity against the AppTestBase server: loading, IM chat and
 * leaving, room actions, the end dialog, a failed detail, and W formatting of counts. Player
 * events and IM messages are injected by calling the listeners directly, and presenter state is
 * read through reflection. The class also holds the public static helpers that
 * PlaybackActivityTest and DoubleClickTest import, so changing entry, follow, route, cart_item,
 * report or share affects those tests too. join() must run before any assert on tvLiveContent,
 * because that text only appears after the room has been entered.
 */
package com.lordaria.bogege.video;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.R;
import com.lordaria.bogege.databinding.ActivityVideoBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.LookLiveEntity;
import com.lordaria.bogege.im.JWebSocketClient;
import com.lordaria.bogege.model.LiveShareModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.service.JWebSocketClientService;
import com.lordaria.bogege.view.WebViewActivity;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;

import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VideoActivityTest extends AppTestBase {

    /** 任务 25：打开直播间：用户、详情、主播、最近 10 条消息、商品、分享数据、播放、绑定 IM 服务 */
    @Test
    public void open_room() throws Exception {
        // Posts nine messages as user 2 before opening, so the room holds more history than it
        // loads; the loaded list then has 11 entries, and its first desc and last nickname fix
        // which ones were kept.
        for (int i = 1; i <= 9; i++) api("token-user-2", "api/live/msg_put", "room_id=11&desc=" + i);
        VideoActivity a = open();
        ActivityVideoBinding b = a.binding;
        assertEquals("直播ID:10011", b.tvLiveId.getText().toString());
        assertEquals("点赞", b.tvFabulous.getText().toString());
        assertEquals("波哥好物", b.tvLiveName.getText().toString());
        assertEquals("关注", b.tvFollow.getText().toString());
        List<MessageModel> chat = a.presenter.liveSpeakAdapter.getData();
        assertEquals(11, chat.size());
        assertEquals("红糖还有货吗", chat.get(0).getDesc());
        assertEquals("郑重提示", chat.get(10).getNickname());
        assertEquals(3, ((List<?>) field(a.presenter, "productModels")).size());
        assertTrue(((LiveShareModel) field(a.presenter, "liveShareModel")).getCode().endsWith("/img/code_11_1.png"));
        // The avatar is set after an image load, so it is waited for rather than asserted at once.
        wait_for("头像", () -> b.ivAvatar.getDrawable() != null);
        wait_for("播放开始后加载框关闭", () -> ShadowDialog.getLatestDialog() instanceof ProgressDialog && !ShadowDialog.getLatestDialog().isShowing());
        join(a);
        // The viewer count depends on who is connected, so only the like-count tail is fixed, and
        // it appears only after join().
        assertTrue(b.tvLiveContent.getText().toString().endsWith("人观看  |  128个赞"));
    }

    /** 任务 26：发言、收到别人的消息和点赞、别人离开（聊天里一行，列表照常布局）、关闭时发 leave_room（在线人数减少） */
    @Test
    public void chat_and_leave() throws Exception {
        login();
        // Built with an ActivityController instead of launch so the test can drive pause, stop and
        // destroy itself at the end.
        ActivityController<VideoActivity> c = Robolectric.buildActivity(VideoActivity.class, entry("live", 11)).setup();
        VideoActivity a = c.get();
        join(a);
        // A thread-safe list because the other client's callbacks fill it while wait_for reads it.
        List<JsonObject> got = new CopyOnWriteArrayList<>();
        WebSocketClient other = viewer(got);
        wait_for("路人甲进入", () -> !got.isEmpty() && "路人甲".equals(last(a).getNickname()) && "IN".equals(last(a).getType()));
        // The online count in the first message the other viewer gets is the baseline for the
        // later arithmetic.
        int online = got.get(0).get("online_qty").getAsInt();

        a.binding.etContent.setText("你好");
        // Sending goes through the IME SEND action on the input, and the input must be empty
        // afterwards.
        a.binding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        wait_for("我的发言", () -> "我".equals(last(a).getNickname()) && "你好".equals(last(a).getDesc()));
        assertEquals("", a.binding.etContent.getText().toString());

        // The text goes into a query string, so it is URL-encoded as UTF-8.
        api("token-user-2", "api/live/msg_put", "room_id=11&desc=" + URLEncoder.encode("主播好", "UTF-8"));
        wait_for("路人甲的发言", () -> "主播好".equals(last(a).getDesc()));
        // This relation call by user 2 counts as a like, which takes the room from 128 to 129.
        api("token-user-2", "api/live/relation", "live_id=5&detail_id=11");
        wait_for("赞数", () -> a.binding.tvLiveContent.getText().toString().endsWith("|  129个赞"));

        close(other);
        wait_for("路人甲离开", () -> "OUT".equals(last(a).getType()));
        // After the other viewer leaves, the count is the baseline minus one.
        assertEquals((online - 1) + "人观看  |  129个赞", a.binding.tvLiveContent.getText().toString());
        // The leave message is the last adapter item, rendered as nickname, colon and the leave
        // text.
        View row = item(a.binding.recyclerView, a.presenter.liveSpeakAdapter.getItemCount() - 1);
        assertEquals("路人甲：离开直播间", ((TextView) row.findViewById(R.id.tv_look_live_content)).getText().toString());

        c.pause().stop().destroy();
        // Destroying the activity sends leave_room, so the server count drops to the baseline
        // minus two: the other viewer and this user.
        wait_for("离开直播间", () -> api(TOKEN, "api/live/notice_detail", "detail_id=11").getAsJsonObject("info").get("online_qty").getAsInt() == online - 2);
    }

    /** 任务 26：点赞、关注/取消关注、购物袋打开商品页、更多里的举报、主播主页、分享 */
    @Test
    public void room_actions() throws Exception {
        VideoActivity a = open();
        ActivityVideoBinding b = a.binding;
        ((View) b.ivFabulous.getParent()).performClick();
        assertEquals(1, ((List<?>) field(b.divergeView, "diverges")).size());
        wait_for("已赞", () -> b.tvFabulous.getText().toString().equals("已赞"));
        assertEquals(1, api(TOKEN, "api/live/notice_detail", "detail_id=11").getAsJsonObject("info").get("live_zan").getAsInt());

        follow(b.tvFollow, "已关注", 1);
        // Following and then unfollowing works only because follow() moves the clock 200 ms before
        // each click.
        follow(b.tvFollow, "关注", 0);

        assertEquals("/detail/1", cart_item(sibling(b.llMore, -1)).getLink());
        assertEquals("?live_id=5", report(b.llMore).getData());
        click(b.llLiveInfo);
        assertEquals("/pages/AnchorHome/index", route(a).getLink());
        assertNotNull(share(sibling(b.llMore, 1)));
    }

    /** 任务 26：播放器报断线时弹出直播结束弹窗，返回关闭页面 */
    @Test
    public void live_end_on_disconnect() throws Exception {
        VideoActivity a = open();
        // A disconnect error with an empty bundle is enough to open the live-end dialog.
        play_event(a.presenter.txLivePlayer, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, new Bundle());
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("直播ID:10011", ((TextView) d.findViewById(R.id.tv_live_id)).getText().toString());
        assertEquals("关注", ((TextView) d.findViewById(R.id.tv_follow)).getText().toString());
        // The back button in the end dialog finishes the activity.
        click(d.findViewById(R.id.tv_come_back));
        assertTrue(a.isFinishing());
    }

    /** 直播详情请求失败：提示并关闭，不留下点了会崩的直播间 */
    @Test
    public void failed_detail_closes() throws Exception {
        login();
        // Detail 99 does not exist on the test server, so the detail request fails.
        VideoActivity a = launch(VideoActivity.class, entry("live", 99));
        wait_for("失败提示", () -> "直播不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(a.isFinishing());
    }

    /** 规则：观看数、赞数满 10000 以 W 显示（消息和点赞两条路） */
    @Test
    public void counts_in_w() throws Exception {
        VideoActivity a = open();
        // onMessage is called directly with hand-written JSON, so no socket traffic from the
        // server is involved.
        JWebSocketClient im = new JWebSocketClient(URI.create(server.getSocketUrl()));
        im.onMessage("{\"type\":\"message\",\"data\":{\"type\":\"LOG\",\"user_id\":\"2\",\"nickname\":\"路人甲\",\"desc\":\"hi\",\"online_qty\":10000,\"like_qty\":9999}}");
        idle();
        // 10000 viewers show as 1W, while 9999 likes stay as they are.
        assertEquals("1W人观看  |  9999个赞", a.binding.tvLiveContent.getText().toString());
        im.onMessage("{\"type\":\"LIKE\",\"data\":{\"like_qty\":25300}}");
        idle();
        // 25300 likes show as 2W, so the W value is cut down to whole units (25300 / 10000 = 2.53
        // becomes 2).
        assertEquals("1W人观看  |  2W个赞", a.binding.tvLiveContent.getText().toString());
    }

    private VideoActivity open() throws Exception {
        login();
        VideoActivity a = launch(VideoActivity.class, entry("live", 11));
        VideoPresenter p = a.presenter;
        // Unlike the playback open(), any non-empty chat list is enough here.
        wait_for("直播间数据", () -> p.userModel != null && field(p, "liverModel") != null && field(p, "productModels") != null
                && field(p, "liveShareModel") != null && p.liveSpeakAdapter.getItemCount() > 0);
        return a;
    }

    private void join(VideoActivity a) throws Exception {
        // bindService is a private boolean on the presenter, read through reflection and unboxed
        // by the cast.
        wait_for("绑定 IM 服务", () -> (boolean) field(a.presenter, "bindService"));
        service(JWebSocketClientService.class);
        // The viewer-count text appears only after the room-entry message arrives, so it marks
        // that joining is done.
        wait_for("进入直播间", () -> a.binding.tvLiveContent.getText().toString().contains("人观看"));
    }

    private static MessageModel last(VideoActivity a) {
        List<MessageModel> data = a.presenter.liveSpeakAdapter.getData();
        // Returns an empty model for an empty list so the wait conditions can call getters on it;
        // the literal-first equals calls keep its null fields from throwing.
        return data.isEmpty() ? new MessageModel() : data.get(data.size() - 1);
    }

    public static Intent entry(String type, int detail) {
        // The data value is itself a JSON string with detail_id as a string; for example,
        // entry("live", 11) gives data {"detail_id":"11"} with the fixed uuid u-1.
        String json = "{\"type\":\"" + type + "\",\"data\":\"{\\\"detail_id\\\":\\\"" + detail + "\\\"}\",\"uuid\":\"u-1\"}";
        return new Intent().putExtra("INTENT_DATA", new Gson().fromJson(json, LookLiveEntity.class));
    }

    public static Object field(Object target, String name) {
        return ReflectionHelpers.getField(target, name);
    }

    /**
     * Takes the listener the player stored in its private field listener, fires the event as the
     * player would, then idles so posted UI work finishes before the caller asserts.
     */
    public static void play_event(Object player, int event, Bundle bundle) {
        ((ITXLivePlayListener) field(player, "listener")).onPlayEvent(event, bundle);
        idle();
    }

    /**
     * An offset of -1 gives the previous view and +1 the next one in the same parent.
     */
    public static View sibling(View view, int offset) {
        ViewGroup parent = (ViewGroup) view.getParent();
        return parent.getChildAt(parent.indexOfChild(view) + offset);
    }

    public static void follow(TextView button, String text, int is_follow) throws Exception {
        // Moving the clock 200 ms first keeps a recent click from getting this one dropped by the
        // double-click guard.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200));
        click(button);
        wait_for(text, () -> button.getText().toString().equals(text));
        // Checks the server's is_follow for live 5, so the button text and the backend must agree.
        assertEquals(is_follow, api(TOKEN, "api/live/find", "live_id=5").getAsJsonObject("live_info").get("is_follow").getAsInt());
    }

    public static AppRouterEntity route(Activity a) {
        // started() hands back the next started intent, so each call to route() uses up one
        // launch.
        Intent intent = started(a);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        return (AppRouterEntity) intent.getSerializableExtra("INTENT_DATA");
    }

    public static AppRouterEntity cart_item(View cart) {
        click(cart);
        // Opens the cart dialog and taps the add-cart icon of its first product, which should
        // launch the product page.
        click(item(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), 0).findViewById(R.id.iv_add_cart));
        return route((Activity) cart.getContext());
    }

    public static AppRouterEntity report(View more) {
        click(more);
        // The popup's first content child is the bubble, and the first item in it must be the
        // report entry.
        ViewGroup bubble = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        TextView item = (TextView) bubble.getChildAt(0);
        assertEquals("举报", item.getText().toString());
        click(item);
        // Choosing the item must dismiss the popup before the report page opens.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        AppRouterEntity route = route((Activity) more.getContext());
        assertEquals("/pages/comment/index", route.getLink());
        return route;
    }

    public static View share(View button) {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Registers a package named com.tencent.mm with the shadow package manager before the
        // click, so the app's installed-package check finds it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(button);
        return ShadowDialog.getLatestDialog().findViewById(R.id.ll_wx_share_min);
    }
}
