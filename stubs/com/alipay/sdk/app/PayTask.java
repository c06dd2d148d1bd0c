// Plain stand-in for the Alipay payment SDK (billing, not rebuilt), written from the app's callers:
// every payment answers unpaid ("6001"), unless a test's own call set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class PayTask {
    private static final AtomicReference<Map<String, String>> nextResult = new AtomicReference<>();

    public PayTask(Activity activity) {
    }

    // For tests only: the answer of the next payV2 call, used once.
    public static void setNextResult(Map<String, String> result) {
        nextResult.set(result);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = nextResult.getAndSet(null);
        if (result == null) {
            result = new HashMap<>();
            result.put("resultStatus", "6001");
            result.put("memo", "");
            result.put("result", "");
        }
        return result;
    }
}
