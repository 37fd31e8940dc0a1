/*
 * Binds one row showing up to two combo goods side by side, in the same two-card layout that
 * ComboTwoRightsProvider uses. Each non-null slot gets a visible card with image, name and
 * quantity, plus its own click listener. The listener opens that item's details page through the
 * commune info service. A null slot's card is made invisible. The flag icons from the shared
 * layout are always hidden for goods.
 */
package com.solnovio.privilege.provider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.frame.widget.card.CardRelativeLayout;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.ComboGoodsInfo;

import java.lang.ref.WeakReference;

/**
 * 组合购买活动商品
 */

public class ComboTwoGoodsProvider extends ItemViewProvider<ComboTwoGoodsProvider.Item> {
    private WeakReference<ActivityFrame> mActivity;

    public ComboTwoGoodsProvider(ActivityFrame activity) {
        mActivity = new WeakReference<>(activity);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_combo_package_two_rights;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull Item model, int position) {
        GoodsImageView ivOne = helper.getView(R.id.iv_img_one);
        ImageView ivFlagOne = helper.getView(R.id.iv_flag_one);
        TextView tvTitleOne = helper.getView(R.id.tv_title_one);
        TextView tvTimesOne = helper.getView(R.id.tv_times_one);
        CardRelativeLayout crlOne = helper.getView(R.id.crl_one);
        // The layout has flag icons that the rights rows fill; goods rows never show them.
        ViewTools.GONE(ivFlagOne);

        GoodsImageView ivTwo = helper.getView(R.id.iv_img_two);
        ImageView ivFlagTwo = helper.getView(R.id.iv_flag_two);
        TextView tvTitleTwo = helper.getView(R.id.tv_title_two);
        TextView tvTimesTwo = helper.getView(R.id.tv_times_two);
        CardRelativeLayout crlTwo = helper.getView(R.id.crl_two);
        ViewTools.GONE(ivFlagTwo);

        // INVISIBLE, unlike GONE, keeps the card's space in the layout, so Item(g, null) shows g
        // in the first slot and an empty second slot.
        if (model.one == null) {
            ViewTools.INVISIBLE(crlOne);
        } else {
            ViewTools.VISIBLE(crlOne);
            ivOne.setImageUrl(model.one.imageUrl)
                 .setZeroGoods(model.one.isZeroGood())
                 .over();

            ViewTools.setText(tvTitleOne, model.one.goodsName);
            // For example, a quantity of 2 shows "数量：2".
            ViewTools.setText(tvTimesOne, String.format("数量：%s", model.one.quantity));

            // A listener is set only for a filled slot. An invisible card cannot be clicked, so an
            // old listener on a hidden card never fires.
            crlOne.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The service is looked up on every click; if it is null, the click
                            // does nothing.
                            ICommuneInfoService building = RouterCommune.getCommuneInfoService();
                            if (building != null) {
                                // goodsId is converted with NumberUtils.toInt before the jump.
                                building.jumpGoodsDetails(model.one.goodsDetailsUrl, NumberUtils.toInt(model.one.goodsId));
                            }
                        }
                    }
            );
        }

        // The second slot follows the same steps as the first, using model.two.
        if (model.two == null) {
            ViewTools.INVISIBLE(crlTwo);
        } else {
            ViewTools.VISIBLE(crlTwo);
            ivTwo.setImageUrl(model.two.imageUrl)
                 .setZeroGoods(model.two.isZeroGood())
                 .over();

            ViewTools.setText(tvTitleTwo, model.two.goodsName);
            ViewTools.setText(tvTimesTwo, String.format("数量：%s", model.two.quantity));

            crlTwo.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ICommuneInfoService building = RouterCommune.getCommuneInfoService();
                            if (building != null) {
                                building.jumpGoodsDetails(model.two.goodsDetailsUrl, NumberUtils.toInt(model.two.goodsId));
                            }
                        }
                    }
            );
        }

    }

    /**
     * Pair of goods for one row. Either side may be null, and that side's card is hidden.
     */
    public static class Item {
        public ComboGoodsInfo one;
        public ComboGoodsInfo two;

        public Item(ComboGoodsInfo one, ComboGoodsInfo two) {
            this.one = one;
            this.two = two;
        }
    }
}
