/*
 * Horizontal scrolling strip of text tabs kept in step with a ViewPager. setViewPager registers
 * this view as the pager's page listener and calls notifyDataSetChanged, which rebuilds one
 * TextView per page inside the single LinearLayout child; updateTabStyles then applies colours,
 * sizes and weights from the style fields. While the pager moves, onPageScrolled stores the
 * current position and fraction, scrolls the strip to centre that tab and redraws. onDraw uses
 * that fraction to place the indicator between the current tab and the next, on top of dividers
 * and an underline.
 */
package com.frame.widget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * Scrolling tab strip bound to a ViewPager: one tab per page title, an indicator under the current
 * tab (line, triangle or rounded block) and dividers between tabs. All sizes are in px.
 */
public class SoonTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * Values for setIndicatorStyle; any other value draws like STYLE_NORMAL, a bar with square
     * corners.
     */
    public static final int STYLE_NORMAL = 0;
    public static final int STYLE_TRIANGLE = 1;
    public static final int STYLE_BLOCK = 2;

    /**
     * The only child of the scroll view; it holds the tabs in page order, so a child's index
     * equals its page position.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnderlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mTrianglePath = new Path();
    private final RectF mIndicatorRect = new RectF();

    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    private int mTabCount;
    /**
     * Page the indicator sits on: during a swipe it is the left-hand page reported by
     * onPageScrolled, and after a selection it is the selected page.
     */
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the way from mCurrentTab to the next tab; it drives both the strip
     * scroll and the indicator position.
     */
    private float mCurrentPositionOffset;
    /**
     * Last scrollX applied, so repeated onPageScrolled calls with the same result skip scrollTo.
     */
    private int mLastScrollX;

    private int mIndicatorStyle = STYLE_NORMAL;
    private int mIndicatorColor = Color.parseColor("#ffffff");
    private float mIndicatorHeight;
    private float mIndicatorWidth;
    private float mIndicatorCornerRadius;
    private float mIndicatorMarginLeft;
    private float mIndicatorMarginTop;
    private float mIndicatorMarginRight;
    private float mIndicatorMarginBottom;
    private int mTriangleWidth;
    private int mTriangleHeight;

    private int mUnderlineColor = Color.TRANSPARENT;
    private int mUnderlineHeight;

    private int mDividerColor = Color.TRANSPARENT;
    private int mDividerSelectColor = Color.TRANSPARENT;
    private int mDividerWidth;
    private int mDividerPadding;
    private int mDividerTopPadding;
    private int mDividerHeight;

    private int mTabPadding;
    private boolean mTabSpaceEqual;
    /**
     * Text sizes are in px; an mSelectTextsize of 0 or less makes the selected tab use mTextsize
     * as well.
     */
    private float mTextsize;
    private float mSelectTextsize;
    private int mTextSelectColor = Color.parseColor("#ffffff");
    private int mTextUnselectColor = Color.parseColor("#AAffffff");
    private boolean mTextBold;

    public SoonTabLayout(Context context) {
        this(context, null);
    }

    public SoonTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SoonTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Filling the viewport lets equal-weight tabs stretch across the full width;
        // setWillNotDraw(false) is needed because a ViewGroup otherwise skips onDraw; clipping is
        // off so the indicator can draw into the padding.
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        // Defaults scale with the screen: a 2 dp indicator, an underline of at least 1 px, 10 dp
        // tab padding and 14 sp text; at density and scaledDensity 3 these are 6, 3, 30 and 42 px.
        float density = context.getResources().getDisplayMetrics().density;
        mIndicatorHeight = 2 * density;
        mUnderlineHeight = Math.max(1, Math.round(density));
        mTabPadding = Math.round(10 * density);
        mTextsize = 14 * context.getResources().getDisplayMetrics().scaledDensity;
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        // Both the pager and its adapter are required, because notifyDataSetChanged reads the
        // titles from the adapter.
        if (viewPager == null || viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        // Detaches from any previously bound pager so that pager no longer moves this strip.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    /**
     * Rebuilds the tabs from the pager adapter's page titles.
     */
    public void notifyDataSetChanged() {
        // Old tabs are dropped each time, so click listeners and styles are rebuilt from scratch.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mViewPager == null ? null : mViewPager.getAdapter();
        mTabCount = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < mTabCount; i++) {
            // A null page title shows as empty text.
            CharSequence title = adapter.getPageTitle(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setText(title == null ? "" : title);
            // Copy of the index captured for the listener; a click on the current tab counts as a
            // reselect and leaves the pager alone.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        if (mViewPager != null) {
                            // Moving the pager fires onPageSelected, which restyles the tabs; the
                            // select listener is told afterwards.
                            mViewPager.setCurrentItem(position);
                        }
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            // Equal spacing gives each tab zero width and weight 1, so the tabs split the
            // container evenly; otherwise each tab wraps its text.
            LinearLayout.LayoutParams lp = mTabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, i, lp);
        }
        // Clamps the current tab when the page count shrinks: with current 5 and 3 pages it
        // becomes 2, and with no pages it becomes 0.
        if (mCurrentTab >= mTabCount) {
            mCurrentTab = Math.max(0, mTabCount - 1);
        }
        updateTabStyles();
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTabCount; i++) {
            View child = mTabsContainer.getChildAt(i);
            if (!(child instanceof TextView)) {
                continue;
            }
            TextView tab = (TextView) child;
            boolean selected = i == mCurrentTab;
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // The selected tab uses the select size only once one is set above 0; both sizes are
            // applied in px.
            float size = selected && mSelectTextsize > 0 ? mSelectTextsize : mTextsize;
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            tab.setTypeface(Typeface.DEFAULT, selected && mTextBold ? Typeface.BOLD : Typeface.NORMAL);
            // Width and weight are set again so a later setTabSpaceEqual call takes effect on tabs
            // that already exist.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tab.getLayoutParams();
            if (lp != null) {
                lp.width = mTabSpaceEqual ? 0 : LayoutParams.WRAP_CONTENT;
                lp.weight = mTabSpaceEqual ? 1.0f : 0f;
                tab.setLayoutParams(lp);
            }
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        // Accepts 0 to mTabCount - 1; with no tabs the bound is raised to 1, so index 0 is still
        // accepted, for example before a pager is set.
        if (currentTab < 0 || currentTab >= Math.max(mTabCount, 1)) {
            return;
        }
        mCurrentTab = currentTab;
        // The offset is cleared so the indicator and the scroll snap exactly onto the new tab
        // instead of between tabs.
        mCurrentPositionOffset = 0;
        // The pager is moved only when its page differs, which avoids a redundant page change.
        if (mViewPager != null && mViewPager.getCurrentItem() != currentTab) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabStyles();
        scrollToCurrentTab();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTabCount;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the visible pair and positionOffset is how far the swipe
        // has gone toward the next one; storing both lets onDraw slide the indicator smoothly.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        // Restyles the text so the selected page's tab takes the select colour, size and weight.
        mCurrentTab = position;
        updateTabStyles();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void scrollToCurrentTab() {
        // Nothing happens until the tab exists and the strip has a width.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null || getWidth() == 0) {
            return;
        }
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        // Centres the tab in the viewport, shifted by the swipe fraction of its own width: tab
        // left 300, width 100, offset 0.5 and view width 400 give 300 + 50 - 150 = 200;
        // HorizontalScrollView.scrollTo clamps values outside the content.
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        if (newScrollX != mLastScrollX) {
            mLastScrollX = newScrollX;
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode() || mTabCount <= 0) {
            return;
        }
        int height = getHeight();
        int paddingLeft = getPaddingLeft();

        if (mDividerWidth > 0) {
            mDividerPaint.setStrokeWidth(mDividerWidth);
            // Dividers start at mDividerTopPadding, or at mDividerPadding when that is 0, and run
            // down mDividerHeight px or else to mDividerPadding above the bottom.
            float top = mDividerTopPadding > 0 ? mDividerTopPadding : mDividerPadding;
            float bottom = mDividerHeight > 0 ? top + mDividerHeight : height - mDividerPadding;
            // One divider follows each tab except the last, at its right edge; the divider right
            // of the current tab uses the select colour.
            for (int i = 0; i < mTabCount - 1; i++) {
                View tab = mTabsContainer.getChildAt(i);
                mDividerPaint.setColor(i == mCurrentTab ? mDividerSelectColor : mDividerColor);
                // Tab positions are relative to the container, which starts after the left
                // padding, so paddingLeft is added.
                canvas.drawLine(paddingLeft + tab.getRight(), top, paddingLeft + tab.getRight(), bottom, mDividerPaint);
            }
        }

        // The underline spans the whole container along the bottom edge; its default colour is
        // transparent, so it stays invisible until a colour is set.
        if (mUnderlineHeight > 0) {
            mUnderlinePaint.setColor(mUnderlineColor);
            canvas.drawRect(paddingLeft, height - mUnderlineHeight, mTabsContainer.getWidth() + paddingLeft, height, mUnderlinePaint);
        }

        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        // Between pages both edges move linearly toward the next tab: with the current tab at
        // 0..100, the next at 100..250 and offset 0.4, the indicator spans 40..160.
        if (mCurrentPositionOffset > 0 && mCurrentTab < mTabCount - 1) {
            View next = mTabsContainer.getChildAt(mCurrentTab + 1);
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        float center = paddingLeft + (left + right) / 2;
        mIndicatorPaint.setColor(mIndicatorColor);
        if (mIndicatorStyle == STYLE_TRIANGLE) {
            // The triangle needs both of its sizes; their defaults of 0 draw nothing.
            if (mTriangleWidth <= 0 || mTriangleHeight <= 0) {
                return;
            }
            mTrianglePath.reset();
            // The triangle points up from the bottom edge, centred under the indicator position.
            mTrianglePath.moveTo(center - mTriangleWidth / 2f, height);
            mTrianglePath.lineTo(center + mTriangleWidth / 2f, height);
            mTrianglePath.lineTo(center, height - mTriangleHeight);
            mTrianglePath.close();
            canvas.drawPath(mTrianglePath, mIndicatorPaint);
        } else if (mIndicatorHeight > 0) {
            // A fixed mIndicatorWidth wins; otherwise the bar spans the interpolated tab width
            // less the left and right margins, and it is centred on the tab either way.
            float width = mIndicatorWidth > 0 ? mIndicatorWidth : right - left - mIndicatorMarginLeft - mIndicatorMarginRight;
            // The bar sits mIndicatorMarginBottom above the bottom edge and is mIndicatorHeight
            // tall.
            float bottom = height - mIndicatorMarginBottom;
            mIndicatorRect.set(center - width / 2, bottom - mIndicatorHeight, center + width / 2, bottom);
            // Only STYLE_BLOCK rounds the corners.
            float radius = mIndicatorStyle == STYLE_BLOCK ? mIndicatorCornerRadius : 0;
            canvas.drawRoundRect(mIndicatorRect, radius, radius, mIndicatorPaint);
        }
    }

    public void setIndicatorStyle(int indicatorStyle) {
        mIndicatorStyle = indicatorStyle;
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(float indicatorHeight) {
        mIndicatorHeight = indicatorHeight;
        invalidate();
    }

    /**
     * The int overloads forward to the float setters, so callers may pass either type.
     */
    public void setIndicatorHeight(int indicatorHeight) {
        setIndicatorHeight((float) indicatorHeight);
    }

    public void setIndicatorWidth(float indicatorWidth) {
        mIndicatorWidth = indicatorWidth;
        invalidate();
    }

    public void setIndicatorWidth(int indicatorWidth) {
        setIndicatorWidth((float) indicatorWidth);
    }

    public void setIndicatorCornerRadius(float indicatorCornerRadius) {
        mIndicatorCornerRadius = indicatorCornerRadius;
        invalidate();
    }

    public void setIndicatorCornerRadius(int indicatorCornerRadius) {
        setIndicatorCornerRadius((float) indicatorCornerRadius);
    }

    public void setIndicatorMargin(float left, float top, float right, float bottom) {
        mIndicatorMarginLeft = left;
        mIndicatorMarginTop = top;
        mIndicatorMarginRight = right;
        mIndicatorMarginBottom = bottom;
        invalidate();
    }

    /**
     * Only the bottom margin may be an int in this overload; it forwards to the float version.
     */
    public void setIndicatorMargin(float left, float top, float right, int bottom) {
        setIndicatorMargin(left, top, right, (float) bottom);
    }

    public void setTriangleWidth(int triangleWidth) {
        mTriangleWidth = triangleWidth;
        invalidate();
    }

    public void setTriangleHeight(int triangleHeight) {
        mTriangleHeight = triangleHeight;
        invalidate();
    }

    public void setUnderlineColor(int underlineColor) {
        mUnderlineColor = underlineColor;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        mDividerColor = dividerColor;
        invalidate();
    }

    public void setDividerSelectColor(int dividerSelectColor) {
        mDividerSelectColor = dividerSelectColor;
        invalidate();
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
        invalidate();
    }

    public void setDividerPadding(int dividerPadding) {
        mDividerPadding = dividerPadding;
        invalidate();
    }

    public void setDividerTopPadding(int dividerTopPadding) {
        mDividerTopPadding = dividerTopPadding;
        invalidate();
    }

    public void setDividerHeight(int dividerHeight) {
        mDividerHeight = dividerHeight;
        invalidate();
    }

    /**
     * Text and layout settings restyle every existing tab, while the drawing-only setters above
     * just invalidate.
     */
    public void setTabPadding(int tabPadding) {
        mTabPadding = tabPadding;
        updateTabStyles();
    }

    public void setTabSpaceEqual(boolean tabSpaceEqual) {
        mTabSpaceEqual = tabSpaceEqual;
        updateTabStyles();
    }

    public void setTextsize(float textsize) {
        mTextsize = textsize;
        updateTabStyles();
    }

    public void setTextsize(int textsize) {
        setTextsize((float) textsize);
    }

    public void setSelectTextsize(float selectTextsize) {
        mSelectTextsize = selectTextsize;
        updateTabStyles();
    }

    public void setSelectTextsize(int selectTextsize) {
        setSelectTextsize((float) selectTextsize);
    }

    public void setTextSelectColor(int textSelectColor) {
        mTextSelectColor = textSelectColor;
        updateTabStyles();
    }

    public void setTextUnselectColor(int textUnselectColor) {
        mTextUnselectColor = textUnselectColor;
        updateTabStyles();
    }

    public void setTextBold(boolean textBold) {
        mTextBold = textBold;
        updateTabStyles();
    }
}
