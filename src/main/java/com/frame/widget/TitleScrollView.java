/*
 * Builds a vertical block: an optional inflated title row, then a scrolling strip of inflated item
 * views. Callers chain setters for the title, the "more" link, orientation, spacing, data, item
 * layout and binder. Nothing is built until over(), which removes all children and rebuilds from
 * the current settings. Each item is bound through ConvertView and, if a listener is set, reports
 * clicks with its index in the data list. Gaps are made by inserting empty spacer views into the
 * content strip.
 */
package com.frame.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 标题适用，标题 +  横向｜纵向滚动内容
 * summary: 标题 +  横向｜纵向滚动内容
 **/
public class TitleScrollView<T> extends LinearLayout {

  private boolean showMore = false;

  private String mShowMoreTextName;

  private boolean showTitle = true;

  /**
   * Chooses between a horizontal and a vertical content strip; it is read only when over() builds
   * the views, so set it first.
   */
  private int orientation = LinearLayout.HORIZONTAL;

  private List<T> mData;

  private OnItemClickListener<T> mOnItemClickListener;

  private ArrayList<SpanSetting> titleSpan;

  private View.OnClickListener clickMore;

  private ConvertView<T> mConvertView;

  private boolean titleBold = true;

  /**
   * Item layout resource; 0 means unset, and over() then builds nothing.
   */
  private int layoutId;

  //左边的间距
  private int horizontalLeftPadding = Dimens.setMm(20).toIntPx();

  /**
   * Gap between neighbouring items. In horizontal mode it is a spacer width; in vertical mode it
   * is a spacer height.
   */
  private int horizontalSpacing = Dimens.setMm(5).toIntPx();

  private int horizontalRightPadding = Dimens.setMm(20).toIntPx();

  /**
   * Recreated by every over(); addPadding and the item loop add into whichever instance was
   * created last.
   */
  private LinearLayout llContent;

  private boolean changeBackgroundColor = false;

  /**
   * A colour resource id; 0 counts as unset, and the title background is changed only when
   * changeBackgroundColor() was also called.
   */
  private int backgroundColor;

  public TitleScrollView(Context context) {
    super(context);
    init(context);
  }

