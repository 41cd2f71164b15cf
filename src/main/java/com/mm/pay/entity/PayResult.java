/*
 * Reads resultStatus from a result map; a null map, or one without that key, leaves the status
 * null.
 */
package com.mm.pay.entity;

import java.util.Map;

/**
 * 支付宝 payV2 的返回结果
 */
public class PayResult {
    private String resultStatus;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
    }

    /**
     * 结果码，9000 为支付成功
     */
    public String getResultStatus() {
        return resultStatus;
    }
}
