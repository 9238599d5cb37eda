// Stand-in for the Alipay SDK's pay call (the SDK is not served by any registry; Alipay is a pay
// service, not rebuilt here). There is no Alipay app to pay with, so every pay call answers
// unpaid: the user left without paying (resultStatus 6001). Only a test's own call to
// answerNextPayWith may make one pay call answer otherwise.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    public static final String UNPAID = "6001";

    private static String nextAnswer;

    public PayTask(Activity activity) {
    }

    /** For tests: the resultStatus the next pay call answers with. */
    public static synchronized void answerNextPayWith(String resultStatus) {
        nextAnswer = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status;
        synchronized (PayTask.class) {
            status = nextAnswer == null ? UNPAID : nextAnswer;
            nextAnswer = null;
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("memo", UNPAID.equals(status) ? "no Alipay app to pay with" : "");
        result.put("result", "");
        return result;
    }
}
