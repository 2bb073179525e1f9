/*
 * Lazily builds one Retrofit-generated ApiServer and hands the same one to every caller. Every
 * request passes through an OkHttp client with TokenIntercept. Responses are parsed through
 * MyGsonConverterFactory, and RxJava2 call adapters let ApiServer methods return Rx types.
 */
package com.lordaria.bogege.http;

import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.http.convert.MyGsonConverterFactory;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 单例
 */
public class RetrofitUtils {
    private static RetrofitUtils instance;
    private final ApiServer apiServer;

    private RetrofitUtils() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new TokenIntercept())
                .build();
        apiServer = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(client)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServer.class);
    }

    /**
     * synchronized stops two threads from each constructing an instance on first use. Later calls
     * take the lock but get the same object.
     */
    public static synchronized RetrofitUtils getInstance() {
        if (instance == null) {
            instance = new RetrofitUtils();
        }
        return instance;
    }

    public ApiServer getApiServer() {
        return apiServer;
    }
}
