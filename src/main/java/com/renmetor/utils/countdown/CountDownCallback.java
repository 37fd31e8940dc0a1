/*
 * Countdown hooks. onTick and onStart throw a NullPointerException unless overridden, while
 * onFinish and onCancel do nothing by default.
 */
package com.renmetor.utils.countdown;

import android.widget.TextView;

public class CountDownCallback<T extends TextView> {

    // 子类需重写
    public void onTick(T view, long seconds) {
        throw null;
    }

    // 子类需重写
    public void onStart() {
        throw null;
    }

    public void onFinish(T view) {
    }

    public void onCancel() {
    }
}
