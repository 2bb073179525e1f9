/*
 * Tests three parts of the HTTP layer: the real user request with and without a stored login, the
 * way BaseObserver turns thrown errors into ApiException, and the headers TokenIntercept adds for
 * each path. The user helper sends the request through RetrofitUtils and adds either the user data
 * or the ApiException to one shared list, so the list order follows the order of the answers. The
 * sent helper runs TokenIntercept inside a throwaway OkHttpClient. A second interceptor in that
 * client records the finished request and answers it with an empty 200, so no network is reached.
 */
package com.lordaria.bogege.http;

import com.google.gson.JsonSyntaxException;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.model.UserModel;
import com.lordaria.bogege.tools.PreferenceTool;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

public class HttpLayerTest extends AppTestBase {

    /** 任务 30：请求带上 token 头，后台认出用户；未登录时后台的 401 成为带其 msg 的 ApiException */
    @Test
    public void requests_carry_token() throws Exception {
        login();
        List<Object> results = new ArrayList<>();
        user(results);
        // Waiting for the first answer before the login is dropped keeps the answers in order:
        // index 0 is the logged-in user and index 1 is the 401 error.
        wait_for("已登录的回答", () -> results.size() == 1);
        // Removing login_status and committing it before the second call is what turns that call
        // into a logged-out request.
        PreferenceTool.remove("login_status");
        PreferenceTool.commit();
        user(results);
        wait_for("未登录的回答", () -> results.size() == 2);
        assertEquals("小波", ((UserModel) results.get(0)).getNickname());
        assertEquals(401, ((ApiException) results.get(1)).getStatus());
        assertEquals("请先登录", ((ApiException) results.get(1)).getMessage());
    }

    /** 规则：BaseObserver 原样传 ApiException，网络异常按类名映射（没有就按最近的父类），其它为未知异常 */
    @Test
    public void observer_maps_exceptions() {
        List<ApiException> failed = new ArrayList<>();
        // onError is called directly, with no subscription, so each mapped ApiException lands in
        // failed in call order.
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            public void onSuccess(Object o) {}
            public void onFail(ApiException e) { failed.add(e); }
        };
        ApiException api = new ApiException(401, "请先登录");
        observer.onError(api);
        // UnknownHostException is expected to carry its own ExceptionCode status.
        // IllegalStateException has no mapping and is expected to get the unknown status 20.
        // JsonSyntaxException is expected to get the Json parse message.
        observer.onError(new UnknownHostException("x"));
        observer.onError(new SocketTimeoutException());
        observer.onError(new IllegalStateException());
        observer.onError(new JsonSyntaxException("<html>"));
        assertSame(api, failed.get(0));
        assertEquals(ExceptionCode.UnknownHostException.getError_code(), failed.get(1).getStatus());
        assertEquals("Socket 超时", failed.get(2).getMessage());
        assertEquals(20, failed.get(3).getStatus());
        assertEquals("Json解析失败", failed.get(4).getMessage());
    }

    /** 规则：login/put、login/reg 用不带 token 的头，其它请求带 device 和 token */
    @Test
    public void token_intercept_header_sets() throws IOException {
        login();
        // login/reg is one of the two token-free paths: it has no device or token header, and
        // screen takes the form "w=<width>-h=<height>".
        Request reg = sent("http://shop.test/api/login/reg");
        assertNull(reg.header("device"));
        assertNull(reg.header("authori-zation"));
        assertEquals(true, reg.header("screen").matches("w=\\d+-h=\\d+"));
        // Any other path gets device "2", "Bearer " plus the token, a screen value of the form
        // "<width>x<height>" and version-code "113", so the two header sets also differ in screen
        // format.
        Request user = sent("http://shop.test/api/user");
        assertEquals("2", user.header("device"));
        assertEquals("Bearer " + TOKEN, user.header("authori-zation"));
        assertEquals(true, user.header("screen").matches("\\d+x\\d+"));
        assertEquals("113", user.header("version-code"));
    }

    private static void user(List<Object> results) {
        RetrofitUtils.getInstance().getApiServer().user().compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<UserModel>>() {
            public void onSuccess(BaseModel<UserModel> model) { results.add(model.getData()); }
            public void onFail(ApiException e) { results.add(e); }
        });
    }

    private static Request sent(String url) throws IOException {
        // A one-element array lets the lambda below write the captured request, since a lambda can
        // capture only effectively final locals.
        Request[] seen = new Request[1];
        // TokenIntercept is added first, so the capturing interceptor sees the request after the
        // headers were added. That interceptor never calls proceed and answers itself.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenIntercept()).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(MediaType.parse("text/plain"), "")).build();
        }).build();
        // Closing the response releases its empty body. The request the test needs was already
        // stored while the call ran.
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen[0];
    }
}
