// Stand-in for UnionPay's payment SDK: starts the stand-in pay screen, which answers "cancel" unless a test sets the result.
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unionpay.uppay.PayActivity;

public class UPPayAssistEx {
    /** The request code the pay screen's result comes back under. */
    public static final int REQUEST_CODE = 10;

    /** Starts the pay screen for the transaction number tn; its result carries "pay_result". */
    public static int startPay(Context context, String spId, String sysProvider, String tn, String mode) {
        return startPayByJAR(context, PayActivity.class, spId, sysProvider, tn, mode);
    }

    public static int startPayByJAR(Context context, Class<?> payActivity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(context, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        return 0;
    }
}
