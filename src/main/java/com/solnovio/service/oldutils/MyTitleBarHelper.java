/*
 * Wraps the title bar found inside a bound view. Most child views are looked up once in the
 * constructor, and the class exposes getters and setters that switch which of them show. On
 * construction it hands the bar to ImmersionBar so it fits under the status bar, then passes the
 * shopping-cart icon and bottom divider to ViewTools.GONE; refreshCarNum and setBottomLineVisible
 * bring them back. Many setters swap paired views: an image on one side hides that side's text and
 * the reverse, and the middle title and the search field replace each other. resetState returns
 * the bar to a baseline before a screen configures it again.
 */
package com.solnovio.service.oldutils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterHome;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.widget.redtip.RedTipImagView;
import com.gyf.immersionbar.ImmersionBar;
import com.solnovio.service.R;
import com.solnovio.service.oldView.DividList.ClearEditText;

public class MyTitleBarHelper {
    /**
     * The node with id title_bar_22, returned by getView. It is only the second target for the
     * immersion setup, while the other lookups search the whole bound view.
     */
    private final View titleRootView;

    private RelativeLayout rl_title_bar;
    private final ImageView iv_title_bar_left;//标题栏左侧(返回键)---logo
    private final RedTipImagView iv_title_bar_right;//标题栏右侧
    private final RedTipImagView iv_title_bar_shop_car;//标题栏右侧--购物车
    private final TextView tv_title_bar_left;//标题栏左侧 ---文字 (如果设置了左侧图片时，此文字就隐藏了)
    private final TextView tv_title_bar_right;//标题栏右侧 ----文字(用途：服务首页的报修记录)
    private final TextView tv_title_bar_middle;//标题栏中间 --- 例如：个人信息
    private final ClearEditText et_title_bar_search;
    private final RelativeLayout rl_title_bar_search;
    private final View title_bar_bottom_line;
    private TextView tv_left_text;


    /**
     * A given layout may lack some of these views, so several methods null-check choice_search,
     * rl_search, iv_home_search and iv_home_scan before touching them.
     */
    private final EditText choice_search;
    private RelativeLayout rl_search;
    private ImageView iv_home_search;
    private TextView tv_goods_name;
    private ImageView iv_home_scan;
    /**
     * Not set by the constructor; it stays null until setMiddleSecondText first runs and looks it
     * up.
     */
    private TextView tv_title_bar_middle_second;

    /**
     * The bound view is kept so setMiddleSecondText can find the secondary title lazily.
     */
    private View view;

    public MyTitleBarHelper(Activity activity, View bind) {
        this.view = bind;
        titleRootView = bind.findViewById(R.id.title_bar_22);
        // fixTitle1 gets the whole bound view, and fixTitle2 is tried with the title_bar_22 node
        // only when fixTitle1 reports failure.
        if (!fixTitle1(activity, bind)) {
            fixTitle2(activity, titleRootView);
        }
        rl_title_bar = (RelativeLayout) bind.findViewById(R.id.layout_title_bar);
        iv_title_bar_left = (ImageView) bind.findViewById(R.id.iv_title_bar_left);
        iv_title_bar_right = (RedTipImagView) bind.findViewById(R.id.iv_title_bar_right);
        iv_title_bar_shop_car = (RedTipImagView) bind.findViewById(R.id.iv_title_bar_right_shop_car);
        tv_title_bar_left = (TextView) bind.findViewById(R.id.tv_title_bar_left);
        tv_title_bar_right = (TextView) bind.findViewById(R.id.tv_title_bar_right);
        tv_title_bar_middle = (TextView) bind.findViewById(R.id.tv_title_bar_middle);
        et_title_bar_search = (ClearEditText) bind.findViewById(R.id.et_title_bar_search);
        rl_title_bar_search = (RelativeLayout) bind.findViewById(R.id.rl_title_bar_search);
        title_bar_bottom_line = (View) bind.findViewById(R.id.title_bar_bottom_line);
        tv_left_text = bind.findViewById(R.id.tv_left_text);

        choice_search = bind.findViewById(R.id.choice_search);
        rl_search = bind.findViewById(R.id.rl_search);
        iv_home_search = bind.findViewById(R.id.iv_home_search);
        tv_goods_name = bind.findViewById(R.id.tv_goods_name);
        iv_home_scan = bind.findViewById(R.id.iv_home_scan);

        // The cart icon and divider start out passed to ViewTools.GONE whatever the layout
        // declares; refreshCarNum and setBottomLineVisible(true) set them visible again.
        ViewTools.GONE(iv_title_bar_shop_car);
        ViewTools.GONE(title_bar_bottom_line);
    }

