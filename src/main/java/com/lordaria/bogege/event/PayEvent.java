/*
 * Immutable holder of one boolean payment result, which is set once in the constructor.
 */
package com.lordaria.bogege.event;

/**
 * 微信支付结果
 */
public class PayEvent {
    private boolean status;

    public PayEvent(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
