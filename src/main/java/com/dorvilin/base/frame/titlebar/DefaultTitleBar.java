/*
 * A standard title bar built from a fixed layout with a back icon, a title, right-hand text and a
 * status bar spacer view. The setters for the back listener, back-icon visibility and dark status
 * font only store values, which handleTitleBar reads when the view is bound. handleTitleBar finds
 * the child views, applies those stored values, gives the spacer to ImmersionBar, then sets the
 * default navigation color and font and replays the stored title. The text setters and
 * switchTitleBar act on the bound views afterwards.
 */
package com.dorvilin.base.frame.titlebar;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.base.R;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;

/**
 * 默认 TitleBar
 */
public class DefaultTitleBar extends CustomTitleBar {

  /**
   * 是否显示返回按钮
   */
  private boolean showBackIcon = false;
  private boolean defaultStatusBarDarkFont = false;
  /**
   * A color resource id, not an ARGB value; handleTitleBar passes it to navigationBarColor.
   */
  private int defaultNavigationBarColor = com.dorvilin.base.R.color.base_white;

  public ImageView getIvBack() {
    return ivBack;
  }

  /**
   * 标题
   */
  private TextView tvTitle;
  private TextView tvRightTitle;
  private View titlebar;
  private String titleText;
  private String rightText;
  /**
   * Read into the back button only inside handleTitleBar, so a listener set after binding does not
   * reach the existing button.
   */
  private View.OnClickListener backClickListener;
  private View  emptyView;
  private ImageView ivBack;

  @Override public int bindTitleBarRes() {
    return R.layout.base_fast_frame_view_toolbar;
  }

  @Override public void handleTitleBar(ActivityFrame activityFrame, View titleBarView) {
    super.handleTitleBar(activityFrame, titleBarView);
    this.titlebar = titleBarView;
    this.ivBack = titleBarView.findViewById(R.id.iv_frame_back);
    this.tvTitle = titleBarView.findViewById(R.id.tv_frame_title);
    this.tvRightTitle = titleBarView.findViewById(R.id.tv_frame_right_title);
    this.emptyView = titleBarView.findViewById(R.id.view_empty_default_status);
    // Tints the back icon with the same color resource used for the secondary title span.
    ivBack.setColorFilter(UIUtils.getColor(R.color.base_text_h2_color));
    ivBack.setOnClickListener(backClickListener);
    // Uses INVISIBLE rather than GONE, so the hidden back icon still takes up its layout space.
    if (showBackIcon) {
      ViewTools.VISIBLE(ivBack);
    } else {
      ViewTools.INVISIBLE(ivBack);
    }
    // Must precede the two calls below, because each of them calls init, which applies this spacer
    // setting.
    getImmersionBar().statusBarView(emptyView);
    this.navigationBarColor(defaultNavigationBarColor);
    this.statusBarDarkFont(defaultStatusBarDarkFont);
    // Re-applies a title stored before binding; if none was stored, the title view is hidden.
    setTitleBarText(titleText);
  }

  public void setBackClickListener(View.OnClickListener backClickListener) {
    this.backClickListener = backClickListener;
  }

  public void setDefaultStatusBarDarkFont(boolean defaultStatusBarDarkFont) {
    this.defaultStatusBarDarkFont = defaultStatusBarDarkFont;
  }

  public void setRightText(String rightText) {
    // Null or empty text hides the view and leaves the previously stored rightText unchanged.
    if (!StringUtils.isNotEmpty(rightText)) {
      ViewTools.INVISIBLE(tvRightTitle);
      return;
    }
    this.rightText = rightText;
    ViewTools.setText(tvRightTitle, this.rightText);
    ViewTools.VISIBLE(tvRightTitle);
  }

  public void setSecTitleBarText(String secTitle) {
    // Builds on the last non-empty title passed to setTitleBarText, not on whatever the title view
    // currently shows.
    SpanSetting tSp = new SpanSetting().setCharSequence(titleText);
    SpanSetting secSp =
      new SpanSetting().setCharSequence(secTitle)
        .setFontSize(17f)
        .setColor(UIUtils.getColor(R.color.base_text_h2_color));
    // Before binding, tvTitle is null and the call does nothing.
    if (tvTitle != null) {
      SpanTextUtils.setText(tvTitle, tSp, secSp);
    }
  }

  public void setShowBackIcon(boolean showBackIcon) {
    this.showBackIcon = showBackIcon;
  }

  /**
   * Null or empty text hides the title but keeps the old titleText, which setSecTitleBarText will
   * still use.
   */
  public void setTitleBarText(String titleText) {
    if (!StringUtils.isNotEmpty(titleText)) {
      ViewTools.INVISIBLE(tvTitle);
      return;
    }
    this.titleText = titleText;
    ViewTools.setText(tvTitle, this.titleText);
    ViewTools.VISIBLE(tvTitle);
  }

  /**
   * The Boolean is unboxed, so passing null throws a NullPointerException.
   */
  public void switchTitleBar(Boolean isSwitch) {
    if (isSwitch) {
      ViewTools.VISIBLE(ivBack, tvTitle, tvRightTitle);
    } else {
      // GONE, unlike the INVISIBLE used elsewhere, also frees the layout space of all three views.
      ViewTools.GONE(ivBack, tvTitle, tvRightTitle);
    }
  }

  public View getTitleBar() {
    return titlebar;
  }

  public TextView getTvRightTitle() {
    return tvRightTitle;
  }

  public TextView getTvTitle() {
    return tvTitle;
  }
}
