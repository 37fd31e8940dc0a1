/*
 * Holds the card styling shared by the card views. It reads radius, outer colour, shadow elevation
 * and shadow alpha from the widget_card_linear_layout attributes, then applies elevation, a
 * rounded or rectangular outline and outline clipping to the owning view. The owner is held
 * through a weak reference, and each method that reads it returns quietly once the view is gone.
 * Owners call the maximum-size clamp before their first measure and the minimum-size fix after it,
 * and call drawDividers from dispatchDraw. Outline work happens only on API 21 and above.
 */
package com.frame.widget.card;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.frame.widget.R;

import java.lang.ref.WeakReference;

public class CardLayoutHelper {


    /**
     * Weak so the helper does not keep a detached view alive; get() may return null on any later
     * call.
     */
    private WeakReference<View> mOwner;

    private int mRadius;
    private int mShadowElevation;
    private float mShadowAlpha;
    private int mShadowColor = Color.BLACK;


    /**
     * The insets shrink the outline from each edge. They are read inside getOutline, so a change
     * takes effect only after invalidateOutline.
     */
    private int mOutlineInsetLeft;
    private int mOutlineInsetRight;
    private int mOutlineInsetTop;
    private int mOutlineInsetBottom;

    // 轮廓是否排除内边距
    private boolean mIsOutlineExcludePadding = false;

    private boolean mIsShowBorderOnlyBeforeL = true;

    /**
     * A limit of 0 or less turns off clamping in the matching getMeasured spec method.
     */
    private int mWidthLimit = 0; // 控件的最大宽度
    private int mHeightLimit = 0; // 控件的最大高度

    /**
     * The minimums apply only when the incoming spec is not EXACTLY; a value of 0 lets any
     * measured size pass.
     */
    private int mWidthMini = 0; // 控件的最小宽度
    private int mHeightMini = 0; // 控件的最小高度

    // 顶部、底部、左部、右部的区域的高度（或宽度）
    private int mTopDividerHeight = 0;
    private int mTopDividerInsetLeft = 0;
    private int mTopDividerInsetRight = 0;
    /**
     * Alpha is written to the shared paint only when it is below 255, so a later divider left at
     * 255 inherits whatever alpha an earlier divider set in the same pass.
     */
    private int mTopDividerAlpha = 255;

    private int mBottomDividerHeight = 0;
    private int mBottomDividerInsetLeft = 0;
    private int mBottomDividerInsetRight = 0;
    private int mBottomDividerAlpha = 255;

    private int mLeftDividerWidth = 0;
    private int mLeftDividerInsetTop = 0;
    private int mLeftDividerInsetBottom = 0;
    private int mLeftDividerAlpha = 255;

    private int mRightDividerWidth = 0;
    private int mRightDividerInsetTop = 0;
    private int mRightDividerInsetBottom = 0;
    private int mRightDividerAlpha = 255;

    private int mOuterNormalColor = 0;
    /**
     * Reused by drawRoundRect, which resets it on each call, so no Path is allocated per draw.
     */
    private Path mPath = new Path();
    /**
     * Created on the first drawDividers call that has a divider to draw.
     */
    private Paint mDividerPaint;

    /**
     * radii follows Path.addRoundRect: eight values, an x and a y radius for each corner, starting
     * at the top-left.
     */
    private void drawRoundRect(Canvas canvas, RectF rect, float[] radii, Paint paint) {
        mPath.reset();
        mPath.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(mPath, paint);

    }

    public CardLayoutHelper(Context context, AttributeSet attrs, int defStyle, View owner) {
        // The owner must be stored before setRadiusAndShadow runs at the end of this constructor,
        // or that call would return without applying anything.
        mOwner = new WeakReference<>(owner);

        // Attributes are read only when there is an attribute set or a default style. Otherwise
        // the fields keep their defaults (radius 0, elevation 0, alpha 0) and those are applied.
        if (attrs != null || defStyle != 0) {

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.widget_card_linear_layout, defStyle, 0);
            int indexCount = a.getIndexCount();

            // getIndex visits only the attributes that are actually present, so a field that is
            // not given keeps its current value instead of being overwritten with a default.
            for (int i = 0; i < indexCount; i++) {
                int attr = a.getIndex(i);
                if (attr == R.styleable.widget_card_linear_layout_card_radius) {
                    mRadius = a.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.widget_card_linear_layout_card_outerNormalColor) {
                    mOuterNormalColor = a.getColor(attr, mOuterNormalColor);
                } else if (attr == R.styleable.widget_card_linear_layout_card_showBorderOnlyBeforeL) {
                    mIsShowBorderOnlyBeforeL = a.getBoolean(attr, mIsShowBorderOnlyBeforeL);
                } else if (attr == R.styleable.widget_card_linear_layout_card_shadowElevation) {
                    mShadowElevation = a.getDimensionPixelSize(attr, 0);
                } else if (attr == R.styleable.widget_card_linear_layout_card_shadowAlpha) {
                    mShadowAlpha = a.getFloat(attr, mShadowAlpha);
                }
            }

            // The TypedArray is recycled only after every value has been read from it.
            a.recycle();
        }

