/*
 * Shows a shopping-cart icon with a count badge on top of it. Callers only use
 * setGoodsCardNumShow, which creates and styles the BadgeView the first time a positive count
 * arrives, then reuses that same badge for every later show or hide.
 */
package com.solnovio.commune.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

import com.dorvilin.base.utils.UIUtils;
import com.frame.widget.redtip.BadgeView;

public class ShopCarView extends AppCompatImageView {
    private BadgeView mBadgeView;
    /**
     * Kept so the badge can be built lazily, long after construction.
     */
    private Context mContext;

    public ShopCarView(Context context) {
        this(context, null);
    }

    public ShopCarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopCarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
    }

    public void setGoodsCardNumShow(int goodsCardCount) {
        if (goodsCardCount > 0) {
            // The badge is styled only here, once; later calls change only its text and
            // visibility.
            if (mBadgeView == null) {
                mBadgeView = new BadgeView(mContext, this);
                mBadgeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIUtils.sp2px(10));
                mBadgeView.setTextColor(Color.WHITE);
                mBadgeView.setBadgeBackgroundColor(Color.parseColor("#FFEC4738"));
                mBadgeView.setBadgePosition(2);
                // This padding depends on the first positive count only; if the first count is 12,
                // no padding is set and a later count of 3 keeps that.
                if (goodsCardCount < 10) {
                    mBadgeView.setPadding(UIUtils.dip2px(5), UIUtils.dip2px(1), UIUtils.dip2px(5), UIUtils.dip2px(1));
                }
                mBadgeView.setBadgeMargin(UIUtils.dip2px(10), 0);
            }
            String text = String.valueOf(goodsCardCount);
            // Counts are capped for display: 42 shows "42", while 150 shows "99+".
            if (goodsCardCount > 99) {
                text = "99+";
            }
            mBadgeView.setText(text);
            mBadgeView.show();
        } else {
            // Zero and negative counts hide the badge; if no positive count has come yet, no badge
            // exists and nothing happens.
            if (mBadgeView != null) mBadgeView.hide();
        }
    }

}
