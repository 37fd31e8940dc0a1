/*
 * Banner view that never takes focus and can switch to the pill indicator. startLoop turns on
 * auto-scrolling with a five-second delay only when there is more than one page. It also reports
 * page 0 to the registered page-change listener, so observers see an initial selection.
 */
package com.frame.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.frame.widget.youthbanner.banner.Banner;
import com.frame.widget.youthbanner.banner.listener.OnPageChangeListener;

public class RadiusBanner extends Banner {

    public RadiusBanner(@NonNull Context context) {
        super(context);
        initRadiusBanner();

    }

    public RadiusBanner(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initRadiusBanner();
    }

    public RadiusBanner(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRadiusBanner();
    }

    private void initRadiusBanner() {
        // Both focus flags are cleared so the banner cannot take focus in key or touch mode.
        setFocusable(false);
        setFocusableInTouchMode(false);
    }


    public void setRectIndicatorStyle() {
        setIndicator(new RadiuIndicator(getContext()));
    }

    //设置循环
    public void startLoop(int numcount) {

        // A zero or negative count returns before any loop setting changes or the listener is told
        // anything.
        if (numcount <= 0) {
            return;
        }

        //判断自动轮播
        if (numcount > 1) {
            setDelayTime(5000);
            isAutoLoop(true);
            start();
        } else {
            isAutoLoop(false);
        }

        //通知第一页被选中
        OnPageChangeListener listener = mOnPageChangeListener;
        if (listener != null) {
            listener.onPageSelected(0);
        }

        setDelayTime(5000);
        isAutoLoop(numcount > 1);
        start();

    }

}
