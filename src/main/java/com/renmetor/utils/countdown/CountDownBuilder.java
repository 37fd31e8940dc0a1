/*
 * Collects the settings for a CountDownHelper: the TextView to drive, its idle label, an optional
 * callback and colors, and a fixed 60-second run ticking every second. build hands this builder
 * itself to the helper, which reads each value through the getters while it runs.
 */
package com.renmetor.utils.countdown;

import android.widget.TextView;

import androidx.annotation.ColorInt;

public class CountDownBuilder<T extends TextView> {

    /**
     * No setter assigns these, so both stay 0, which CountDownHelper treats as "leave the
     * background alone".
     */
    @ColorInt
    private int enabledColor, disabledColor;

    private long totalMillis = 60000, intervalMillis = 1000;

    private String idleText = "发送验证码";

    private CountDownCallback listener;

    /**
     * Returns the raw builder type, so chaining after this loses the generic view type.
     */
    public CountDownBuilder setListener(CountDownCallback listener) {
        this.listener = listener;
        return this;
    }

    public CountDownCallback getListener() {
        return listener;
    }

    private T view;

    public long getIntervalMillis() {
        return intervalMillis;
    }

    public long getTotalMillis() {
        return totalMillis;
    }

    public int getEnabledColor() {
        return enabledColor;
    }

    public String getIdleText() {
        return idleText;
    }

    public int getDisabledColor() {
        return disabledColor;
    }

    public T getView() {
        return view;
    }

    public CountDownBuilder setView(T view) {
        this.view = view;
        return this;
    }

    public CountDownBuilder setIdleText(String idleText) {
        this.idleText = idleText;
        return this;
    }

    public CountDownHelper<T> build() {
        CountDownHelper<T> helper;
        if (getView() == null) {
            // Fails fast without a view, since every tick and finish writes to it.
            throw new RuntimeException("请绑定一个View");
        }
        helper = new CountDownHelper<>(this);
        return helper;
    }
}
