/*
 * Drives a countdown label on a TextView. Each tick disables the view, applies the timing colors
 * and background, and shows the seconds left; finishing re-enables the view, restores the normal
 * look and shows the end text. Callers configure it through chained setters before calling start()
 * from CountDownTimer, and can poll getState() to tell whether a countdown is running.
 */
package com.solnovio.usercenter.util;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * @Description 计时工具类
 */

public class MyCountTimerUtil extends CountDownTimer {

    private int timingColor;
    private int normalColor;

    /**
     * -1 means no background color is applied in that phase; any other value goes to
     * setBackgroundColor.
     */
    private int timingBackgroundColor = -1;
    private int normalBackgroundColor = -1;

    public static final int FINISHI = 2;
    private boolean isVerifyCode;

    public static final int TIMING = 1;

    /**
     * Starts as FINISHI, becomes TIMING on the first tick and returns to FINISHI in onFinish, so
     * it reads TIMING only while a countdown is under way.
     */
    private int state = FINISHI;

    public int getState() {
        return state;
    }

    /**
     * -1 leaves the background resource untouched; when a color and a resource are both set, the
     * resource is applied second and replaces the color.
     */
    private int TimingBackgroundResId = -1;

    private int NormalBackgroundResId = -1;

    public MyCountTimerUtil setTimingBackgroundRes(int TimingBackgroundResId) {
        this.TimingBackgroundResId = TimingBackgroundResId;
        return this;
    }

    public MyCountTimerUtil setNormalBackgroundRes(int NormalBackgroundResId) {
        this.NormalBackgroundResId = NormalBackgroundResId;
        return this;
    }

    public MyCountTimerUtil setNormalBackgroundColor(int normalBackgroundColor) {
        this.normalBackgroundColor = normalBackgroundColor;
        return this;
    }

    public MyCountTimerUtil setTimingBackgroundColor(int timingBackgroundColor) {
        this.timingBackgroundColor = timingBackgroundColor;
        return this;
    }

    public static final int TIME_COUNT = 1000 * 121;// 默认总时间121秒

    private TextView btn;//按钮
    private String endStrRid;//按钮结束时需要显示的字符串

    public MyCountTimerUtil setIsFromVerifyCode(boolean isFromVerifyCode) {
        this.isVerifyCode = isFromVerifyCode;
        return this;
    }

    /**
     * 参数全部自己指定
     *
     * @param millisInFuture    总时间
     * @param countDownInterval 间隔时间
     * @param btn               点击的按钮(因为Button是TextView子类，为了通用我把按钮改为TextView)
     * @param endStrRid         倒计时结束后，按钮对应显示的字符串
     */
    public MyCountTimerUtil(long millisInFuture, long countDownInterval, TextView btn, String endStrRid) {
        super(millisInFuture, countDownInterval);
        this.btn = btn;
        this.endStrRid = endStrRid;
    }

    /**
     * 参数默认，默认总时间TIME_COUNT，间隔时间1000ms
     *
     * @param btn       点击的按钮(因为Button是TextView子类，为了通用我把按钮改为TextView)
     * @param endStrRid 倒计时结束后，按钮对应显示的字符串
     */
    public MyCountTimerUtil(TextView btn, String endStrRid) {
        super(TIME_COUNT, 1000);
        this.btn = btn;
        this.endStrRid = endStrRid;

    }


    /**
     * Chains to the 121-second, 1000 ms constructor; without this overload or the setters, both
     * text colors stay 0.
     */
    public MyCountTimerUtil(TextView btn, String endStrRid, int normalColor, int timingColor) {
        this(btn, endStrRid);
        this.normalColor = normalColor;
        this.timingColor = timingColor;
    }

    /**
     * @param endStrRid 倒计时结束后，按钮对应显示的字符串
     */
    public MyCountTimerUtil seTendStrRid(String endStrRid) {
        this.endStrRid = endStrRid;
        return this;
    }

    @Override
    public void onFinish() {//计时完毕时触发
        btn.setTextColor(normalColor);
        if (normalBackgroundColor != -1) {
            btn.setBackgroundColor(normalBackgroundColor);
        }
        if (NormalBackgroundResId != -1) {
            btn.setBackgroundResource(NormalBackgroundResId);
        }
        // endStrRid is shown as plain text, not looked up as a resource id.
        btn.setText(endStrRid);
        btn.setEnabled(true);
        state = FINISHI;
    }

    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
        btn.setTextColor(timingColor);

        if (timingBackgroundColor != -1) {
            btn.setBackgroundColor(timingBackgroundColor);
        }

        if (TimingBackgroundResId != -1) {
            btn.setBackgroundResource(TimingBackgroundResId);
        }
        state = TIMING;
        btn.setEnabled(false);
        // Integer division truncates, so 120999 ms left shows 120, giving "剩余120s", or "120秒后重发"
        // when isVerifyCode is set.
        long limits = millisUntilFinished / 1000;
        String timian = "剩余" + limits + "s";

        if(isVerifyCode){
            timian = limits+"秒后重发";
        }
        btn.setText(timian);
    }

    public MyCountTimerUtil setTimingColor(int timingColor) {
        this.timingColor = timingColor;
        return this;
    }

    public MyCountTimerUtil setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }
}
