/*
 * Copies the two needed entries out of Alipay's raw result map once, at construction. A missing
 * key leaves its field null, and a null map throws NullPointerException in the constructor.
 */
package com.valvinor.capsule.util;

import java.util.Map;

/**
 * The map returned by Alipay's PayTask.payV2; resultStatus "9000" means paid.
 */
public class AlipayResult {
    private final String resultStatus;
    private final String result;

    public AlipayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
