/*
 * Alipay payment parameters: a uuid plus a nested Result whose single payInfo string is the
 * payload. Either level reads null when absent.
 */
package com.lordaria.bogege.model;

/**
 * 支付宝支付参数 (pay_order ALIAPP)
 */
public class AlipayInfoModel {
    private String uuid;
    private Result result;

    public String getUuid() {
        return uuid;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private String payInfo;

        public String getPayInfo() {
            return payInfo;
        }
    }
}
