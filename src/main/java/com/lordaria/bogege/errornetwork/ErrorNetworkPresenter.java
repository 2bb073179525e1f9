/*
 * Presenter for the network-error page; it passes the binding to BasePresenter and adds no
 * behaviour.
 */
package com.lordaria.bogege.errornetwork;

import com.lordaria.bogege.base.BasePresenter;
import com.lordaria.bogege.databinding.ActivityErrorNetworkBinding;

public class ErrorNetworkPresenter extends BasePresenter<ActivityErrorNetworkBinding> {

    public ErrorNetworkPresenter(ActivityErrorNetworkBinding binding) {
        super(binding);
    }

}
