/*
 * Shows the footer under a coupon list: a two-part styled line that opens the invalid-coupon page
 * when tapped. The provider class is also its own item type, so the instance bound as data
 * decides, through setShowTop, whether the footer is visible.
 */
package com.solnovio.usercenter.provider;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.router.RouterUserCenter;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.usercenter.R;

import java.util.ArrayList;

public class MinePurseDiscountFooterProvider extends ItemViewProvider<MinePurseDiscountFooterProvider> {

    /**
     * Read from the bound item in convert, not from the provider instance registered with the
     * adapter. When false, the whole root layout is hidden.
     */
    private boolean isTop = false;

    /**
     * Builds two spans at font size 12: a gray "no more coupons" part followed by a theme-colored
     * prompt to view expired coupons.
     */
    private ArrayList<SpanSetting> getFooterStr(){
        ArrayList<SpanSetting> spanSettings = new ArrayList<>();
        SpanSetting spanSetting = new SpanSetting()
                .setCharSequence("没有更多可用券 | ")
                .setFontSize(12)
                .setColor(UIUtils.getColor(R.color.c_A6A7AE));
        spanSettings.add(spanSetting);
        spanSetting = new SpanSetting()
                .setCharSequence("查看已失效的券 >")
                .setFontSize(12)
                .setColor(UIUtils.getColor(R.color.app_theme_color));
        spanSettings.add(spanSetting);
        return spanSettings;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.usercenter_pursediscount_footer;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull MinePurseDiscountFooterProvider item, int position) {
        TextView textView = holder.getTextView(R.id.tv_footer);
        SpanTextUtils.setText(textView, getFooterStr());
        View rootLayout = holder.getView(R.id.rootLayout);
        // Visibility is applied on every bind, so a recycled view follows the flag of its current
        // item.
        if (item.isTop){
            ViewTools.VISIBLE(rootLayout);
        }else {
            ViewTools.GONE(rootLayout);
        }
        holder.getTextView(R.id.tv_footer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RouterUserCenter.minePurseInvalidDiscount().navigation();
            }
        });
    }

    /**
     * Returns this, so a flagged instance can be created and added to a list in one expression.
     */
    public MinePurseDiscountFooterProvider setShowTop(boolean showTop) {
        isTop = showTop;
        return this;
    }
}
