// Stand-in for UnionPay's payment SDK: the pay screen; it pays nothing and returns "cancel" unless a test sets the result.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {
    /** What the screen returns as "pay_result": "success", "fail" or "cancel". */
    private static volatile String payResult = "cancel";

    /** For tests only: the result the next payments return. */
    public static void setPayResult(String result) {
        payResult = result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tn = getIntent().getStringExtra("tn");
        String result = tn == null || tn.isEmpty() ? "fail" : payResult;
        Intent data = new Intent();
        data.putExtra("pay_result", result);
        if (!"success".equals(result)) {
            data.putExtra("error_msg", "fail".equals(result) ? "交易流水号为空" : "用户取消");
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
