/*
 * Tests the chat list and the viewer and like counts on the live page. live() sets up the list
 * layout and adapter itself and binds the IM service. The first test drives real traffic through
 * the test server: its own speech, a second user's websocket entering and leaving, speech through
 * the API, and a like. The second posts models straight to EventBus to check the W format and the
 * colour spans. row binds one adapter item into a fresh holder and returns its styled text.
 */
package com.lordaria.bogege.live;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.lordaria.bogege.R;
import com.lordaria.bogege.adapter.LiveSpeakAdapter;
import com.lordaria.bogege.model.LikeMessageModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.service.JWebSocketClientService;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class LiveChatTest extends LiveTestBase {

    /** 开播成功后的状态：聊天列表照 start_live 建好，并绑定 IM 服务 */
    private LiveActivty live() throws Exception {
        LiveActivty a = open(true);
        LivePresenter p = a.presenter;
        // These presenter fields are filled by hand, with the same layout manager and adapter that
        // starting the live would build.
        p.layoutManager = new LinearLayoutManager(a, RecyclerView.VERTICAL, false);
        a.binding.recyclerView.setLayoutManager(p.layoutManager);
        p.liveSpeakAdapter = new LiveSpeakAdapter(R.layout.item_live_message);
        a.binding.recyclerView.setAdapter(p.liveSpeakAdapter);
        p.startService();
        return a;
    }

    private static CharSequence row(LiveActivty a, int i) {
        LiveSpeakAdapter adapter = a.presenter.liveSpeakAdapter;
        // Binding item i into a new holder of view type 0 reads its text without the RecyclerView
        // laying out any rows.
        BaseViewHolder holder = adapter.createViewHolder(a.binding.recyclerView, 0);
        adapter.bindViewHolder(holder, i);
        return ((TextView) holder.getView(R.id.tv_look_live_content)).getText();
    }

    private static int rows(LiveActivty a) {
        return a.presenter.liveSpeakAdapter.getItemCount();
    }

    private static String counts(LiveActivty a) {
        return a.binding.tvLiveContent.getText().toString();
    }

    /** 任务 21：发言（50 字提示）、观众进出、发言与点赞经 IM 更新计数和列表，自己的消息不重复 */
    @Test
    public void chat_and_room_messages() throws Exception {
        LiveActivty a = live();
        service(JWebSocketClientService.class);
        wait_for("主播进入房间", () -> detail().get("online_qty").getAsInt() == 1);
        // A new char[50] holds 50 '\0' characters. Replacing them gives 50 "字", which is expected
        // to trigger the limit toast.
        a.binding.etContent.setText(new String(new char[50]).replace('\0', '字'));
        assertEquals("不能超过50个字", ShadowToast.getTextOfLatestToast());
        // The surrounding spaces are trimmed, so the line shows "我：大家好" and the server stores
        // "大家好".
        a.binding.etContent.setText(" 大家好 ");
        a.binding.etContent.onEditorAction(EditorInfo.IME_ACTION_SEND);
        wait_for("我的发言", () -> rows(a) == 1);
        assertEquals("我：大家好", row(a, 0).toString());
        assertEquals("", a.binding.etContent.getText().toString());
        assertEquals("大家好", api(TOKEN, "api/live/msg_get", "room_id=11&limit=1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("desc").getAsString());

        // The viewer's socket belongs to user 2, "路人甲". Its IN message adds a row and raises the
        // viewer count to 2.
        WebSocketClient viewer = viewer(new ArrayList<>());
        wait_for("IN", () -> rows(a) == 2);
        assertEquals("路人甲进入直播间", row(a, 1).toString());
        assertEquals("2人观看  |  128个赞", counts(a));
        api("token-user-2", "api/live/msg_put", "room_id=11&desc=hello");
        wait_for("LOG", () -> rows(a) == 3);
        assertEquals("路人甲：hello", row(a, 2).toString());
        api("token-user-2", "api/live/relation", "live_id=5&detail_id=11");
        wait_for("LIKE", () -> counts(a).equals("2人观看  |  129个赞"));
        // OUT lowers the viewer count but adds no row, so the list keeps three rows.
        close(viewer);
        wait_for("OUT", () -> counts(a).equals("1人观看  |  129个赞"));
        assertEquals(3, rows(a));
    }

    /** 计数满 10000 以 W 显示；IN 行整行蓝色，发言行昵称加冒号蓝色、内容白色 */
    @Test
    public void counts_in_w_and_line_spans() throws Exception {
        LiveActivty a = live();
        Gson gson = new Gson();
        // Counts are expected in W from 10000 on, with the remainder dropped: 25800 shows as "2W",
        // not 2.6W, while 9999 stays as it is.
        EventBus.getDefault().post(gson.fromJson("{\"type\":\"LOG\",\"user_id\":\"3\",\"nickname\":\"小李\",\"desc\":\"hi\",\"online_qty\":25800,\"like_qty\":9999}", MessageModel.class));
        assertEquals("2W人观看  |  9999个赞", counts(a));
        // A LikeMessageModel changes only the like count.
        EventBus.getDefault().post(gson.fromJson("{\"like_qty\":10000}", LikeMessageModel.class));
        assertEquals("2W人观看  |  1W个赞", counts(a));
        EventBus.getDefault().post(gson.fromJson("{\"type\":\"IN\",\"user_id\":\"3\",\"nickname\":\"小李\",\"online_qty\":9999,\"like_qty\":0}", MessageModel.class));
        assertEquals("9999人观看  |  1W个赞", counts(a));

        // "小李：hi" has the name and colon at 0 to 3 in blue and "hi" at 3 to 5 in white. "小李进入直播间"
        // is blue from 0 to 7.
        assertArrayEquals(new int[]{0, 3, Color.parseColor("#41B6FC"), 3, 5, Color.WHITE}, spans(row(a, 0)));
        assertArrayEquals(new int[]{0, 7, Color.parseColor("#41B6FC")}, spans(row(a, 1)));
    }

    /**
     * Flattens each ForegroundColorSpan into a triple of start, end and colour, in the order
     * getSpans returns them.
     */
    private static int[] spans(CharSequence text) {
        Spanned s = (Spanned) text;
        ForegroundColorSpan[] spans = s.getSpans(0, s.length(), ForegroundColorSpan.class);
        int[] out = new int[spans.length * 3];
        for (int i = 0; i < spans.length; i++) {
            out[i * 3] = s.getSpanStart(spans[i]);
            out[i * 3 + 1] = s.getSpanEnd(spans[i]);
            out[i * 3 + 2] = spans[i].getForegroundColor();
        }
        return out;
    }
}
