/*
 * Presenter for the privacy page that only passes the binding to BasePresenter and adds no
 * behaviour.
 */
package com.lordaria.bogege.privacy;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.ActivityPrivacyServiceBinding;

public class PrivacyServicePresenter extends BasePresenter<ActivityPrivacyServiceBinding> {
    public PrivacyServicePresenter(ActivityPrivacyServiceBinding binding) {
        super(binding);
    }
}
