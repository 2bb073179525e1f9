/*
 * WebSocket client for the IM channel. Once connected, it starts the service heartbeat and sends a
 * join_room request with the saved login token and with the room id and nickname from Constant.
 * Each incoming text frame is handled on the main thread according to its type field. 'message'
 * and 'LIKE' payloads are reposted on the default EventBus, and ping frames set the service's
 * heartbeat flag. Close and error events are only logged.
 */
package com.lordaria.bogege.im;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.model.BaseIMModel;
import com.lordaria.bogege.model.LikeMessageModel;
import com.lordaria.bogege.model.MessageModel;
import com.lordaria.bogege.service.JWebSocketClientService;
import com.lordaria.bogege.tools.PreferenceTool;
import com.lordaria.bogege.utils.LogUtils;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONObject;

public class JWebSocketClient extends WebSocketClient {

    /**
     * The Java-WebSocket callbacks run on the library's own thread, so their work is posted to
     * this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson=new Gson();

    public JWebSocketClient(URI serverUri) {
        super(serverUri);
    }

    @Override
    public void onOpen(ServerHandshake handshakedata) {
        // Constant.ROOM_ID and NICKNAME are read at this point, so they must already be set when
        // the connection opens.
        handler.post(() -> {
            LogUtils.i("IM连接成功");
            JWebSocketClientService.heartbeat();

            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("type","join_room");

                JSONObject data=new JSONObject();
                data.put("token", PreferenceTool.getString("login_status"));
                data.put("room_id",Constant.ROOM_ID);
                data.put("nickname",Constant.NICKNAME);

                jsonObject.put("data",data);
                LogUtils.e(jsonObject.toString());
                send(jsonObject.toString());
            } catch (Exception e) {
            }


        });
    }

    @Override
    public void onMessage(String message) {
        LogUtils.i("收到信息 -> "+ message);
        handler.post(() -> {
            try {
                makeMessage(message);
            } catch (Exception e) {
                LogUtils.i("消息解析异常");
            }
        });
    }

    /**
     * 服务器返回数据解析
     */
    private void makeMessage(String message) throws Exception {
        // The first pass reads only the type from a raw BaseIMModel. The matching branch then
        // re-parses the full message with a TypeToken so that data becomes the concrete model.
        BaseIMModel<Object> baseIMModelType=gson.fromJson(message,BaseIMModel.class);

        // A missing type makes this switch throw, and onMessage catches and logs that.
        switch (baseIMModelType.getType()){

            case "message":
                BaseIMModel<MessageModel> baseIMModelMessage=gson.fromJson(message, new TypeToken<BaseIMModel<MessageModel>>(){}.getType());
                EventBus.getDefault().post(baseIMModelMessage.getData());
                break;
            case "LIKE":
                BaseIMModel<LikeMessageModel> baseIMModelLikeMessage=gson.fromJson(message, new TypeToken<BaseIMModel<LikeMessageModel>>(){}.getType());
                EventBus.getDefault().post(baseIMModelLikeMessage.getData());
                break;
            case "ping":
                // Records the ping reply in the service's static flag.
                JWebSocketClientService.heartbeat_status=true;
                LogUtils.i("收到心跳");
                break;
                default:
                    break;
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        LogUtils.e("IM连接关闭 -> code = "+code+"reason = "+reason+"remote = "+remote);
    }

    @Override
    public void onError(Exception e) {
        LogUtils.e("IM连接异常 -> "+e.getMessage());
    }
}
