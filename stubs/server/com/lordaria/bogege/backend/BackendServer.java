/*
 * Each /api/ request maps the Bearer token in the authori-zation header to a seeded user, runs
 * api() under this object's lock, and writes the result or the error as a status/msg/data envelope
 * sent with HTTP 200; other paths go to serveFile. The WebSocket callbacks take the same lock, so
 * the seed data, the per-user sets and rooms (keyed by detail id as text) are shared with the HTTP
 * side. msg_put and both like calls push frames to the sockets in that room. Call start() after
 * construction; it waits up to ten seconds for the IM listener. reset() rereads the seed and
 * clears the per-user sets, but it leaves rooms as they are.
 */
package com.lordaria.bogege.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.drafts.Draft;
import org.java_websocket.exceptions.InvalidDataException;
import org.java_websocket.framing.CloseFrame;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.handshake.ServerHandshakeBuilder;
import org.java_websocket.server.WebSocketServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

/**
 * 后端替身：代替商城的 API 服务器（/api/...）和直播间 IM 长连接（wsslive），两者都拿不到。
 * 数据全在内存，初始数据读自 stubs/server/seed.json，每个回答都由当前状态和请求算出。
 * HTTP 用 JDK HttpServer，IM 用 Java-WebSocket（HTTP 端口 + 1，端口 0 时各取空闲端口），JSON 用 Gson。
 */
public class BackendServer {
    private static final String SEED = "stubs/server/seed.json";

    private final Gson gson = new Gson();
    private final HttpServer http;
    private final Im im;
    private final String host;
    private final CountDownLatch ready = new CountDownLatch(1);
    private byte[] png;

    // 状态
    private Seed seed;
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<Integer, String> deviceTokens = new HashMap<>();
    private final Set<String> follows = new HashSet<>();   // uid:live_id
    private final Set<String> likes = new HashSet<>();     // uid:detail_id，回放点赞 is_like
    private final Set<String> zans = new HashSet<>();      // uid:detail_id，直播点赞 live_zan
    private final Map<String, Set<WebSocket>> rooms = new HashMap<>();
    /** 为真时 IM 停机：拒绝新的连接 */
    public volatile boolean im_down;

    static class Seed {
        List<User> users;
        Live live;
        List<Detail> details;
        List<Product> products;
        List<Msg> messages;
    }

    static class User {
        int uid;
        String nickname, avatar, token;
    }

    static class Live {
        int live_id;
        String nickname, avatar;
    }

    static class Detail {
        int id, live_id, status, max_online_qty, like_qty, share_qty;
        String title, play_url, url, image;
        List<Integer> products;
    }

    static class Product {
        int product_id, stock;
        String store_name, price, priceName, image;
    }

    static class Msg {
        String room_id, nickname, desc;
        int uid;
        long add_time;
    }

    /** 请求出错：status 与中文 msg 放进信封 */
    static class Fail extends RuntimeException {
        final int status;

        Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        host = "127.0.0.1:" + http.getAddress().getPort();
        im = new Im(new InetSocketAddress("127.0.0.1", port == 0 ? 0 : port + 1));
        reset();
    }

    public void start() throws IOException {
        http.start();
        im.start();
        try {
            if (!ready.await(10, TimeUnit.SECONDS)) throw new IOException("IM 端口未能监听");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    public void stop() {
        http.stop(0);
        try {
            im.stop(1000);
        } catch (InterruptedException ignored) {
        }
    }

    public String getBaseUrl() {
        return "http://" + host + "/";
    }

    public String getSocketUrl() {
        return "ws://127.0.0.1:" + im.getPort() + "/wsslive";
    }

    /** 重新读入初始数据，丢弃上传的文件和用户操作留下的状态 */
    public synchronized void reset() throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8);
        seed = gson.fromJson(text.replace("{host}", host), Seed.class);
        uploads.clear();
        deviceTokens.clear();
        follows.clear();
        likes.clear();
        zans.clear();
        im_down = false;
    }

