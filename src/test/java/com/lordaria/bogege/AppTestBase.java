/*
 * Base class for the app's Robolectric tests. A class-level hook starts one backend server per
 * sandbox and points the app's three address properties at it, a per-test hook resets its data,
 * and teardown closes every IM client, activity and service the helpers opened and drops the
 * default EventBus. Tests use the helpers to log in, grant and answer permissions, launch
 * activities, create services, join the live room as a second viewer, run the main looper until a
 * condition holds, inspect web views and call the backend directly.
 */
package com.lordaria.bogege;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lordaria.bogege.backend.BackendServer;
import com.lordaria.bogege.base.BaseFragment;
import com.lordaria.bogege.tools.PreferenceTool;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Arrays;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试共用：每个沙箱起一次后台替身并把三个设置指向它；每个测试前重置它的数据。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Static, so later test classes in the same sandbox reuse the running server instead of
     * starting another.
     */
    protected static BackendServer server;
    /**
     * The token login() stores; api() can be given this or another user's token.
     */
    protected static final String TOKEN = "token-user-1";
    /** 页面存下的一个 JSON 值，app_init 须原样交回 */
    protected static final String USER_JSON = "{\"nickname\":\"阿泽\",\"uid\":7}";
    /**
     * Every activity, service and IM client the helpers open is recorded here so teardown can
     * close it after each test.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final List<WebSocketClient> viewers = new ArrayList<>();

    @BeforeClass
    public static void start_server() throws Exception {
        if (server == null) {
            server = new BackendServer(0);
            server.start();
            System.setProperty("bogege.api", server.getBaseUrl());
            System.setProperty("bogege.socket", server.getSocketUrl());
            System.setProperty("bogege.ping", "127.0.0.1");
        }
    }

    @Before
    public void reset_server() throws Exception {
        // Runs before each test so data written by an earlier test cannot leak into the next.
        server.reset();
    }

    /**
     * 关掉本测试开的界面，并换一条新的默认 EventBus，避免上一个测试的订阅者留下
     */
    @After
    public void close_activities() throws Exception {
        // IM clients close first, each waited on until fully closed.
        for (WebSocketClient viewer : viewers) {
            close(viewer);
        }
        for (ActivityController<?> controller : controllers) {
            // Best effort per activity: a RuntimeException from one already finished or destroyed
            // is swallowed so the rest still close.
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
            }
        }
        for (ServiceController<?> controller : services) {
            controller.destroy();
        }
        // With the static default cleared, the next EventBus.getDefault() builds a fresh bus.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    protected static void login() {
        // Stores the token under login_status, and commit writes it before the test continues.
        PreferenceTool.putString("login_status", TOKEN);
        PreferenceTool.commit();
    }

    /**
     * app_init 交给页面的值：resolve 的参数须是 JS 字符串字面量，页面 JSON.parse 它得到存储的全部值
     */
    protected static JsonObject resolved(String script, String uuid) {
        String head = "javascript:" + uuid + ".resolve(";
        // Fails, with the script as the message, unless the argument is one double-quoted string
        // literal.
        assertTrue(script, script.startsWith(head + "\"") && script.endsWith("\")"));
        // For uuid cb and script javascript:cb.resolve("{\"a\":1}"), literal is "{\"a\":1}" with
        // its quotes; Gson reads it as a JSON string, {"a":1}, which is then parsed into an
        // object.
        String literal = script.substring(head.length(), script.length() - 1);
        return JsonParser.parseString(new Gson().fromJson(literal, String.class)).getAsJsonObject();
    }

    protected static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    protected <T extends Activity> T launch(Class<T> clazz, Intent intent) {
        // setup runs the activity through create, start, resume and visible; idle then runs the
        // work it posted.
        ActivityController<T> controller = Robolectric.buildActivity(clazz, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /**
     * Robolectric 的 bindService 不会创建服务，这里替系统创建被绑定的服务
     */
    protected <T extends Service> T service(Class<T> clazz) {
        // Only create is run; nothing binds or starts the service here, and teardown destroys it.
        ServiceController<T> controller = Robolectric.buildService(clazz).create();
        services.add(controller);
        return controller.get();
    }

    /**
     * 像系统那样回答界面最近一次的权限申请：经界面自己的权限结果分发送回，界面才知道这次申请已答完
     */
    protected static void answer_permissions(Activity activity, int result) {
        // The permission request appears as a started-for-result intent and is consumed here, so
        // each call answers the next pending request.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("没有发出的权限申请", request);
        String[] names = request.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same answer: two names with PERMISSION_GRANTED (0)
        // yield {0, 0}.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        idle();
    }

    /**
     * 另一位观众（路人甲）连上 IM 并进入直播间 11；收到的 message 帧的 data 放进 got
     */
    protected WebSocketClient viewer(List<JsonObject> got) throws Exception {
        WebSocketClient viewer = new WebSocketClient(URI.create(server.getSocketUrl())) {
            public void onOpen(ServerHandshake h) {
            }

            public void onMessage(String m) {
                // Called on the socket's own thread, not the test thread; frames of any other type
                // are ignored.
                JsonObject frame = new Gson().fromJson(m, JsonObject.class);
                if ("message".equals(frame.get("type").getAsString())) got.add(frame.getAsJsonObject("data"));
            }

            public void onClose(int code, String reason, boolean remote) {
            }

            public void onError(Exception e) {
            }
        };
        viewers.add(viewer);
        // Blocks up to 10 s for the handshake, so the join frame below is sent only on an open
        // connection.
        assertTrue("观众连上 IM", viewer.connectBlocking(10, TimeUnit.SECONDS));
        viewer.send("{\"type\":\"join_room\",\"data\":{\"token\":\"token-user-2\",\"room_id\":\"11\",\"nickname\":\"路人甲\"}}");
        return viewer;
    }

    /**
     * 关掉一条已连上的 IM 连接并等它关好
     */
    protected static void close(WebSocketClient client) throws Exception {
        // close only starts the closing handshake, so the helper polls isClosed.
        client.close();
        wait_for("IM 连接关闭", client::isClosed);
    }

    /** 列表（弹窗里的、没有窗口帧的）不会自行布局：布局后取第 row 行 */
    protected static View item(RecyclerView list, int row) {
        // Both specs are 0, meaning UNSPECIFIED with no size; the fixed 2000×3000 layout then
        // decides which rows get bound.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 3000);
        // A row that was not laid out has no holder, so this throws a NullPointerException.
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    protected static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 让主线程循环运行，直到条件成立（后台线程的网络回答经主线程送达）
     */
    protected static void wait_for(String what, Callable<Boolean> condition) throws Exception {
        // The deadline is 10_000_000_000 ns, i.e. 10 s; each round runs due main-thread tasks,
        // checks the condition and sleeps 10 ms so background threads can post their results.
        long end = System.nanoTime() + 10_000_000_000L;
        while (System.nanoTime() < end) {
            ShadowLooper.idleMainLooper();
            // A null result counts as not yet true.
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(10);
        }
        fail("等待超时: " + what);
    }

    protected static Intent started(Activity activity) {
        // Consumes the next intent the activity started, so repeated calls walk through them in
        // order; null when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * X5 WebView 在这里落到系统 WebView，取它的 shadow
     */
    protected static ShadowWebView web(com.tencent.smtt.sdk.WebView view) {
        return shadowOf((WebView) view.getView());
    }

    /**
     * 标签页 fragment 的 web view（各 binding 都有 webView 字段）
     */
    protected static ShadowWebView web(BaseFragment<?, ?> fragment) {
        return web(view(fragment));
    }

    protected static com.tencent.smtt.sdk.WebView view(BaseFragment<?, ?> fragment) {
        try {
            // getField finds only public fields, so the binding must expose webView publicly; any
            // lookup failure becomes an AssertionError that fails the test.
            return (com.tencent.smtt.sdk.WebView) fragment.binding.getClass().getField("webView").get(fragment.binding);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * 带 JS 桥的 web view 不加载混合内容，file 页面的脚本读不到别的文件和来源
     */
    protected static void assert_guarded(com.tencent.smtt.sdk.WebView view) {
        android.webkit.WebSettings settings = ((WebView) view.getView()).getSettings();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, settings.getMixedContentMode());
        assertFalse(settings.getAllowFileAccessFromFileURLs());
        assertFalse(settings.getAllowUniversalAccessFromFileURLs());
    }

    /**
     * 以某个用户的 token 直接调后台接口（有 form 时 POST），返回 data
     */
    protected static JsonObject api(String token, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.getBaseUrl() + path).openConnection();
        c.setConnectTimeout(10_000);
        c.setReadTimeout(10_000);
        c.setRequestProperty("authori-zation", "Bearer " + token);
        if (form != null) {
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            // setDoOutput switches the request to POST; the form must already be URL-encoded.
            c.setDoOutput(true);
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        // getInputStream throws an IOException on an HTTP error status, failing the test before
        // any body is read.
        try (InputStream in = c.getInputStream()) {
            // The \A delimiter makes next() return the whole body as one token; an empty body
            // throws NoSuchElementException.
            JsonObject body = new Gson().fromJson(new Scanner(in, "UTF-8").useDelimiter("\\A").next(), JsonObject.class);
            // Checks the status field inside the JSON body, not the HTTP response code.
            assertEquals(200, body.get("status").getAsInt());
            // Returns null when data is missing or is not an object, for example an array or a
            // string.
            return body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
        }
    }

    protected static void click(View view) {
        // idle runs whatever the click posted to the main thread before the test checks results.
        view.performClick();
        idle();
    }
}
