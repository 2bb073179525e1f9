/*
 * Passes the live fragment's binding up to BasePresenter and declares no behaviour of its own.
 */
package com.lordaria.bogege.presenter;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.FragmentLiveBinding;

public class LiveFragmentPresenter extends BasePresenter<FragmentLiveBinding> {
    public LiveFragmentPresenter(FragmentLiveBinding binding) {
        super(binding);
    }
}
