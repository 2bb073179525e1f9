package com.lordaria.bogege.http;

import com.google.gson.reflect.TypeToken;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.http.convert.MyGsonConverterFactory;
import com.lordaria.bogege.model.UserModel;
import com.lordaria.bogege.tools.PreferenceTool;

import java.io.IOException;
import java.lang.annotation.Annotation;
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
import retrofit2.Converter;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class HttpLayerTest extends AppTestBase {

    /** 任务 30：请求带上 token 头，后台认出用户；未登录时后台的 401 成为带其 msg 的 ApiException */
    @Test
    public void requests_carry_token() throws Exception {
        login();
        List<Object> results = new ArrayList<>();
        user(results);
        wait_for("已登录的回答", () -> results.size() == 1);
        PreferenceTool.remove("login_status");
        PreferenceTool.commit();
        user(results);
        wait_for("未登录的回答", () -> results.size() == 2);
        assertEquals("小波", ((UserModel) results.get(0)).getNickname());
        assertEquals(401, ((ApiException) results.get(1)).getStatus());
        assertEquals("请先登录", ((ApiException) results.get(1)).getMessage());
    }

    /** 规则：信封 status 为 200 给出数据，否则抛出带服务器 msg 的 ApiException */
    @Test
    @SuppressWarnings("unchecked")
    public void converter_checks_status() throws IOException {
        Converter<ResponseBody, BaseModel<UserModel>> converter = (Converter<ResponseBody, BaseModel<UserModel>>) MyGsonConverterFactory.create()
                .responseBodyConverter(new TypeToken<BaseModel<UserModel>>() {}.getType(), new Annotation[0], null);
        BaseModel<UserModel> ok = converter.convert(body("{\"status\":200,\"msg\":\"ok\",\"data\":{\"uid\":1,\"nickname\":\"小波\"}}"));
        assertEquals("小波", ok.getData().getNickname());
        try {
            converter.convert(body("{\"status\":410,\"msg\":\"直播已结束\"}"));
            fail();
        } catch (ApiException e) {
            assertEquals(410, e.getStatus());
            assertEquals("直播已结束", e.getMessage());
        }
    }

    /** 规则：BaseObserver 原样传 ApiException，网络异常按类名映射，其它为未知异常 */
    @Test
    public void observer_maps_exceptions() {
        List<ApiException> failed = new ArrayList<>();
        BaseObserver<Object> observer = new BaseObserver<Object>() {
            public void onSuccess(Object o) {}
            public void onFail(ApiException e) { failed.add(e); }
        };
        ApiException api = new ApiException(401, "请先登录");
        observer.onError(api);
        observer.onError(new UnknownHostException("x"));
        observer.onError(new SocketTimeoutException());
        observer.onError(new IllegalStateException());
        assertSame(api, failed.get(0));
        assertEquals(ExceptionCode.UnknownHostException.getError_code(), failed.get(1).getStatus());
        assertEquals("Socket 超时", failed.get(2).getMessage());
        assertEquals(20, failed.get(3).getStatus());
    }

    /** 规则：login/put、login/reg 用不带 token 的头，其它请求带 device 和 token */
    @Test
    public void token_intercept_header_sets() throws IOException {
        login();
        Request reg = sent("http://shop.test/api/login/reg");
        assertNull(reg.header("device"));
        assertNull(reg.header("authori-zation"));
        assertEquals(true, reg.header("screen").matches("w=\\d+-h=\\d+"));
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

    private static ResponseBody body(String json) {
        return ResponseBody.create(MediaType.parse("application/json"), json);
    }

    private static Request sent(String url) throws IOException {
        Request[] seen = new Request[1];
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenIntercept()).addInterceptor(chain -> {
            seen[0] = chain.request();
            return new Response.Builder().request(seen[0]).protocol(Protocol.HTTP_1_1).code(200).message("OK").body(body("")).build();
        }).build();
        client.newCall(new Request.Builder().url(url).build()).execute().close();
        return seen[0];
    }
}
