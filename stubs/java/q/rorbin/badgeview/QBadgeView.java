// Stand-in for the q.rorbin badge view library: a red dot or count drawn over a bound view's corner.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class QBadgeView extends View implements Badge {

    private int mBadgeNumber;
    private String mBadgeText;
    private float mTextSize;
    private float mPadding;
    private int mGravity = Gravity.END | Gravity.TOP;
    private float mOffsetX;
    private float mOffsetY;
    /**
     * The flag starts true, but no shadow layer is set until setShowShadow is called, so a new
     * badge draws flat, whereas the library draws the shadow by default.
     */
    private boolean mShowShadow = true;
    private View mTargetView;
    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QBadgeView(Context context) {
        super(context);
        mBackgroundPaint.setColor(Color.RED);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextSize = sp(11);
        mPadding = dp(5);
        mOffsetX = dp(1);
        mOffsetY = dp(1);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private float dp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    private float sp(float v) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, v, getResources().getDisplayMetrics());
    }

    /**
     * A negative number shows a plain dot, 0 hides the badge, a positive number is shown as text
     * ("99+" above 99).
     */
    @Override
    public Badge setBadgeNumber(int badgeNum) {
        mBadgeNumber = badgeNum;
        if (badgeNum < 0) {
            mBadgeText = "";
        } else if (badgeNum > 99) {
            mBadgeText = "99+";
        } else if (badgeNum > 0) {
            mBadgeText = String.valueOf(badgeNum);
        } else {
            mBadgeText = null;
        }
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return mBadgeNumber;
    }

    /**
     * Null hides the badge, an empty string shows a dot.
     */
    @Override
    public Badge setBadgeText(String badgeText) {
        mBadgeText = badgeText;
        invalidate();
        return this;
    }

    @Override
    public String getBadgeText() {
        return mBadgeText;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        mTextSize = isSpValue ? sp(size) : size;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        mPadding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is stored, and onDraw puts unlisted horizontal values at the right edge,
        // whereas the library accepts only its fixed corner, edge and center combinations and
        // throws IllegalStateException for the rest.
        mGravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        mOffsetX = isDpValue ? dp(offsetX) : offsetX;
        mOffsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        mShowShadow = showShadow;
        if (showShadow) {
            mBackgroundPaint.setShadowLayer(dp(1), 0, dp(1), 0x55000000);
        } else {
            mBackgroundPaint.clearShadowLayer();
        }
        invalidate();
        return this;
    }

    /**
     * Puts the target and this badge together in a frame that takes the target's place in its
     * parent, so the badge draws over the target's bounds.
     */
    @Override
    public Badge bindTarget(View targetView) {
        if (targetView == null) {
            throw new IllegalStateException("targetView can not be null");
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewParent parent = targetView.getParent();
        // When the target has no ViewGroup parent, the badge is left unattached and only the
        // target is recorded, whereas the library throws IllegalStateException for a target
        // without a parent.
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            if (group instanceof BadgeContainer) {
                group.addView(this);
            } else {
                int index = group.indexOfChild(targetView);
                ViewGroup.LayoutParams params = targetView.getLayoutParams();
                group.removeView(targetView);
                BadgeContainer container = new BadgeContainer(getContext());
                group.addView(container, index, params);
                container.addView(targetView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                container.addView(this);
            }
        }
        mTargetView = targetView;
        return this;
    }

    @Override
    public View getTargetView() {
        return mTargetView;
    }

    @Override
    public void hide(boolean animate) {
        // The animate argument is ignored and the badge vanishes at once, whereas the library can
        // play a burst animation when animate is true.
        mBadgeText = null;
        mBadgeNumber = 0;
        invalidate();
    }

    public boolean isShowing() {
        return mBadgeText != null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBadgeText == null) {
            return;
        }
        mTextPaint.setTextSize(mTextSize);
        float height;
        float width;
        if (TextUtils.isEmpty(mBadgeText)) {
            height = width = mPadding * 2;
        } else {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            height = (fm.descent - fm.ascent) + mPadding;
            width = Math.max(height, mTextPaint.measureText(mBadgeText) + mPadding * 2);
        }
        int horizontal = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        int vertical = mGravity & Gravity.VERTICAL_GRAVITY_MASK;
        float left;
        if (horizontal == Gravity.LEFT) {
            left = mOffsetX;
        } else if (horizontal == Gravity.CENTER_HORIZONTAL) {
            left = (getWidth() - width) / 2f;
        } else {
            left = getWidth() - width - mOffsetX;
        }
        float top;
        if (vertical == Gravity.BOTTOM) {
            top = getHeight() - height - mOffsetY;
        } else if (vertical == Gravity.CENTER_VERTICAL) {
            top = (getHeight() - height) / 2f;
        } else {
            top = mOffsetY;
        }
        RectF rect = new RectF(left, top, left + width, top + height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, mBackgroundPaint);
        if (!TextUtils.isEmpty(mBadgeText)) {
            Paint.FontMetrics fm = mTextPaint.getFontMetrics();
            canvas.drawText(mBadgeText, rect.centerX(), rect.centerY() - (fm.ascent + fm.descent) / 2f, mTextPaint);
        }
    }

    private static class BadgeContainer extends FrameLayout {
        BadgeContainer(Context context) {
            super(context);
        }
    }
}
