/*
 * Variant of UserCenterBanner that cannot take focus and can use the pill indicator. Its startLoop
 * always sets a five-second delay and calls start, and turns on auto-loop only for more than one
 * page. Unlike RadiusBanner, it has no early return for a zero or negative count and notifies no
 * listener.
 */
package com.frame.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.frame.widget.youthbanner.banner.UserCenterBanner;

public class UserCenterRadiusBanner extends UserCenterBanner {

   private void initRadiusBanner() {
        setFocusable(false);
        setFocusableInTouchMode(false);
    }

    public UserCenterRadiusBanner(@NonNull Context context) {
        super(context);
        initRadiusBanner();
    }

    public UserCenterRadiusBanner(@NonNull Context context, @NonNull AttributeSet attrs) {
        super(context, attrs);
        initRadiusBanner();
    }

    public UserCenterRadiusBanner(@NonNull Context context, @NonNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRadiusBanner();
    }


    public void setRectIndicatorStyle() {
        setIndicator(new RadiuIndicator(getContext()));
    }

    //设置循环
    public void startLoop(int numcount) {
        {
            setDelayTime(5000);
            isAutoLoop(numcount > 1);
            start();
        }
    }
}
