/*
 * Tests LiveActivty from opening to sharing: the texts shown from the user and live detail, the
 * preview after permission, the confirm dialog after refusal, the licence refusal, a failed detail
 * request, and the share and anchor-page entries. Most tests start from open; the refusal and
 * failure cases build the state they need themselves. Server-side state is read back through
 * detail(), and service binding through the application shadow's bound connections.
 */
package com.lordaria.bogege.live;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.gson.Gson;
import com.lordaria.bogege.R;
import com.lordaria.bogege.base.Constant;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.entity.PushLiveEntity;
import com.lordaria.bogege.model.LikeMessageModel;
import com.lordaria.bogege.view.WebViewActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveActivityTest extends LiveTestBase {

    /** 任务 19：打开开播页，显示主播信息、直播 ID 与详情里的观看和点赞数，授权后建好推流预览，结束按钮连同字样隐藏 */
    @Test
    public void open_shows_user_detail_and_preview() throws Exception {
        // The count text has two spaces on each side of the bar, for example "36人观看  |  128点赞".
        LiveActivty a = open(true);
        assertEquals("小波", a.binding.tvLiveName.getText().toString());
        assertEquals("直播ID:10011", a.binding.tvLiveId.getText().toString());
        assertEquals("36人观看  |  128点赞", a.binding.tvLiveContent.getText().toString());
        assertEquals("11", Constant.ROOM_ID);
        // The pusher's preview view being the binding's view shows that the preview was started on
        // the page itself.
        assertSame(a.binding.pusherTxCloudView, ReflectionHelpers.getField(a.presenter.mLivePusher, "previewView"));
        assertFalse(a.binding.getLiveing());
        // The stop button has no public binding field, so it is reached through its generated
        // slot. It is hidden while not live.
        View stop = ReflectionHelpers.getField(a.binding, "mboundView3");
        assertTrue(shows(stop, a.getString(R.string.stop_live)));
        assertEquals(View.GONE, stop.getVisibility());
    }

    /** 任务 19：拒绝摄像头和麦克风，显示完整的权限确认框，不建推流器；确定再次申请，允许后建推流器 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void refused_permissions_show_confirm() throws Exception {
        // Without granting, the permission request stays unanswered until answer_permissions
        // replies to it.
        LiveActivty a = open(false);
        answer_permissions(a, PackageManager.PERMISSION_DENIED);
        Dialog d = dialog();
        assertTrue(shows_whole(d, a.getString(R.string.permission_msg)));
        assertNull(a.presenter.mLivePusher);
        // Pressing OK requests the permissions again. Granting them then closes the dialog and
        // builds the pusher.
        click(d.findViewById(R.id.tv_ok));
        answer_permissions(a, PackageManager.PERMISSION_GRANTED);
        assertFalse(d.isShowing());
        assertSame(a.binding.pusherTxCloudView, ReflectionHelpers.getField(a.presenter.mLivePusher, "previewView"));
    }

    /** 任务 20：licence 校验拒绝开播，只弹完整的 licence 框；其后的状态上报与绑定服务从开播成功后的状态开始 */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void start_live_refused_by_licence() throws Exception {
        LiveActivty a = open(true);
        // This slot is the start-live button.
        click_bound(a.binding, 10);
        Dialog d = dialog();
        assertTrue(d.isShowing() && shows_whole(d, a.getString(R.string.license_msg)));
        assertFalse(a.binding.getLiveing());
        // Status 0 and no bound service show that the licence refusal stopped before the status
        // update and before binding.
        assertEquals(0, detail().get("status").getAsInt());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().isEmpty());

        // Calling update_status and startService directly brings the page into the state that
        // follows a successful start.
        a.presenter.update_status();
        wait_for("后台直播状态", () -> detail().get("status").getAsInt() == 1);
        a.presenter.startService();
        assertSame(a.presenter.serviceConnection, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().get(0));
        assertTrue(EventBus.getDefault().isRegistered(a.presenter));
    }

    /** 直播详情请求失败（没有这场直播）：提示错误；其后点主播信息、收到点赞都不崩溃 */
    @Test
    public void failed_detail_is_shown() throws Exception {
        login();
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Live id 99 does not exist. The activity is launched directly because open would wait for
        // detail texts that never arrive.
        LiveActivty a = launch(LiveActivty.class, new Intent().putExtra("INTENT_DATA", new Gson().fromJson("{\"id\":\"99\"}", PushLiveEntity.class)));
        wait_for("失败提示", () -> "直播不存在".equals(ShadowToast.getTextOfLatestToast()));
        click(a.binding.llLiveInfo);
        // With no detail loaded, the anchor-info click is expected to start no activity.
        assertNull(shadowOf(a).getNextStartedActivity());
        a.presenter.startService();
        // A LikeMessageModel with no data leaves the count text empty instead of failing.
        EventBus.getDefault().post(new LikeMessageModel());
        assertEquals("", a.binding.tvLiveContent.getText().toString());
    }

    /** 任务 24：未装微信时提示，装了微信弹分享面板；点主播信息打开主播主页 */
    @Test
    public void share_and_anchor_page() throws Exception {
        LiveActivty a = open(true);
        // This slot is the share button. The first press, before WeChat is installed, shows the
        // uninstalled message.
        click_bound(a.binding, 15);
        assertTrue(shows(dialog().getWindow().getDecorView(), a.getString(R.string.weixin_uninstall_msg)));
        // Installing a package named com.tencent.mm in the shadow package manager makes WeChat
        // count as installed.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(a.getPackageManager()).installPackage(wechat);
        click_bound(a.binding, 15);
        assertTrue(dialog().isShowing() && dialog().findViewById(R.id.ll_wx_share_moments) != null);

        click(a.binding.llLiveInfo);
        // The anchor page opens in WebViewActivity with a route whose data is the query
        // "?live_id=5".
        Intent next = started(a);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        AppRouterEntity route = (AppRouterEntity) next.getSerializableExtra("INTENT_DATA");
        assertEquals("/pages/AnchorHome/index", route.getLink());
        assertEquals("?live_id=5", route.getData());
    }
}
