/*
 * Title bar for cart-related screens. handleTitleBar inflates the layout, binds the back button,
 * title and cart icon, sets up the immersion status bar and hides the cart icon. Callers show the
 * icon again through setShopCar or refreshCarNum.
 */
package com.solnovio.commune.helper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.titlebar.AbstractSuperTitleBar;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.factory.ViewTools;
import com.solnovio.commune.R;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.view.ShopCarView;

public class ShopCarTitleBar extends AbstractSuperTitleBar {

    private ImageView ivBack;
    private ShopCarView ivShopCar;
    private View emptyView;
    private TextView tvTitle;

    @Override
    public int bindTitleBarRes() {
        return R.layout.commune_shop_car_title_bar;
    }

    @Override
    public void handleTitleBar(ActivityFrame activity, View mView) {
        super.handleTitleBar(activity, mView);
        tvTitle = mView.findViewById(R.id.tv_title);
        ivBack = mView.findViewById(R.id.iv_back);
        ivShopCar = mView.findViewById(R.id.iv_shop_car);
        emptyView = mView.findViewById(R.id.view_title_holder);
        ivBack.setColorFilter(UIUtils.getColor(R.color.base_text_h2_color));
        // Back clicks go to activity.onBackPressed, so the activity decides how it closes.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        if (activity.isShowTitleBarBack()) {
            ViewTools.VISIBLE(ivBack);
        } else {
            ViewTools.INVISIBLE(ivBack);
        }
        getImmersionBar().statusBarView(emptyView);
        navigationBarColor(R.color.white);
        statusBarDarkFont(true);
        // The title comes from the activity's text, else from its resource id when that is
        // positive; otherwise it is made invisible, which keeps its space, unlike GONE.
        if (StringUtils.isNotEmpty(activity.bindTitleBarText())) {
            ViewTools.setText(tvTitle, activity.bindTitleBarText());
            ViewTools.VISIBLE(tvTitle);
        } else if (activity.bindTitleBarTextRes() > 0) {
            ViewTools.setText(tvTitle, activity.bindTitleBarTextRes());
            ViewTools.VISIBLE(tvTitle);
        } else {
            ViewTools.INVISIBLE(tvTitle);
        }
        ViewTools.GONE(ivShopCar);
    }

    /**
     * Shows the view even for an empty string.
     */
    public void setTitleBarText(String text) {
        ViewTools.setText(tvTitle, text);
        ViewTools.VISIBLE(tvTitle);
    }

    public ImageView getImageShopCar() {
        return ivShopCar;
    }

    public ImageView getIvBack() {
        return ivBack;
    }

    /**
     * The null check covers calls made before handleTitleBar has bound the views; the badge count
     * is read from SoonRouterCommuneJump.
     */
    public void refreshCarNum() {
        if (ivShopCar != null) {
            ViewTools.VISIBLE(ivShopCar);
            int goodsNum = SoonRouterCommuneJump.getShopCarNum();
            ivShopCar.setVisibility(View.VISIBLE);
            ivShopCar.setGoodsCardNumShow(goodsNum);
        }
    }

    /**
     * Returns this so calls can be chained; before the views are bound it does nothing.
     */
    public ShopCarTitleBar setOnclickListener(View.OnClickListener listener) {
        if (ivShopCar != null) {
            ivShopCar.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * Sets the grey cart icon and makes it visible, undoing the GONE from handleTitleBar.
     */
    public ShopCarTitleBar setShopCar () {
        ViewTools.setImageResource(ivShopCar, R.drawable.commune_shopping_icon_grey);
        ViewTools.VISIBLE(ivShopCar);
        return this;
    }
}
