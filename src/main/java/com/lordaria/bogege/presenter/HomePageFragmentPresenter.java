/*
 * Passes the home page fragment's binding up to BasePresenter and declares no behaviour of its
 * own.
 */
package com.lordaria.bogege.presenter;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.FragmentHomePageBinding;

public class HomePageFragmentPresenter extends BasePresenter<FragmentHomePageBinding> {
    public HomePageFragmentPresenter(FragmentHomePageBinding binding) {
        super(binding);
    }
}
