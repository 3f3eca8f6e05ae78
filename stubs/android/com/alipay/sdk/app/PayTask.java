/*
 * Stand-in for the Alipay client's PayTask (a billing service, not rebuilt here): it takes no payment
 * and answers "unpaid" (resultStatus 6001, the user left the payment), unless a test's own call has
 * set the answer with answerPaidForTest.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paidForTest;

    public PayTask(Activity activity) {
    }

    /** For tests only: makes the following payV2 calls answer paid (true) or unpaid (false). */
    public static void answerPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    /**
     * Unlike Alipay's payV2, no payment runs; showLoading is ignored.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paidForTest ? "9000" : "6001");
        result.put("result", paidForTest ? orderInfo : "");
        result.put("memo", paidForTest ? "" : "用户中途取消");
        return result;
    }
}
