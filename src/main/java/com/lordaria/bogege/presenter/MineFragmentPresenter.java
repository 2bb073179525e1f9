/*
 * Presenter for the mine fragment; live() opens the LiveActivty screen from the fragment's
 * context.
 */
package com.lordaria.bogege.presenter;

import android.content.Intent;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.FragmentMineBinding;
import com.lordaria.bogege.live.LiveActivty;

public class MineFragmentPresenter extends BasePresenter<FragmentMineBinding> {
    public MineFragmentPresenter(FragmentMineBinding binding) {
        super(binding);
    }

    /**
     * Uses the root view's context, so it needs the binding to be attached.
     */
    public void live() {
        Intent intent = new Intent(binding.getRoot().getContext(), LiveActivty.class);
        binding.getRoot().getContext().startActivity(intent);
    }
}
