/*
 * Opens the customer-service chat page from a navigation entity and checks the route it loads, its
 * title, its web view settings, and that the toolbar's back button closes it.
 */
package com.lordaria.bogege.chat;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.Gson;
import com.lordaria.bogege.AppTestBase;
import com.lordaria.bogege.entity.AppRouterEntity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ChatViewActivityTest extends AppTestBase {

    private ChatViewActivity open() {
        // The entity travels in the launch intent under INTENT_DATA.
        AppRouterEntity entity = new Gson().fromJson("{\"type\":\"navigateTo\",\"link\":\"/customer/chat\",\"data\":\"?store_id=3\"}", AppRouterEntity.class);
        return launch(ChatViewActivity.class, new Intent().putExtra("INTENT_DATA", entity));
    }

    /** 任务 18：客服聊天页加载本地路由并显示标题，标题栏返回关闭它 */
    @Test
    public void chat_page() {
        ChatViewActivity activity = open();
        // Expected URL is the bundled asset page, then "#", then the link /customer/chat and the
        // data ?store_id=3 joined as they are.
        assertEquals("file:///android_asset/dist/index.html#/customer/chat?store_id=3",
                web(activity.binding.webView).getLastLoadedUrl());
        assertEquals("在线客服", activity.binding.tvTitle.getText().toString());
        assert_guarded(activity.binding.webView);
        Toolbar toolbar = activity.binding.toolbar;
        // Clicks every ImageButton child, which is the form the toolbar's navigation button takes.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                click(child);
            }
        }
        assertTrue(activity.isFinishing());
    }
}
