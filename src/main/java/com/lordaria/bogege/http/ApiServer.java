package com.lordaria.bogege.http;

import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.entity.LiverModel;
import com.lordaria.bogege.model.LiveDetailModel;
import com.lordaria.bogege.model.LiveMsgModel;
import com.lordaria.bogege.model.LiveShareModel;
import com.lordaria.bogege.model.PageData;
import com.lordaria.bogege.model.ProductModel;
import com.lordaria.bogege.model.UploadImageModel;
import com.lordaria.bogege.model.UserModel;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 描    述：api 请求接口
 */
public interface ApiServer {
    /**
     * 上传图片
     *
     * @param map 接收器参数
     */
    @Multipart
    @POST("/api/upload/image")
    Observable<BaseModel<UploadImageModel>> upload_image(@PartMap Map<String, RequestBody> map);

    //------------------------------注册登录------------------------------------------------------------------------------//

    /**
     * 登录
     *
     * @param name 用户账号
     */
    @FormUrlEncoded
    @POST("/api/login")
    Observable<BaseModel<String>> login(@Field("name") String name);

    /**
     * 获取用户信息
     */
    @GET("/api/user")
    Observable<BaseModel<UserModel>> user();

    //------------------------------用户相关------------------------------------------------------------------------------//

    /**
     * 获取机构所有产品
     *
     */
    @GET("/api/user/product_list")
    Observable<BaseModel<PageData<ProductModel>>> user_product_list();

    /**
     * 更新用户token 推送信息
     */
    @FormUrlEncoded
    @POST("api/user/setPushInfo")
    Observable<BaseModel<Void>> update_device_token(@FieldMap Map<String, String> map);

//-----------------------------直播 start----------------------------------------------------------------------------------//

    /**
     * 更新直播状态
     */
    @GET("/api/live/update_status")
    Observable<BaseModel<Void>> update_status(@QueryMap Map<String, String> map);

    /**
     * 查询直播间相关信息
     */
    @GET("/api/live/find")
    Observable<BaseModel<LiverModel>> live_find(@Query("live_id") String live_id);

    /**
     * 获取直播预告
     */
    @GET("api/live/notice_detail")
    Observable<BaseModel<LiveDetailModel>> live_notice_detail(@Query("detail_id") String detail_id);

    /**
     * 直播获取产品
     */
    @GET("/api/live/getProduct")
    Observable<BaseModel<PageData<ProductModel>>> live_product(@Query("detail_id") String detail_id);

    /**
     * 直播间产品增加
     *
     * @param product_id     产品 id
     * @param live_detail_id 直播预告 id
     */
    @FormUrlEncoded
    @POST("/api/live/product/add")
    Observable<BaseModel<Void>> live_product_add(@Field("product_id") String product_id, @Field("live_detail_id") String live_detail_id);

    /**
     * 直播间产品删除
     *
     * @param product_id     产品 id
     * @param live_detail_id 直播预告 id
     */
    @FormUrlEncoded
    @POST("/api/live/product/del")
    Observable<BaseModel<Void>> live_product_del(@Field("product_id") String product_id, @Field("live_detail_id") String live_detail_id);

    /**
     * 给直播间点赞
     *
     * @param live_id 直播间id
     */
    @FormUrlEncoded
    @POST("/api/live/notice_detail_like_add")
    Observable<BaseModel<Void>> notice_detail_like_add(@Field("live_id") int live_id, @Field("detail_id") String detail_id);

    /**
     * 取消给直播间点赞
     */
    @FormUrlEncoded
    @POST("/api/live/notice_detail_like_cancel")
    Observable<BaseModel<Void>> notice_detail_like_cancel(@Field("live_id") int live_id, @Field("detail_id") String detail_id);

    /**
     * 关注机构
     *
     * @param live_id 直播间 id
     */
    @FormUrlEncoded
    @POST("/api/live/follow")
    Observable<BaseModel<Void>> live_follow(@Field("live_id") int live_id);

    /**
     * 取消关注机构
     *
     * @param live_id 直播间 id
     */
    @FormUrlEncoded
    @POST("/api/live/delete_follow")
    Observable<BaseModel<Void>> live_delete_follow(@Field("live_id") int live_id);

    /**
     * 收藏直播预告
     *
     * @param live_id 直播间 id
     */
    @FormUrlEncoded
    @POST("/api/live/relation")
    Observable<BaseModel<Void>> live_relation(@Field("live_id") int live_id, @Field("detail_id") String detail_id);

    /**
     * 取消收藏直播预告
     *
     * @param live_id 直播间 id
     */
    @FormUrlEncoded
    @POST("/api/live/delete_relation")
    Observable<BaseModel<Void>> live_delete_relation(@Field("live_id") int live_id, @Field("detail_id") String detail_id);

    /**
     * 获取直播对话
     *
     * @param room_id 房间号
     * @param limit   数量
     */
    @FormUrlEncoded
    @POST("/api/live/msg_get")
    Observable<BaseModel<PageData<LiveMsgModel>>> live_msg_get(@Field("room_id") String room_id, @Field("limit") int limit);

    /**
     * 增加直播对话
     *
     * @param map 增加消息 参数
     */
    @FormUrlEncoded
    @POST("/api/live/msg_put")
    Observable<BaseModel<Void>> live_msg_put(@FieldMap Map<String, String> map);

    /**
     * 获取用户直播间二维码
     *
     * @param map 参数
     */
    @GET("/api/live/code")
    Observable<BaseModel<LiveShareModel>> live_share(@QueryMap Map<String, String> map);

    /**
     * 更新用户分享次数
     *
     * @param detail_id 参数
     */
    @GET("api/live/updateShareQty")
    Observable<BaseModel<Void>> update_share_qty(@Query("detail_id") String detail_id);

}
//-----------------------------直播 over----------------------------------------------------------------------------------//