  public TitleScrollView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public TitleScrollView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }


  private void init(Context context) {
    // Vertical, so the title row sits above the scrolling content.
    this.setOrientation(LinearLayout.VERTICAL);
  }

  /**
   * 创建内容
   */
  private void createContentLayout() {
    llContent = new LinearLayout(getContext());

    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT);
    llContent.setOrientation(orientation);

    // Horizontal mode uses a HorizontalScrollView. Vertical mode uses a NestedScrollView with
    // nested scrolling disabled, so it does not pass scrolls to a nested-scrolling parent.
    if (orientation == HORIZONTAL) {
      //横向布局
      HorizontalScrollView hsc = new HorizontalScrollView(getContext());
      hsc.setOverScrollMode(OVER_SCROLL_NEVER);
      hsc.setHorizontalScrollBarEnabled(false);
      hsc.setVerticalScrollBarEnabled(false);
      this.addView(hsc);
      hsc.addView(llContent, layoutParams);
    } else {
      //纵向布局
      NestedScrollView nestedScrollView = new NestedScrollView(getContext());
      nestedScrollView.setOverScrollMode(OVER_SCROLL_NEVER);
      nestedScrollView.setHorizontalScrollBarEnabled(false);
      nestedScrollView.setVerticalScrollBarEnabled(false);
      nestedScrollView.setNestedScrollingEnabled(false);
      this.addView(nestedScrollView);
      nestedScrollView.addView(llContent, layoutParams);
    }
  }

  /**
   * 标题
   */
  private void createTitleView() {
    // With the title hidden, no title row is added and the content becomes the first child.
    if (this.showTitle) {
      View titleView = UIUtils.inflate(R.layout.widget_layout_jianye_home_box_title,
          this, false);

      TextView tvTitle = (TextView) titleView.findViewById(R.id.tv_title);//标题
      RelativeLayout rlTitle =
          (RelativeLayout) titleView.findViewById(R.id.rl_title);

      if (titleBold) {
        tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
      } else {
        tvTitle.setTypeface(Typeface.DEFAULT);
      }

      SpanTextUtils.setText(tvTitle, titleSpan);

      TextView tvMore = titleView.findViewById(R.id.tv_more);//更多
      // Custom "more" text is applied only when it is non-empty; otherwise the layout's own text
      // stays. The click listener may be null.
      if (showMore) {
        if (!TextUtils.isEmpty(mShowMoreTextName)) {
          ViewTools.setText(tvMore, mShowMoreTextName);
        }
        ViewTools.VISIBLE(tvMore);
        tvMore.setOnClickListener(clickMore);
      } else {
        ViewTools.INVISIBLE(tvMore);
      }

      if (changeBackgroundColor && backgroundColor != 0) {
        rlTitle.setBackgroundColor(UIUtils.getColor(backgroundColor));
      }

      this.addView(titleView);
    }
  }


  public TitleScrollView<T> changeBackgroundColor() {
    changeBackgroundColor = true;
    return this;
  }

  public TitleScrollView<T> setchangeBackgroundColor(int backgroundColorId) {
    backgroundColor = backgroundColorId;
    return this;
  }


  public TitleScrollView<T> hideTitle() {
    showTitle = false;
    return this;
  }

  public TitleScrollView<T> horizontal() {
    orientation = LinearLayout.HORIZONTAL;
    getLayoutParams();
    return this;
  }

  public <Target> TitleScrollView<T> setLayout(@LayoutRes int layoutId,
      ConvertView<Target> mConvertView) {
    this.layoutId = layoutId;
    // Unchecked cast: the binder's type is not verified here. A binder written for another item
    // type fails with a ClassCastException when onConvert runs.
    this.mConvertView = (ConvertView<T>) mConvertView;
    return this;
  }

  public void over() {
    // over() needs both a layout and a binder; without either, the existing views are left
    // untouched.
    if (layoutId == 0) {
      return;
    }
    if (mConvertView == null) {
      return;
    }

    // Title before content, so the title lands on top.
    this.removeAllViews();
    createTitleView();
    createContentLayout();

    //读取item顶部padding
    addPadding(horizontalLeftPadding);

    if (mData != null && !mData.isEmpty()) {
      for (int i = 0; i < mData.size(); i++) {
        T t = mData.get(i);
        // Null items are skipped but still count as positions. For [a, null, b], b reports
        // position 2. For [a, b, null], a spacer is still added after b.
        if (t == null) {
          continue;
        }
        View itemView = UIUtils.inflate(layoutId, llContent, false);
        mConvertView.onConvert(itemView, t);
        llContent.addView(itemView);
        //加个点击事件
        if (mOnItemClickListener != null) {
          // Copied into an effectively final local so the lambda can capture the index.
          int finalI = i;
          itemView.setOnClickListener(view -> {
            mOnItemClickListener.onItemClick(finalI, t);
          });
        }

        //读取item 之间的padding
        if (i + 1 != mData.size()) {
          addPadding(horizontalSpacing);
        }
      }
    }

    //读取item尾部padding
    addPadding(horizontalRightPadding);
  }

  private void addPadding(int padding) {
    // A zero size adds no spacer. Otherwise the spacer is padding × 1 when horizontal, or 1 ×
    // padding when vertical.
    if (padding != 0) {
      View view = new View(getContext());
      LinearLayout.LayoutParams layoutParams;
      if (orientation == HORIZONTAL) {
        layoutParams =
            new LinearLayout.LayoutParams(padding, 1);
      } else {
        layoutParams =
            new LinearLayout.LayoutParams(1, padding);
      }
      llContent.addView(view, layoutParams);
    }
  }

  public TitleScrollView<T> vertical() {
    orientation = LinearLayout.VERTICAL;
    return this;
  }

  /**
   * 设置背景色
   */
  public TitleScrollView<T> setBgColor(int color) {
    this.setBackgroundColor(UIUtils.getColor(color));
    return this;
  }

  /**
   * This and the two setters below replace the defaults and are used directly as LayoutParams
   * pixel sizes.
   */
  public TitleScrollView<T> setLeftPadding(int paddingDp) {
    this.horizontalLeftPadding = paddingDp;
    return this;
  }

  public TitleScrollView<T> setRightPadding(int paddingDp) {
    this.horizontalRightPadding = paddingDp;
    return this;
  }

  public TitleScrollView<T> setSpacing(int spacingDP) {
    this.horizontalSpacing = spacingDP;
    return this;
  }

  public TitleScrollView<T> setMoreText(String text) {
    this.mShowMoreTextName = text;
    return this;
  }

  public TitleScrollView<T> showMore() {
    this.showMore = true;
    return this;
  }

  public TitleScrollView<T> setMoreClick(View.OnClickListener click) {
    this.clickMore = click;
    return this;
  }

  public TitleScrollView<T> showTitle() {
    showTitle = true;
    return this;
  }

  /**
   * 设置标题
   */
  public TitleScrollView<T> setTitle(String title) {
    // An empty title is ignored and keeps the old one. Because setTitle(ArrayList) keeps the
    // caller's list by reference, this clears that same list before adding the single entry.
    if (StringUtils.isNotEmpty(title)) {
      if (titleSpan == null) {
        titleSpan = new ArrayList<>();
      } else {
        titleSpan.clear();
      }
      titleSpan.add(new SpanSetting().setCharSequence(title));
    }
    return this;
  }

  public TitleScrollView<T> setTitle(ArrayList<SpanSetting> spanSettings) {
    if (spanSettings != null && !spanSettings.isEmpty()) {
      this.titleSpan = spanSettings;
    }
    return this;
  }

  public TitleScrollView<T> setTitleBold(boolean titleBold) {
    this.titleBold = titleBold;
    return this;
  }


  /**
   * 设置数据
   */
  public TitleScrollView<T> setData(List<T> data) {
    // Null or empty data is ignored, so earlier data stays. The list is kept by reference and read
    // when over() runs.
    if (data != null && !data.isEmpty()) {
      this.mData = data;
    }
    return this;
  }

  public TitleScrollView<T> setOnItemClickListener(OnItemClickListener<T> listener) {
    this.mOnItemClickListener = listener;
    return this;
  }


  /**
   * 只回传数据
   */
  public interface OnItemClickListener<T> {
    /**
     * position is the item's index in the data list, counting skipped null entries.
     */
    void onItemClick(int position, T item);
  }


  /**
   * 绑定item视图数据
   */
  public interface ConvertView<T> {
    /**
     * Called once for each non-null item, with a freshly inflated view, before it is added to the
     * strip.
     */
    void onConvert(View itemView, T item);
  }


}