    /**
     * Returns false only when ImmersionBar throws; the exception is printed and swallowed so
     * construction goes on. A null view skips the call and still returns true, so no second
     * attempt follows.
     */
    private boolean fixTitle1(Activity activity, View titleView) {
        try {
            if (titleView != null)
                ImmersionBar.setTitleBar(activity, titleView);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private boolean fixTitle2(Activity activity, View titleView) {
        try {
            if (titleView != null)
                ImmersionBar.setTitleBar(activity, titleView);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Side effect: hides the middle title and shows the choice field before returning it, so
     * calling this just to read the field still changes the bar.
     */
    public EditText getChoiceSearchBar() {
        tv_title_bar_middle.setVisibility(View.GONE);
        choice_search.setVisibility(View.VISIBLE);
        return choice_search;
    }

    public ImageView getLeftImag() {
        return iv_title_bar_left;
    }

    public TextView getLeftTextView() {
        return tv_title_bar_left;
    }

    /**
     * Also switches the middle slot from the search field back to the title text.
     */
    public TextView getMiddleText() {
        et_title_bar_search.setVisibility(View.GONE);
        tv_title_bar_middle.setVisibility(View.VISIBLE);
        return tv_title_bar_middle;
    }

    public ImageView getRightImag() {
        return iv_title_bar_right;
    }

    public TextView getRightText() {
        return tv_title_bar_right;
    }

    public ImageView getScanTextView() {
        return iv_home_scan;
    }

    /**
     * Mirror of getMiddleText: hides the title and shows the search field.
     */
    public ClearEditText getSearchBar() {
        tv_title_bar_middle.setVisibility(View.GONE);
        et_title_bar_search.setVisibility(View.VISIBLE);
        return et_title_bar_search;
    }

    public TextView getTextGoods() {
        return tv_goods_name;
    }

    public RelativeLayout getTitleBar() {
        return rl_title_bar;
    }

    public View getView() {
        return titleRootView;
    }

    /**
     * False when the layout had no layout_title_bar. Also false when isShown finds the bar or any
     * ancestor not visible, or the bar not attached to a window.
     */
    public boolean getVisible() {
        return rl_title_bar != null && rl_title_bar.isShown();
    }

    /**
     * Shows the cart icon with its red badge and writes the quantity read from the home service at
     * call time. Call it again after the cart changes; the count is not tracked.
     */
    public void refreshCarNum() {
        if (null != iv_title_bar_shop_car) {
            ViewTools.VISIBLE(iv_title_bar_shop_car);
            int quantity = RouterHome.getHomeService().getShopCarQuantity();
            iv_title_bar_shop_car.setRedVisibility(View.VISIBLE);
            iv_title_bar_shop_car.setVisibility(View.VISIBLE);
            iv_title_bar_shop_car.setNum(quantity);
        }
    }

    /**
     * Baseline state: bar shown, right image hidden with its badge hidden and its number set to 0,
     * both side texts hidden, right text re-enabled, scan, search and choice views hidden, and
     * divider shown. The left image, middle title, search field and tv_left_text keep their
     * current state, so each screen sets those itself.
     */
    public void resetState() {
        if (null != rl_title_bar) {
            // isShown is also false when an ancestor is hidden, so the bar may be set VISIBLE when
            // its own visibility already is.
            if (!rl_title_bar.isShown())
                rl_title_bar.setVisibility(View.VISIBLE);
        }

        iv_title_bar_right.setVisibility(View.GONE);
        iv_title_bar_right.setRedVisibility(View.GONE);
        iv_title_bar_right.setNum(0);

        tv_title_bar_right.setVisibility(View.GONE);
        tv_title_bar_left.setVisibility(View.GONE);
        tv_title_bar_right.setEnabled(true);

        if (iv_home_scan!=null){
            iv_home_scan.setVisibility(View.GONE);
        }
        if (rl_search!=null){
            rl_search.setVisibility(View.GONE);
        }
        if (choice_search!=null){
            choice_search.setVisibility(View.GONE);
        }
        setBottomLineVisible(true);
    }

    public void setBackground(int background) {
        rl_title_bar.setBackgroundResource(background);
    }

    /**
     * colorId is a color resource id resolved through the given context, not a color value.
     */
    public void setBackgroundColor(Context context, int colorId) {
        rl_title_bar.setBackgroundColor(context.getResources().getColor(colorId));
    }

    public void setBottomLineVisible(boolean visible) {
        title_bar_bottom_line.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChoiceSearchBarVisible(boolean visible) {

        if (choice_search != null)
            choice_search.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setLeftImag(int drawable) {
        iv_title_bar_left.setImageResource(drawable);
        iv_title_bar_left.setVisibility(View.VISIBLE);
        tv_title_bar_left.setVisibility(View.GONE);
    }

    public void setLeftImgVisible(boolean visible) {
        if (visible) iv_title_bar_left.setVisibility(View.VISIBLE);
        else iv_title_bar_left.setVisibility(View.GONE);
    }

    /**
     * Delegates with isBlack false, so the text keeps its current color.
     */
    public TextView setLeftText(String title, int textSize) {
        return setLeftText(title, false, textSize);
    }

    public void setLeftTextWord(String content) {
        tv_left_text.setVisibility(View.VISIBLE);
        tv_left_text.setText(content);
    }

    public void setLeftWordGone() {
        if (tv_left_text.getVisibility() != View.GONE) {
            tv_left_text.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the main title together with a secondary label wrapped in parentheses, so title "3"
     * displays "(3)". The main title text itself is left unchanged.
     */
    public void setMiddleSecondText(String title) {
        if (tv_title_bar_middle_second == null) {
            tv_title_bar_middle_second = (TextView) view.findViewById(R.id.tv_title_bar_middle_second);
        }
        et_title_bar_search.setVisibility(View.GONE);
        tv_title_bar_middle.setVisibility(View.VISIBLE);
        tv_title_bar_middle_second.setVisibility(View.VISIBLE);
        tv_title_bar_middle_second.setText("(" + title + ")");
    }

    public TextView setMiddleText(String title) {
        et_title_bar_search.setVisibility(View.GONE);
        tv_title_bar_middle.setVisibility(View.VISIBLE);
        tv_title_bar_middle.setText(title);
        return tv_title_bar_middle;
    }

    /**
     * Unlike the getters, this shows or hides the title and the search field together rather than
     * swapping them.
     */
    public void setMiddleVisible(boolean visible) {
        tv_title_bar_middle.setVisibility(visible ? View.VISIBLE : View.GONE);
        et_title_bar_search.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * One listener serves every clickable part, so it must tell the views apart, for example by
     * id. Views the layout may lack are null-checked, and it returns this so calls can chain.
     */
    public MyTitleBarHelper setOnclickListener(View.OnClickListener listener) {
        if (null != iv_title_bar_shop_car)
            iv_title_bar_shop_car.setOnClickListener(listener);
        iv_title_bar_left.setOnClickListener(listener);
        iv_title_bar_right.setOnClickListener(listener);
        tv_title_bar_left.setOnClickListener(listener);
        tv_title_bar_right.setOnClickListener(listener);
        tv_title_bar_middle.setOnClickListener(listener);
        et_title_bar_search.setOnClickListener(listener);
        if (choice_search != null) {
            choice_search.setOnClickListener(listener);
        }
        rl_title_bar_search.setOnClickListener(listener);
        tv_left_text.setOnClickListener(listener);
        if (null != rl_search) {
            rl_search.setOnClickListener(listener);
        }
        if (null != iv_home_search) {
            iv_home_search.setOnClickListener(listener);
        }
        if (null != iv_home_scan) {
            iv_home_scan.setOnClickListener(listener);
        }
        return this;
    }


    /**
     * The right image and right text share one slot, so showing the image hides the text. It
     * returns the badge view so callers can set a red tip or number.
     */
    public RedTipImagView setRightImag(int drawable) {
        iv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setVisibility(View.GONE);
        iv_title_bar_right.setImageResource(drawable);
        return iv_title_bar_right;
    }

    public void setRightImgVisible(boolean visible) {
        if (visible) iv_title_bar_right.setVisibility(View.VISIBLE);
        else iv_title_bar_right.setVisibility(View.GONE);
    }

    /**
     * Only the exact text 报修记录 gets the repair background and white text. Other texts keep
     * whatever styling was applied before, including that styling if an earlier call used 报修记录.
     */
    public void setRightText(String text) {
        tv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setText(text);
        if (text.equals("报修记录")) {
            tv_title_bar_right.setBackgroundResource(R.drawable.service_repair_bg);
            tv_title_bar_right.setTextColor(UIUtils.getColor(R.color.white));
        }
        iv_title_bar_right.setVisibility(View.GONE);
    }

    public void setRightTxVisible(boolean visible) {
        if (visible) tv_title_bar_right.setVisibility(View.VISIBLE);
        else tv_title_bar_right.setVisibility(View.GONE);
    }

    /**
     * Toggles the search box and scan icon together with one flag.
     */
    public void setScanAndSearchVisible(boolean visible) {
        rl_search.setVisibility(visible ? View.VISIBLE : View.GONE);
        iv_home_scan.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    /**
     * Sets the bar background to title_bar_background_color for either argument and does not
     * change visibility.
     */
    public void setTitleBarVisible(boolean isGone) {
        if (isGone)
            rl_title_bar.setBackgroundColor(UIUtils.getColor(R.color.title_bar_background_color));
        else
            rl_title_bar.setBackgroundColor(UIUtils.getColor(R.color.title_bar_background_color));
    }

    //隐藏TitleBar的布局
    public void setVisible(Boolean isGone) {
        // true shows the bar and false hides it. setVisibility is called only when the requested
        // state differs from the bar's own visibility.
        if (null != rl_title_bar) {
            boolean isShow = rl_title_bar.getVisibility() == View.VISIBLE;
            if (isGone != isShow)
                rl_title_bar.setVisibility(isGone ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Same mapping as setVisible, where true shows the bar, but it calls setVisibility every time
     * without comparing to the current state.
     */
    public void setlqVisible(Boolean isGone) {
        RelativeLayout bar = rl_title_bar;
        if (null != rl_title_bar) {

            bar.setVisibility(isGone ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * setTextSize(float) treats sizeSp as sp. With isBlack false the color is not touched, so a
     * black color from an earlier call stays.
     */
    public TextView setLeftText(String text, boolean isBlack, int sizeSp) {
        tv_title_bar_left.setVisibility(View.VISIBLE);
        tv_title_bar_left.setText(text);
        iv_title_bar_left.setVisibility(View.GONE);
        tv_title_bar_left.setTextSize(sizeSp);
        if (isBlack) tv_title_bar_left.setTextColor(UIUtils.getColor(R.color.black));
        return tv_title_bar_left;
    }

    /**
     * Bitmap form of setLeftImag(int): shows the image and hides the left text.
     */
    public void setLeftImag(Bitmap bitmap) {
        iv_title_bar_left.setVisibility(View.VISIBLE);
        tv_title_bar_left.setVisibility(View.GONE);
        iv_title_bar_left.setImageBitmap(bitmap);
    }

    public RedTipImagView setRightImag(Bitmap bitmap) {
        iv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setVisibility(View.GONE);
        iv_title_bar_right.setImageBitmap(bitmap);
        return iv_title_bar_right;
    }

    /**
     * Drawable form of setLeftImag(int), with the same swap of image and left text.
     */
    public void setLeftImag(Drawable drawable) {
        iv_title_bar_left.setVisibility(View.VISIBLE);
        tv_title_bar_left.setVisibility(View.GONE);
        iv_title_bar_left.setImageDrawable(drawable);
    }

    public RedTipImagView setRightImag(Drawable drawable) {
        iv_title_bar_right.setVisibility(View.VISIBLE);
        tv_title_bar_right.setVisibility(View.GONE);
        iv_title_bar_right.setImageDrawable(drawable);
        return iv_title_bar_right;
    }
}
