/*
 * Presenter for the chat screen; it adds nothing to the binding and loading dialog that
 * BasePresenter already provides.
 */
package com.lordaria.bogege.chat;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.ActivityChatBinding;

public class ChatPresenter extends BasePresenter<ActivityChatBinding> {
    public ChatPresenter(ActivityChatBinding binding) {
        super(binding);
    }
}
