/*
 * Shares to WeChat through its open SDK in two forms: a composed poster image sent to a chat or to
 * Moments, and a mini-program card sent to a chat. Each path first loads remote images with
 * Glide's blocking get() inside an RxJava Observable, then does the SDK work in the subscriber
 * after BaseSchedulers.io2main(). The poster path inflates a layout, fills it with the four loaded
 * bitmaps and the texts, renders it off-screen to a bitmap, shrinks it with compressImage in a
 * second Observable, and sends it. When that request is dispatched, it reports the share to the
 * server. Errors in the Rx stages are only logged.
 */
package com.lordaria.bogege.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lordaria.bogege.BogegeApplication;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseModel;
import com.lordaria.bogege.base.BaseObserver;
import com.lordaria.bogege.base.BaseSchedulers;
import com.lordaria.bogege.http.ApiException;
import com.lordaria.bogege.http.RetrofitUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class WXShareUtils {

    /**
     * Shares the poster to a single chat; scene 0 is the SDK's WXSceneSession value, which
     * create_share_image copies into the request.
     */
    public static void wechat_friend(String detail_id , Activity activity , String live_avatar, String live_name, boolean isLive, String title, String share_avatar, String share_name, String qr_code, String share_pic) {
        create_share_image(detail_id ,0,activity, live_avatar,live_name,isLive,title,share_avatar,share_name,qr_code,share_pic);
    }

    /**
     * Shares the poster to Moments; scene 1 is the SDK's WXSceneTimeline value.
     */
    public static void wechat_moments(String detail_id , Activity activity, String live_avatar, String live_name, boolean isLive, String title, String share_avatar, String share_name, String qr_code, String share_pic) {
        create_share_image(detail_id , 1,activity, live_avatar,live_name,isLive,title,share_avatar,share_name,qr_code,share_pic);
    }

    /**
     * Sends a mini-program card that opens the live-watch page for detail_id. The cover is
     * share_pic fetched at 280x280 and re-encoded below 128 KB of JPEG before use as thumbData.
     */
    public static void wechat_min(String detail_id, String share_pic, String title, Activity activity){
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            // submit(...).get() blocks until Glide finishes, so it sits inside the Observable
            // rather than on the calling thread; a load failure becomes onError and reaches the
            // logging consumer.
            Bitmap bitmap = Glide.with(BogegeApplication.getInstance()).asBitmap().load(share_pic).submit(280, 280).get();
            bitmap = compressImage(bitmap, 128);
            e.onNext(bitmap);
        }).compose(BaseSchedulers.io2main())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://app.liveshop.example";
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                        // detail_id is concatenated into the query string as it is, so it must
                        // already be safe to place in a URL.
                        miniProgramObj.path = "pages/watchLive/index?detail_id="+detail_id;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = title;                    // 小程序消息title
                        msg.description = "社群直播电商平台  为缔造私域流量赋能";     // 小程序消息desc
                        // Passing true recycles the compressed bitmap, so nothing may use it after
                        // this line.
                        msg.thumbData = bmpToByteArray(bitmap, true); // 小程序消息封面图片，小于128k
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        // The boolean from sendReq is not checked here, unlike the poster path,
                        // which uses it to decide whether to report the share.
                        api.sendReq(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable.getMessage());
                    }
                });



    }

    /**
     * Same flow as wechat_min but opens the teaser page; when changing shared fields such as the
     * description or thumbnail size, keep both methods in step.
     */
    public static void wechat_min_teaser(String detail_id, String share_pic, String title, Activity activity){
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            Bitmap bitmap = Glide.with(BogegeApplication.getInstance()).asBitmap().load(share_pic).submit(280, 280).get();
            bitmap = compressImage(bitmap, 128);
            e.onNext(bitmap);
        }).compose(BaseSchedulers.io2main())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                        miniProgramObj.webpageUrl = "https://app.liveshop.example";
                        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
                        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                        miniProgramObj.path = "pages/teaser/index?detail_id="+detail_id;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"
                        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                        msg.title = title;                    // 小程序消息title
                        msg.description = "社群直播电商平台  为缔造私域流量赋能";     // 小程序消息desc
                        msg.thumbData = bmpToByteArray(bitmap, true); // 小程序消息封面图片，小于128k
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 目前支持会话
                        api.sendReq(req);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.e(throwable.getMessage());
                    }
                });



    }

    /**
     * Appends the current time in milliseconds to the type, so "img" becomes "img" followed by
     * that count; a null type yields the bare count. Two calls with the same type in the same
     * millisecond give equal ids.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes bmp as quality-100 JPEG and returns the bytes. With needRecycle, the input is
     * recycled once encoded, so callers must pass only bitmaps they no longer need.
     */
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 压缩图片
     * @param size    压缩后的图片大小 (KB)
     */
    public static Bitmap compressImage(Bitmap img, int size) {
        // Re-encodes img as JPEG at quality 100, 90, 80 and so on until the size, counted in whole
        // KB by integer division, falls below size, then decodes those bytes into a new Bitmap.
        // Example with size 128: a 300 KB first encoding keeps looping; if one pass yields 130969
        // bytes, 130969/1024 is 127, so the loop stops.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        img.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        LogUtils.d("图片大小：" + (baos.toByteArray().length / 1024) + "KB");
        int options = 100;
        while (baos.toByteArray().length / 1024 >= size) {
            baos.reset();
            img.compress(Bitmap.CompressFormat.JPEG, options, baos);
            // The decrement follows each attempt, so the quality actually used in a pass is the
            // value before this line.
            options -= 10;
        }
        LogUtils.d("图片大小：" + (baos.toByteArray().length / 1024) + "KB");
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // The decoded bitmap keeps the original pixel dimensions and carries the JPEG loss;
        // callers encode it again themselves.
        return BitmapFactory.decodeStream(isBm, null, null);
    }


    /**
     * Builds the poster for scene and sends it, then counts the share for detail_id on the server
     * if WeChat accepted the request.
     */
    private static void create_share_image(String detail_id , int scene , Activity activity, String live_avatar, String live_name, boolean isLive, String title, String share_avatar, String share_name, String qr_code, String share_pic) {
        Observable.create((ObservableOnSubscribe<List<Bitmap>>) e -> {
            // List order is the contract with the subscriber: 0 live avatar, 1 sharer avatar, 2
            // cover picture, 3 QR code. submit() without a size loads each image at its original
            // size.
            List<Bitmap> bitmaps = new ArrayList<>();
            bitmaps.add(Glide.with(BogegeApplication.getInstance()).asBitmap().load(live_avatar).submit().get());
            bitmaps.add(Glide.with(BogegeApplication.getInstance()).asBitmap().load(share_avatar).submit().get());
            bitmaps.add(Glide.with(BogegeApplication.getInstance()).asBitmap().load(share_pic).submit().get());
            bitmaps.add(Glide.with(BogegeApplication.getInstance()).asBitmap().load(qr_code).submit().get());
            e.onNext(bitmaps);
        }).compose(BaseSchedulers.io2main())
                .subscribe(new Consumer<List<Bitmap>>() {
                    @Override
                    public void accept(List<Bitmap> bitmaps) throws Exception {

                        // Inflated with a null parent, so the view is never attached to a window
                        // and must be measured and laid out by hand in viewConversionBitmap.
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_share_image, null);

                        ImageView iv_live_avatar = view.findViewById(R.id.iv_live_avatar);
                        ImageView iv_share_avatar = view.findViewById(R.id.iv_share_avatar);
                        ImageView iv_thumb_image = view.findViewById(R.id.iv_thumb_image);
                        ImageView iv_qrcode = view.findViewById(R.id.iv_qrcode);
                        TextView tv_live_name = view.findViewById(R.id.tv_live_name);
                        TextView tv_share_name = view.findViewById(R.id.tv_share_name);
                        TextView tv_title = view.findViewById(R.id.tv_title);
                        TextView tv_live_status = view.findViewById(R.id.tv_live_status);
                        ImageView iv_live_status = view.findViewById(R.id.iv_live_status);

                        // Only the two avatars go through getCircleBitmap; the cover and QR code
                        // are shown as loaded.
                        iv_live_avatar.setImageBitmap(getCircleBitmap(bitmaps.get(0)));
                        iv_share_avatar.setImageBitmap(getCircleBitmap(bitmaps.get(1)));
                        iv_thumb_image.setImageBitmap(bitmaps.get(2));
                        iv_qrcode.setImageBitmap(bitmaps.get(3));
                        tv_live_name.setText(live_name);
                        tv_share_name.setText(share_name);
                        tv_title.setText(title);
                        // GONE rather than INVISIBLE, so hiding the live badge also frees its
                        // space in the measured layout.
                        tv_live_status.setVisibility(isLive?View.VISIBLE:View.GONE);
                        iv_live_status.setVisibility(isLive?View.VISIBLE:View.GONE);

                        // Renders the filled layout at a fixed 320 x 497 dp converted to pixels,
                        // so the poster's pixel size depends on screen density alone.
                        Bitmap bitmap = viewConversionBitmap(view, ViewUtils.dip2px(activity,320), ViewUtils.dip2px(activity, 497));

                        // The compression can encode several times, so it runs in its own
                        // Observable; it captures the rendered bitmap from the enclosing scope.
                        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
                            Bitmap newBitmap = compressImage(bitmap, 2048);
                            e.onNext(newBitmap);
                        }).compose(BaseSchedulers.io2main())
                                .subscribe(new Consumer<Bitmap>(){
                                    @Override
                                    public void accept(Bitmap mBitmap) throws Exception {
                                        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
                                        // The image object carries the full poster, while
                                        // thumbData below holds only a small preview.
                                        WXImageObject imgObj = new WXImageObject(mBitmap);

                                        WXMediaMessage msg = new WXMediaMessage();
                                        msg.mediaObject = imgObj;

                                        // createScaledBitmap stretches the poster to 150x150
                                        // whatever its aspect ratio; recycling through
                                        // bmpToByteArray frees only this scaled copy.
                                        Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 150, 150, true);
                                        msg.thumbData = bmpToByteArray(thumbBmp, true);

                                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                                        req.transaction = buildTransaction("img");
                                        req.message = msg;
                                        req.scene = scene;
                                        // true means the SDK handed the request to WeChat, not
                                        // that the user finished sharing; the count is reported
                                        // only in that case.
                                        boolean result = api.sendReq(req);
                                        if(result){
                                            // Both callbacks are empty, so the outcome of the
                                            // count update has no visible effect in the app.
                                            RetrofitUtils.getInstance().getApiServer().update_share_qty(detail_id)
                                                    .compose(BaseSchedulers.io2main()).subscribe(new BaseObserver<BaseModel<Void>>() {
                                                @Override
                                                public void onSuccess(BaseModel<Void> responseModel) {

                                                }

                                                @Override
                                                public void onFail(ApiException e) {

                                                }
                                            });
                                        }
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        LogUtils.e(throwable.getMessage());
                                    }
                                });

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A failure in any of the four image loads ends here, so no poster is
                        // built or sent.
                        LogUtils.e(throwable.getMessage());
                    }
                });
    }



    //view转bitmap
    private static Bitmap viewConversionBitmap(View v,int width,int height) {
        // EXACTLY specs force the view to width x height pixels. Layout must come before
        // createBitmap, because getWidth and getHeight stay 0 until layout runs.
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // White fill comes first because transparent pixels would turn black once the poster is
        // encoded as JPEG, which has no alpha.
        c.drawColor(Color.WHITE);
        v.draw(c);
        return bitmap;
    }

    /**
     * Returns a circular version of the centred square of bitmap, or null for null input.
     */
    private static Bitmap getCircleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        bitmap = cropBitmap(bitmap);
        try {
            Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
                    bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);

            final int color = Color.WHITE;
            final Paint paint = new Paint();
            final Rect rect = new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight());
            final RectF rectF = new RectF(new Rect(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()));
            // A corner radius equal to the side length is clamped to half the side, so on the
            // square the rounded rectangle becomes a full circle.
            final float roundPx = bitmap.getWidth();
            paint.setAntiAlias(true);
            canvas.drawARGB(0, 0, 0, 0);
            paint.setColor(color);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

            // SRC_IN keeps source pixels only where the white circle was already drawn, which
            // leaves the corners transparent.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), rect, paint);
            return output;
        } catch (Exception e) {
            // On failure the square crop is returned, so callers still get an image, just not a
            // round one.
            return bitmap;
        }
    }

    /**
     * Cuts the largest centred square. Example: 200 x 120 gives wh 120, retX 40, retY 0, so
     * columns 40 to 159 and all rows are kept.
     */
    private static Bitmap cropBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth(); // 得到图片的宽，高
        int h = bitmap.getHeight();
        int wh = w > h ? h : w; // 裁切后所取的正方形区域边长
        int retX = (w - wh) / 2;
        int retY = (h - wh) / 2;
        return Bitmap.createBitmap(bitmap, retX, retY, wh, wh);
    }
}
