// Stand-in for Alipay's payment SDK: no payment leaves the device; every payment answers "6001" (cancelled by the user) unless a test sets the status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** What payV2 answers; "6001" is the SDK's status for a payment the user cancelled. */
    private static volatile String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** For tests only: the status the next payments answer ("9000" is paid). */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /** Answers like the SDK: resultStatus, result (the order string paid for when paid) and memo. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "9000".equals(status) ? (orderInfo == null ? "" : orderInfo) : "");
        result.put("memo", "9000".equals(status) ? "" : "用户取消");
        return result;
    }
}
