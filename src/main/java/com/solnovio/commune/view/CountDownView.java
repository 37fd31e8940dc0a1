/*
 * TextView that counts down once a second from a millisecond value and tells a listener when time
 * runs out. It shows hours:minutes:seconds, adds days above 24 hours, and can wrap the time in
 * start or end wording. setTypeMills sets the time and starts a main-thread Handler tick; each
 * tick shows the current value, subtracts 1000 and schedules the next. Detaching from the window
 * drops the queued tick, and attaching resumes from the remaining time.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownView extends AppCompatTextView {
    private String mStrTime = "";
    long mMills;
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Ticks while at least 1000 ms remain. For 2500 ms it shows 00:00:02, then
                // 00:00:01 at 1500; at 500 the listener fires and no tick is scheduled, so
                // 00:00:00 is never shown.
                if (mMills / 1000 > 0) {
                    mStrTime = formatTime(mMills);
                    CountDownView.this.setText(mStrTime);
                    mMills -= 1000;
                    handler.sendEmptyMessageDelayed(0, 1000);
                } else {
                    if(mFinishedListener != null){
                        mFinishedListener.onFinished(CountDownView.this);
                    }
                }
            }
        }
    };

    private OnFinishedListener mFinishedListener;
    public CountDownView(Context context) {
        super(context);
    }

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    private String formatTime(long times) {
        long h = times / (60 * 60 * 1000);
        long m = (times % (60 * 60 * 1000)) / (60 * 1000);
        long s = ((times % (60 * 60 * 1000)) % (60 * 1000)) / 1000;

        long d = 0;
        // Days split off only above 24 hours. 90,000,000 ms is 25 h and gives 1天01:00:00, while
        // exactly 24 h shows 24:00:00.
        if (h > 24) {
            d = h / 24;
            h = h % 24;
        }

        String reqTime = h < 10 ? "0" + h + ":" : h + ":";
        reqTime += m < 10 ? "0" + m + ":" : m + ":";
        reqTime += s < 10 ? "0" + s : "" + s;

        if (d > 0) {
            reqTime = d + "天" + reqTime;
        }

        // Type 0 leaves the time bare. For type 1 or 2, CType must be non-null because equals is
        // called on it.
        switch (type) {
            case 0:

                break;
            case 1:
                if (CType.equals(Type.TUANGOU)) {
                    reqTime += " 后开始";
                } else if (CType.equals(Type.QIANGGOU)) {
                    reqTime = "距离开始还有 " + reqTime;
                }
                break;
            case 2:
                if (CType.equals(Type.TUANGOU)) {
                    reqTime = "距结束仅剩" + reqTime;
                } else if (CType.equals(Type.QIANGGOU)) {
                    reqTime = "仅剩 " + reqTime;
                }
                break;
        }
        return reqTime;
    }

    public enum Type {
        TUANGOU,//团购
        QIANGGOU;//抢购
    }
    private Type CType;
    private int type;
    public void setTypeMills(long millsecond, int type, Type CType) {
        this.type = type;//1 未开始  2 进行中
        this.CType = CType;
        mMills = millsecond;
        if (mMills > 0) {
            // Clearing any queued tick first keeps a single chain running. A value of zero or less
            // queues nothing, though a tick already queued will see it and call the listener.
            handler.removeMessages(0);
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only if a full second is left and no tick is queued, so attaching never starts a
        // second chain.
        if (mMills / 1000 > 0 && !handler.hasMessages(0)) {
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeMessages(0);
        super.onDetachedFromWindow();
    }

    public void setOnFinishedListener(OnFinishedListener onFinishedListener){
        mFinishedListener = onFinishedListener;
    }

    public interface OnFinishedListener{
        void onFinished(CountDownView countDownView);
    }
}
