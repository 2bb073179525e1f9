/*
 * Chat screen that shows a toolbar title and loads a bundled web page into a WebView, taking the
 * route from the AppRouterEntity passed as the INTENT_DATA extra. Tapping home in the toolbar
 * closes the screen, and the WebView is destroyed along with the activity.
 */
package com.lordaria.bogege.chat;

import android.view.MenuItem;

import com.lordaria.bogege.R;
import com.lordaria.bogege.base.BaseActivity;
import com.lordaria.bogege.databinding.ActivityChatBinding;
import com.lordaria.bogege.entity.AppRouterEntity;
import com.lordaria.bogege.utils.WebviewUtils;

/**
 * 客服聊天界面
 */
public class ChatViewActivity extends BaseActivity<ActivityChatBinding, ChatPresenter> {

    @Override
    public int getLayout() {
        return R.layout.activity_chat;
    }

    @Override
    public ChatPresenter getPresenter() {
        return new ChatPresenter(binding);
    }

    @Override
    public void initView() {
        init_status_bar();
        setTitle("");
        setSupportActionBar(binding.toolbar);
    }

    @Override
    public void initData() {
        binding.setPresenter(presenter);
        // The extra is required, because the link read below dereferences this object.
        AppRouterEntity appRouterEntity = (AppRouterEntity) getIntent().getSerializableExtra("INTENT_DATA");
        binding.tvTitle.setText("在线客服");
        WebviewUtils.init(binding.webView);
        // Builds the asset URL fragment from the link plus the optional data. For example, link
        // "/chat" with data "?id=1" gives index.html#/chat?id=1, and null data adds nothing.
        binding.webView.loadUrl("file:///android_asset/dist/index.html#" + appRouterEntity.getLink()
                + (appRouterEntity.getData() == null ? "" : appRouterEntity.getData()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Still passes the item to super after finish, so the default handling also sees it.
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.webView.destroy();
    }
}
