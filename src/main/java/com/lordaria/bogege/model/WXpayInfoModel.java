/*
 * WeChat pay parameters nested three deep: a uuid plus a Result whose PayInfo holds the signed
 * request fields. Callers must null-check result and payInfo before reading them. PayInfo is a
 * static nested class, so it can be created without a Result.
 */
package com.lordaria.bogege.model;

/**
 * 微信支付参数 (pay_order WXAPP)
 */
public class WXpayInfoModel {
    private String uuid;
    private Result result;

    public String getUuid() {
        return uuid;
    }

    public Result getResult() {
        return result;
    }

    public static class Result {
        private PayInfo payInfo;

        public PayInfo getPayInfo() {
            return payInfo;
        }
    }

    public static class PayInfo {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp is numeric, while every other PayInfo field is a String.
         */
        private long timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