    /** setPushInfo 存下的设备 token */
    public synchronized String getDeviceToken(int uid) {
        return deviceTokens.get(uid);
    }

    /** 直播的分享次数 */
    public synchronized int getShareQty(int detailId) {
        return detail(String.valueOf(detailId)).share_qty;
    }

    //------------------------------HTTP------------------------------//

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (!path.startsWith("/api/")) {
            serveFile(ex, path);
            return;
        }
        Map<String, Object> body = new LinkedHashMap<>();
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                form(new String(raw, StandardCharsets.UTF_8), p);
            }
            Object data;
            synchronized (this) {
                data = api(path, user(ex.getRequestHeaders().getFirst("authori-zation")), p, type, raw);
            }
            body.put("status", 200);
            body.put("msg", "ok");
            body.put("data", data);
        } catch (Fail f) {
            body.put("status", f.status);
            body.put("msg", f.getMessage());
        } catch (NumberFormatException | JsonSyntaxException e) {
            body.put("status", 400);
            body.put("msg", "参数格式错误");
        } catch (RuntimeException e) {
            body.put("status", 500);
            body.put("msg", "服务器内部错误");
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private Object api(String path, User u, Map<String, String> p, String type, byte[] raw) {
        switch (path) {
            case "/api/upload/image":
                return upload(type, raw);
            case "/api/user":
                return map("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar);
            case "/api/user/product_list": {
                List<Object> list = new ArrayList<>();
                for (Product pr : seed.products) list.add(product(pr, "image"));
                return map("data", list);
            }
            case "/api/user/setPushInfo":
                deviceTokens.put(u.uid, need(p, "device_token"));
                return null;
            case "/api/live/update_status":
                detail(need(p, "detail_id")).status = 1;
                return null;
            case "/api/live/find": {
                Live l = live(need(p, "live_id"));
                return map("live_info", map("live_id", l.live_id, "nickname", l.nickname, "avatar", l.avatar,
                        "is_follow", follows.contains(u.uid + ":" + l.live_id) ? 1 : 0));
            }
            case "/api/live/notice_detail": {
                Detail d = detail(need(p, "detail_id"));
                String key = u.uid + ":" + d.id;
                return map("info", map("id", d.id, "live_id", d.live_id, "title", d.title, "status", d.status,
                        "play_url", d.play_url, "url", d.url, "online_qty", online(d.id + ""),
                        "max_online_qty", d.max_online_qty, "like_qty", d.like_qty,
                        "live_zan", zans.contains(key) ? 1 : 0, "is_like", likes.contains(key) ? 1 : 0));
            }
            case "/api/live/getProduct": {
                List<Object> list = new ArrayList<>();
                for (int id : detail(need(p, "detail_id")).products) list.add(product(product(id), "product_image"));
                return map("data", list);
            }
            case "/api/live/product/add":
            case "/api/live/product/del": {
                int[] ids = gson.fromJson(need(p, "product_id"), int[].class);
                Detail d = detail(need(p, "live_detail_id"));
                for (int id : ids) {
                    product(id);
                    d.products.remove(Integer.valueOf(id));
                    if (path.endsWith("add")) d.products.add(id);
                }
                return null;
            }
            case "/api/live/notice_detail_like_add":
                return like(u, p, likes);
            case "/api/live/relation":
                return like(u, p, zans);
            case "/api/live/follow":
                follows.add(u.uid + ":" + live(need(p, "live_id")).live_id);
                return null;
            case "/api/live/delete_follow":
                follows.remove(u.uid + ":" + live(need(p, "live_id")).live_id);
                return null;
            case "/api/live/msg_get": {
                String room = String.valueOf(detail(need(p, "room_id")).id);
                int limit = Integer.parseInt(need(p, "limit"));
                List<Object> list = new ArrayList<>();
                for (int i = seed.messages.size() - 1; i >= 0 && list.size() < limit; i--) {
                    Msg m = seed.messages.get(i);
                    if (m.room_id.equals(room)) list.add(map("nickname", m.nickname, "desc", m.desc, "add_time", m.add_time));
                }
                return map("data", list);
            }
            case "/api/live/msg_put": {
                Msg m = new Msg();
                m.room_id = String.valueOf(detail(need(p, "room_id")).id);
                m.desc = need(p, "desc");
                m.uid = u.uid;
                m.nickname = u.nickname;
                m.add_time = now();
                seed.messages.add(m);
                broadcast(m.room_id, message("LOG", u, u.nickname, m.desc, m.room_id));
                return null;
            }
            case "/api/live/code": {
                need(p, "id");
                Detail d = detail(need(p, "detail_id"));
                return map("title", d.title, "live_image", d.image,
                        "code", "http://" + host + "/img/code_" + d.id + "_" + u.uid + ".png");
            }
            case "/api/live/updateShareQty":
                detail(need(p, "detail_id")).share_qty++;
                return null;
            default:
                throw new Fail(404, "接口不存在");
        }
    }

    /** 点赞：记下本用户，赞数加一，并向直播间广播 LIKE */
    private Object like(User u, Map<String, String> p, Set<String> set) {
        live(need(p, "live_id"));
        Detail d = detail(need(p, "detail_id"));
        set.add(u.uid + ":" + d.id);
        d.like_qty++;
        broadcast(d.id + "", map("type", "LIKE", "data", map("member_id", u.uid, "live_id", d.live_id + "",
                "detail_id", d.id + "", "add_time", now(), "like_qty", d.like_qty)));
        return null;
    }

    /** multipart 中名为 file 且带文件名的部分：存下字节，返回本服务器上的地址 */
    private Object upload(String type, byte[] raw) {
        int b = type == null ? -1 : type.indexOf("boundary=");
        if (b >= 0) {
            byte[] sep = ("--" + type.substring(b + 9).split(";")[0].replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
            byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
            int i = indexOf(raw, sep, 0);
            while (i >= 0) {
                int he = indexOf(raw, crlf2, i);
                int next = he < 0 ? -1 : indexOf(raw, sep, he + 4);
                if (next < 0) break;
                String head = new String(raw, i, he - i, StandardCharsets.UTF_8);
                int f = head.indexOf("filename=\"");
                if (head.contains("name=\"file\"") && f >= 0) {
                    String name = head.substring(f + 10, head.indexOf('"', f + 10)).replaceAll("[^\\w.-]", "_");
                    String key = (uploads.size() + 1) + "_" + name;
                    uploads.put(key, Arrays.copyOfRange(raw, he + 4, next - 2));
                    return map("url", "http://" + host + "/upload/" + key);
                }
                i = next;
            }
        }
        throw new Fail(400, "缺少参数 file");
    }

    /** 上传的文件、种子里的图片（小 PNG）、直播与回放地址（只回 200），都不需要登录 */
    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] data;
        synchronized (this) {
            data = path.startsWith("/upload/") ? uploads.get(path.substring(8)) : null;
            if (path.startsWith("/img/")) data = png();
        }
        if (data != null) send(ex, 200, "image/png", data);
        else send(ex, path.startsWith("/live/") || path.startsWith("/replay/") ? 200 : 404, "text/plain", new byte[0]);
    }

    private byte[] png() throws IOException {
        if (png == null) {
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 16; x++)
                for (int y = 0; y < 16; y++) img.setRGB(x, y, new Color(0xFF5741).getRGB());
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            png = out.toByteArray();
        }
        return png;
    }

    //------------------------------IM------------------------------//

    private class Im extends WebSocketServer {
        Im(InetSocketAddress address) {
            super(address);
            setReuseAddr(true);
        }

        @Override
        public ServerHandshakeBuilder onWebsocketHandshakeReceivedAsServer(WebSocket conn, Draft draft, ClientHandshake request) throws InvalidDataException {
            if (im_down) throw new InvalidDataException(CloseFrame.REFUSE, "IM 停机");
            return super.onWebsocketHandshakeReceivedAsServer(conn, draft, request);
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            synchronized (BackendServer.this) {
                for (String room : new ArrayList<>(rooms.keySet())) leave(conn, room);
            }
        }

        @Override
        public void onMessage(WebSocket conn, String text) {
            synchronized (BackendServer.this) {
                try {
                    im(conn, gson.fromJson(text, JsonObject.class));
                } catch (RuntimeException ignored) {
                    // 格式不对的帧丢弃
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception e) {
        }

        @Override
        public void onStart() {
            ready.countDown();
        }
    }

    private void im(WebSocket conn, JsonObject frame) {
        String type = str(frame, "type");
        JsonObject d = frame.has("data") && frame.get("data").isJsonObject() ? frame.getAsJsonObject("data") : new JsonObject();
        String room = str(d, "room_id");
        if ("ping".equals(type)) {
            conn.send("{\"type\":\"ping\"}");
        } else if ("join_room".equals(type) && room != null) {
            User u = userByToken(str(d, "token"));
            if (u == null) {
                conn.close(1008, "请先登录");
                return;
            }
            conn.setAttachment(u);
            Set<WebSocket> set = rooms.get(room);
            if (set == null) rooms.put(room, set = new LinkedHashSet<>());
            set.add(conn);
            Detail dt = findDetail(room);
            if (dt != null) dt.max_online_qty = Math.max(dt.max_online_qty, set.size());
            String nickname = str(d, "nickname");
            broadcast(room, message("IN", u, nickname == null ? u.nickname : nickname, null, room));
        } else if ("leave_room".equals(type) && room != null) {
            leave(conn, room);
        }
    }

    private void leave(WebSocket conn, String room) {
        Set<WebSocket> set = rooms.get(room);
        User u = conn.getAttachment();
        if (set != null && set.remove(conn) && u != null) broadcast(room, message("OUT", u, u.nickname, "离开直播间", room));
    }

    private Map<String, Object> message(String type, User u, String nickname, String desc, String room) {
        Detail d = findDetail(room);
        return map("type", "message", "data", map("type", type, "user_id", u.uid + "", "nickname", nickname,
                "desc", desc, "online_qty", online(room), "like_qty", d == null ? 0 : d.like_qty));
    }

    private void broadcast(String room, Object frame) {
        Set<WebSocket> set = rooms.get(room);
        if (set != null && !set.isEmpty()) im.broadcast(gson.toJson(frame), new ArrayList<>(set));
    }

    private int online(String room) {
        Set<WebSocket> set = rooms.get(room);
        return set == null ? 0 : set.size();
    }

    //------------------------------工具------------------------------//

    private User user(String authorization) {
        String prefix = "Bearer ";
        User u = authorization != null && authorization.startsWith(prefix) ? userByToken(authorization.substring(prefix.length())) : null;
        if (u == null) throw new Fail(401, "请先登录");
        return u;
    }

    private User userByToken(String token) {
        for (User u : seed.users) if (u.token.equals(token)) return u;
        return null;
    }

    private Live live(String id) {
        if (seed.live.live_id != Integer.parseInt(id)) throw new Fail(404, "直播间不存在");
        return seed.live;
    }

    private Detail findDetail(String id) {
        for (Detail d : seed.details) if (String.valueOf(d.id).equals(id)) return d;
        return null;
    }

    private Detail detail(String id) {
        Detail d = findDetail(id);
        if (d == null) throw new Fail(404, "直播不存在");
        return d;
    }

    private Product product(int id) {
        for (Product pr : seed.products) if (pr.product_id == id) return pr;
        throw new Fail(404, "商品不存在");
    }

    private Map<String, Object> product(Product pr, String imageKey) {
        return map("product_id", pr.product_id, "store_name", pr.store_name, "price", pr.price,
                "priceName", pr.priceName, "stock", pr.stock, imageKey, pr.image);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
        return v;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** 真实时钟（秒）：Robolectric 只替换被插桩类里的 System.currentTimeMillis，服务器不随测试的假时钟走 */
    private static int now() {
        return (int) Instant.now().getEpochSecond();
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (a[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(data);
        }
    }
}
