/*
 * Copies the resultStatus, result and memo entries out of a raw string map into fields. A missing
 * key leaves its field null, and a null map throws NullPointerException in the constructor.
 */
package com.lordaria.bogege.model;

import java.util.Map;

/**
 * 支付宝支付结果, 由 payV2 返回的 Map 构造
 */
public class PayModel {
    private String resultStatus;
    private String result;
    private String memo;

    public PayModel(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
