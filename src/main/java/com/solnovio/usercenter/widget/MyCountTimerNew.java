/*
 * Drives a countdown on a TextView: each tick disables it, applies the timing color and background
 * and shows the remaining seconds, and finishing restores the normal look, sets the end text and
 * re-enables it. The setters return this for chaining, and their values are read on every tick or
 * at finish, so they take effect even mid-countdown. getState reports TIMING from the first tick
 * and FINISHI before it and after onFinish.
 */
package com.solnovio.usercenter.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class MyCountTimerNew extends CountDownTimer {
    public static final int FINISHI = 2;
    public static final int TIMING = 1;
    public static final int TIME_COUNT = 121 * 1000; //转为毫秒
    private boolean isVerifyCode;
    private TextView btn;
    /**
     * -1 marks a background color or resource as not set, and when both are set the resource is
     * applied last and wins.
     */
    private int normalBackgroundColor = -1;
    private int NormalBackgroundResId = -1;
    private int normalColor;
    private String endStrRid;
    private int timingBackgroundColor = -1;
    private int TimingBackgroundResId = -1;
    private int timingColor;
    private int state = FINISHI;

    public MyCountTimerNew(long millisInFuture, long countDownInterval, TextView view, String endStr) {
        super(millisInFuture, countDownInterval);
        btn = view;
        endStrRid = endStr;
    }

    public MyCountTimerNew(TextView view, String endStr) {
        // 121000 ms in total, ticking every 1000 ms.
        super(TIME_COUNT, 1000);
        btn = view;
        endStrRid = endStr;
    }

    public int getState() {
        return state;
    }

    public MyCountTimerNew(TextView view, String endStr, int normal, int timing) {
        this(view, endStr);
        // Text colors; with the two-argument constructor they stay 0 unless a setter is used.
        normalColor = normal;
        timingColor = timing;
    }

    public void onFinish() {
        btn.setTextColor(normalColor);
        if (normalBackgroundColor != -1) {
            btn.setBackgroundColor(normalBackgroundColor);
        }
        if (NormalBackgroundResId != -1) {
            btn.setBackgroundResource(NormalBackgroundResId);
        }
        btn.setText(endStrRid);
        btn.setEnabled(true);
        state = FINISHI;
    }

    public void onTick(long millisUntilFinished) {
        btn.setTextColor(timingColor);
        if (timingBackgroundColor != -1) {
            btn.setBackgroundColor(timingBackgroundColor);
        }
        if (TimingBackgroundResId != -1) {
            btn.setBackgroundResource(TimingBackgroundResId);
        }
        state = TIMING;
        btn.setEnabled(false);

        // Whole seconds, truncated: 45500 ms left gives 45, shown as 剩余45s by default or 45秒后重发 in
        // verify-code mode.
        long time = millisUntilFinished / 1000;
        String timeStr = "剩余" + time + "s";
        if (isVerifyCode) {
            timeStr = time + "秒后重发";
        }

        btn.setText(timeStr);
    }

    //设置文字
    public MyCountTimerNew seTendStrRid(String endStr) {
        endStrRid = endStr;
        return this;
    }

    //判断验证码倒计时文字
    public MyCountTimerNew setIsFromVerifyCode(boolean verifyCode) {
        isVerifyCode = verifyCode;
        return this;
    }

    //未倒计时   颜色
    public MyCountTimerNew setNormalBackgroundColor(int color) {
        normalBackgroundColor = color;
        return this;
    }

    public MyCountTimerNew setNormalBackgroundRes(int resId) {
        NormalBackgroundResId = resId;
        return this;
    }

    //颜色
    public MyCountTimerNew setNormalColor(int normal) {
        normalColor = normal;
        return this;
    }

    //开始倒计时颜色
    public MyCountTimerNew setTimingBackgroundColor(int color) {
        timingBackgroundColor = color;
        return this;
    }

    //开始倒计时背景
    public MyCountTimerNew setTimingBackgroundRes(int resId) {
        TimingBackgroundResId = resId;
        return this;
    }

    //开始倒计时颜色
    public MyCountTimerNew setTimingColor(int timing) {
        timingColor = timing;
        return this;
    }
}
