/*
 * Picks one of three commodity row layouts for each bean and fills it in. withLinker sends
 * exchange goods to DuiWaterView, member goods to GongSheWaterView and all other goods to
 * DefWaterView. Each view loads the main picture when it has a URL, then fills in the title and
 * the price text for its layout.
 */
package com.solnovio.commune.provider;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiItemViewProvider;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.R;
import com.solnovio.plank.bean.CommodityBean;

public class SendWaterProvider extends MultiItemViewProvider<CommodityBean> {

    @Override
    protected Class withLinker(CommodityBean data) {
        // Exchange is checked first, so a bean that is both exchange and member goods uses
        // DuiWaterView.
        if (data.isExchange()) {
            //兑换商品
            return DuiWaterView.class;
        } else if (data.isVipGoods()) {
            //会员商品
            return GongSheWaterView.class;
        }
        return DefWaterView.class;
    }

    /**
     * Member-goods row that shows the current price, the member price and the deduction amount.
     */
    public static class GongSheWaterView extends ItemViewProvider<CommodityBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_send_water_gongshe;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull CommodityBean data, int position) {
            // Loading is skipped when mainPhoto is null or its URL is empty, and the image view is
            // then left as it is.
            if (data.mainPhoto != null && StringUtils.isNotEmpty(data.mainPhoto.picUrl)) {
                ImageView imageView = helper.getImageView(R.id.iv_water_img);
                GlideLoader.into(imageView, data.mainPhoto.picUrl, R.color.c_f8f8f8, R.color.c_f8f8f8);
            }
            helper.setText(R.id.tv_water_title, data.name);
            helper.setText(R.id.tv_current_price, data.currentPriceShow);
            // The deduction label wraps vipDeductAmount, so an amount of 5 gives "抵5元".
            helper.setText(R.id.tv_dikou, "抵" + data.vipDeductAmount + "元");
            helper.setText(R.id.tv_vip_price, data.vipPriceShow);
        }
    }

    /**
     * Exchange row, whose price line is built from two spans of different sizes.
     */
    public static class DuiWaterView extends ItemViewProvider<CommodityBean> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_send_water_dui;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull CommodityBean data, int position) {
            if (data.mainPhoto != null && StringUtils.isNotEmpty(data.mainPhoto.picUrl)) {
                ImageView imageView = helper.getImageView(R.id.iv_water_img);
                GlideLoader.into(imageView, data.mainPhoto.picUrl, R.color.c_f8f8f8, R.color.c_f8f8f8);
            }
            helper.setText(R.id.tv_water_title, data.name);
            // changePrice at size 16 followed by the fixed label at size 12, so a change price of
            // "30" renders as "30粮票兑换" with the number larger.
            SpanTextUtils.setText(helper.getTextView(R.id.tv_water_price),
                    new SpanSetting().setFontSize(16.0F).setCharSequence(data.changePrice),
                    new SpanSetting().setFontSize(12.0F).setCharSequence("粮票兑换"));
        }
    }

    /**
     * Fallback row with only the picture, the title and the current price.
     */
    public static class DefWaterView extends ItemViewProvider<CommodityBean> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_item_send_water_def;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull CommodityBean data, int position) {
            if (data.mainPhoto != null && StringUtils.isNotEmpty(data.mainPhoto.picUrl)) {
                ImageView imageView = helper.getImageView(R.id.iv_water_img);
                GlideLoader.into(imageView, data.mainPhoto.picUrl, R.color.c_f8f8f8, R.color.c_f8f8f8);
            }
            helper.setText(R.id.tv_water_title, data.name);
            helper.setText(R.id.tv_water_price, data.currentPriceShow);
        }
    }
}
