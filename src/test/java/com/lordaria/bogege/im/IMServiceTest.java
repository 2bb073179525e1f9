/*
 * Tests the IM service and client with RxJava's computation and io schedulers both replaced by one
 * TestScheduler, so heartbeat time moves only when beats advances it. The test registers itself on
 * the default EventBus and records each MessageModel and LikeMessageModel that is posted in posts,
 * in arrival order. Tests set the login, room id and the test server's im_down switch, then count
 * missed heartbeats with beats. They tell a reconnect from a rebuild by checking whether the
 * captured client reopens or JWebSocketClientService.jWebSocketClient now holds a different
 * instance.
 */
package com.lordaria.bogege.im;

import android.os.PowerManager;

import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.model.LikeMessageModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.service.JWebSocketClientService;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPowerManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

public class IMServiceTest extends AppTestBase {
    /**
     * One scheduler serves both handlers, so timers on either scheduler fire together when beats
     * advances it.
     */
    private final TestScheduler time = new TestScheduler();
    private final List<Object> posts = new ArrayList<>();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        RxJavaPlugins.setIoSchedulerHandler(s -> time);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Resetting restores the default schedulers, so the replaced ones do not carry over into
        // other tests.
        RxJavaPlugins.reset();
    }

    @Subscribe
    public void on(MessageModel m) {
        posts.add(m);
    }

    @Subscribe
    public void on(LikeMessageModel m) {
        posts.add(m);
    }

    /** 任务 29：IM 服务连上并进房、心跳有回应、漏 3 次重连、漏 6 次重建连接 */
    @Test
    public void connect_heartbeat_reconnect() throws Exception {
        login();
        Constant.ROOM_ID = "11";
        Constant.NICKNAME = "小波";
        service(JWebSocketClientService.class);
        wait_for("进房", () -> !posts.isEmpty() && "IN".equals(((MessageModel) posts.get(0)).getType()));
        assertEquals("1", ((MessageModel) posts.get(0)).getUser_id());

        // One heartbeat period is enough for the server's reply to set heartbeat_status.
        beats(1);
        wait_for("心跳回应", () -> JWebSocketClientService.heartbeat_status);

        JWebSocketClient first = JWebSocketClientService.jWebSocketClient;
        // Three periods after the close the client is still closed. Only after the fourth does the
        // same client reopen and enter the room again, which makes posts grow to two.
        close(first);
        beats(3);
        assertFalse(first.isOpen());
        beats(1);
        wait_for("重连后再次进房", () -> first.isOpen() && posts.size() >= 2);

        close(first);
        // Seven more missed periods pass the sixth-miss threshold, so the service builds a new
        // client instead of reopening the old one.
        beats(7);
        JWebSocketClient second = JWebSocketClientService.jWebSocketClient;
        assertNotSame(first, second);
        wait_for("新连接", second::isOpen);
        close(first);
    }

    /** 发现 16：IM 停机，漏 6 次重建后计数从头数起，恢复后第 9 次漏跳再重连 */
    @Test
    public void reconnect_again_after_sixth_miss() throws Exception {
        login();
        Constant.ROOM_ID = "11";
        service(JWebSocketClientService.class);
        wait_for("进房", () -> !posts.isEmpty());
        JWebSocketClient first = JWebSocketClientService.jWebSocketClient;
        // With im_down set, every reconnect or rebuild attempt fails, so each attempt ends with a
        // closed client.
        server.im_down = true;
        close(first);
        beats(4);
        wait_for("重连失败", first::isClosed);
        // Four periods plus three more give the rebuild. The new client fails too, because the
        // server is still down.
        beats(3);
        JWebSocketClient second = JWebSocketClientService.jWebSocketClient;
        assertNotSame(first, second);
        wait_for("重建失败", second::isClosed);
        server.im_down = false;
        // After the rebuild the miss count starts over. With the server back up, three more
        // periods reach the reconnect threshold and reopen the second client.
        beats(3);
        wait_for("第 9 次漏跳重连", second::isOpen);
    }

    /** 发现 15：服务建起时持有唤醒锁，销毁时放开 */
    @Test
    public void wake_lock_released_on_destroy() {
        // Only create() is run, and the wake lock is expected to be held from that point on.
        ServiceController<JWebSocketClientService> c = Robolectric.buildService(JWebSocketClientService.class).create();
        PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(lock.isHeld());
        c.destroy();
        assertFalse(lock.isHeld());
    }

    /** 规则：消息类型 message / LIKE / ping / 未知 */
    @Test
    public void message_types() {
        // The client is built directly, without the service, and is fed raw JSON through
        // onMessage.
        JWebSocketClient im = new JWebSocketClient(URI.create(server.getSocketUrl()));
        im.onMessage("{\"type\":\"message\",\"data\":{\"type\":\"LOG\",\"user_id\":\"2\",\"nickname\":\"路人甲\",\"desc\":\"你好\",\"online_qty\":3,\"like_qty\":7}}");
        im.onMessage("{\"type\":\"LIKE\",\"data\":{\"member_id\":2,\"live_id\":\"5\",\"detail_id\":\"11\",\"like_qty\":8}}");
        // Clearing the flag first means the assertion at the end proves that the ping message set
        // it.
        JWebSocketClientService.heartbeat_status = false;
        im.onMessage("{\"type\":\"ping\"}");
        // An unknown type and an empty object post nothing, so only the message and the LIKE
        // events reach posts.
        im.onMessage("{\"type\":\"gift\",\"data\":{}}");
        im.onMessage("{}");
        idle();
        assertEquals(2, posts.size());
        assertEquals("你好", ((MessageModel) posts.get(0)).getDesc());
        assertEquals(8, ((LikeMessageModel) posts.get(1)).getLike_qty());
        assertTrue(JWebSocketClientService.heartbeat_status);
    }

    /**
     * One heartbeat period is 30 seconds of scheduler time, so beats(7) advances 210 seconds, then
     * runs idle().
     */
    private void beats(int n) {
        time.advanceTimeBy(30L * n, TimeUnit.SECONDS);
        idle();
    }
}
