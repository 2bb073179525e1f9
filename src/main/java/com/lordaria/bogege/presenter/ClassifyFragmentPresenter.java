/*
 * Passes the classify fragment's binding up to BasePresenter and declares no behaviour of its own.
 */
package com.lordaria.bogege.presenter;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.FragmentClassifyBinding;

public class ClassifyFragmentPresenter extends BasePresenter<FragmentClassifyBinding> {
    public ClassifyFragmentPresenter(FragmentClassifyBinding binding) {
        super(binding);
    }
}