        //根据配置生成圆弧和阴影
        setRadiusAndShadow(mRadius, mShadowElevation, mShadowColor, mShadowAlpha);
    }

    /**
     * Elevation, outline providers and invalidateOutline need API 21 (Lollipop).
     */
    public static boolean useFeature() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * called in dispatchDraw() 画上下左右的 divide
     */
    public void drawDividers(Canvas canvas, int width, int height) {
        // divider
        if (mDividerPaint == null
                && (mTopDividerHeight > 0 || mBottomDividerHeight > 0
                || mLeftDividerWidth > 0 || mRightDividerWidth > 0)) {
            mDividerPaint = new Paint();
        }
        // Lines are stroked along their centre, so the top divider sits at half its height: a 4 px
        // divider gets y = 2 and covers 0 to 4.
        if (mTopDividerHeight > 0) {
            mDividerPaint.setStrokeWidth(mTopDividerHeight);
            if (mTopDividerAlpha < 255) {
                mDividerPaint.setAlpha(mTopDividerAlpha);
            }
            float topDividerY = mTopDividerHeight * 1f / 2;
            canvas.drawLine(mTopDividerInsetLeft, topDividerY, width - mTopDividerInsetRight, topDividerY, mDividerPaint);
        }
        if (mBottomDividerHeight > 0) {
            mDividerPaint.setStrokeWidth(mBottomDividerHeight);
            if (mBottomDividerAlpha < 255) {
                mDividerPaint.setAlpha(mBottomDividerAlpha);
            }
            // The bottom line's centre is the height minus half the stroke, floored. With height
            // 101 and a 3 px stroke, 101 - 1.5 = 99.5 floors to 99, so the line covers 97.5 to
            // 100.5.
            float bottomDividerY = (float) Math.floor(height - (mBottomDividerHeight * 1f / 2));
            canvas.drawLine(mBottomDividerInsetLeft, bottomDividerY, width - mBottomDividerInsetRight, bottomDividerY, mDividerPaint);
        }
        if (mLeftDividerWidth > 0) {
            mDividerPaint.setStrokeWidth(mLeftDividerWidth);
            if (mLeftDividerAlpha < 255) {
                mDividerPaint.setAlpha(mLeftDividerAlpha);
            }
            // The left and right lines are drawn on x = 0 and x = width, so only half of each
            // stroke falls inside the view bounds.
            canvas.drawLine(0, mLeftDividerInsetTop, 0, height - mLeftDividerInsetBottom, mDividerPaint);
        }
        if (mRightDividerWidth > 0) {
            mDividerPaint.setStrokeWidth(mRightDividerWidth);
            if (mRightDividerAlpha < 255) {
                mDividerPaint.setAlpha(mRightDividerAlpha);
            }
            canvas.drawLine(width, mRightDividerInsetTop, width, height - mRightDividerInsetBottom, mDividerPaint);
        }
    }

    /**
     * Called by the owner view in onMeasure().
     */
    public int getMeasuredHeightSpec(int heightMeasureSpec) {
        // Only a size above the limit is replaced. AT_MOST stays AT_MOST, while EXACTLY and
        // UNSPECIFIED both become EXACTLY at the limit. Example with limit 300: EXACTLY 500
        // becomes EXACTLY 300, and AT_MOST 200 is left alone.
        if (mHeightLimit > 0) {
            int measuredHeight = View.MeasureSpec.getSize(heightMeasureSpec);
            if (measuredHeight > mHeightLimit) {
                if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeightLimit,
                            View.MeasureSpec.AT_MOST);
                } else {
                    heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeightLimit,
                            View.MeasureSpec.EXACTLY);
                }
            }
        }
        return heightMeasureSpec;
    }

    /**
     * Called by the owner view in onMeasure().
     */
    public int getMeasuredWidthSpec(int widthMeasureSpec) {
        // Follows the same rule as getMeasuredHeightSpec, applied to width: with limit 300,
        // AT_MOST 480 becomes AT_MOST 300.
        if (mWidthLimit > 0) {
            int measuredWidth = View.MeasureSpec.getSize(widthMeasureSpec);
            if (measuredWidth > mWidthLimit) {
                if (View.MeasureSpec.getMode(widthMeasureSpec) == View.MeasureSpec.AT_MOST) {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mWidthLimit,
                            View.MeasureSpec.AT_MOST);
                } else {
                    widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mWidthLimit,
                            View.MeasureSpec.EXACTLY);
                }
            }
        }
        return widthMeasureSpec;
    }

    /**
     * Called by the owner view in onMeasure().
     */
    public int handleMiniHeight(int heightMeasureSpec, int measureHeight) {

        // An EXACTLY spec is kept as it is. Otherwise a measured height below the minimum turns
        // into an EXACTLY spec at the minimum: with minimum 120 and measured height 80, the result
        // is EXACTLY 120.
        if (View.MeasureSpec.getMode(heightMeasureSpec) != View.MeasureSpec.EXACTLY) {
            if (measureHeight < mHeightMini) {
                heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(mHeightMini,
                        View.MeasureSpec.EXACTLY);
            }
        }
        return heightMeasureSpec;
    }

    /**
     * Called by the owner view in onMeasure().
     */
    public int handleMiniWidth(int widthMeasureSpec, int measureWidth) {

        // Width counterpart of handleMiniHeight: an UNSPECIFIED 0 spec with measured width 40 and
        // minimum 64 becomes EXACTLY 64.
        if (View.MeasureSpec.getMode(widthMeasureSpec) != View.MeasureSpec.EXACTLY) {
            if (measureWidth < mWidthMini) {
                widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(mWidthMini,
                        View.MeasureSpec.EXACTLY);
            }
        }
        return widthMeasureSpec;
    }

    /**
     * 设置轮廓的内缩距离
     */
    public void setOutlineInset(int left, int top, int right, int bottom) {

        // Below API 21 the call does nothing, and the insets are not even stored.
        if (useFeature()) {
            View owner = mOwner.get();
            if (owner == null) {
                return;
            }

            mOutlineInsetLeft = left;
            mOutlineInsetRight = right;
            mOutlineInsetTop = top;
            mOutlineInsetBottom = bottom;
            // invalidateOutline makes the provider's getOutline run again with the new insets.
            owner.invalidateOutline();
        }
    }

    private void setShadowColorInner(int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View owner = mOwner.get();
            if (owner == null) {
                return;
            }

        }
    }

    /**
     * set the radius and shadow
     */
    public void setRadiusAndShadow(int radius, int shadowElevation, int shadowColor, float shadowAlpha) {
        // If the owner has been collected, the method returns before storing anything, so the
        // values passed in are lost.
        View owner = mOwner.get();
        if (owner == null) {
            return;
        }

        mRadius = radius;
        mShadowElevation = shadowElevation;
        mShadowAlpha = shadowAlpha;
        mShadowColor = shadowColor;

        if (useFeature()) {
            if (mShadowElevation == 0) {
                owner.setElevation(0f);
            } else {
                owner.setElevation(mShadowElevation);
            }
            setShadowColorInner(mShadowColor);

            // The provider reads the helper's fields each time the outline is requested. Later
            // changes to radius, alpha or insets therefore apply on the next outline invalidation
            // without replacing the provider.
            owner.setOutlineProvider(new ViewOutlineProvider() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void getOutline(View view, Outline outline) {

                    int width = view.getWidth();
                    int height = view.getHeight();
                    // Before layout the view has no size. Returning leaves the outline empty, so
                    // no shadow or clip applies until the view has been sized.
                    if (width == 0 || height == 0) {
                        return;
                    }

                    int left = mOutlineInsetLeft;
                    int right = width - mOutlineInsetRight;
                    int top = mOutlineInsetTop;
                    int bottom = height - mOutlineInsetBottom;
                    // Example: height 10 with top and bottom insets of 6 gives bottom 4, which is
                    // raised to 7 so the outline keeps at least 1 px of height.
                    bottom = Math.max(top + 1, bottom); // 确保 bottom 大于 top，避免 outline 为空

                    if (mIsOutlineExcludePadding) {
                        left += view.getPaddingLeft();
                        top += view.getPaddingTop();
                        // Padding is added on top of the insets, and right and bottom are again
                        // held at least 1 px past left and top.
                        right = Math.max(left + 1, right - view.getPaddingRight());
                        bottom = Math.max(top + 1, bottom - view.getPaddingBottom());
                    }

                    float alpha = mShadowAlpha;
                    // With no elevation the alpha is forced to 1, so a flat card gets a fully
                    // opaque outline whatever shadow alpha was configured.
                    if (mShadowElevation == 0) {
                        alpha = 1f;
                    }

                    outline.setAlpha(alpha);
                    if (mRadius > 0) {
                        outline.setRoundRect(left, top, right, bottom, mRadius);
                    } else {
                        outline.setRect(left, top, right, bottom);
                    }
                }
            });
            // 只有圆角大于 0 时才按轮廓裁剪
            owner.setClipToOutline(mRadius > 0);
        }

        // invalidate runs on every API level, so devices below API 21 still redraw after the
        // stored values change.
        owner.invalidate();
    }
}
