/*
 * Binds one shopping-cart goods row: the image, the purchase prompt, the quantity stepper, the
 * spec and VIP tags, the title, the checkbox and the price, all read from a GoodsCart item. Each
 * bind asks the shared ShopCarHelper two things: whether the cart is in edit mode and which
 * delivery type is current. Edit mode makes the checkbox feed the delete set, and the normal state
 * makes it feed the purchase selection. Stepper and checkbox actions go to the IShopCar callback
 * with the item and its AmountView. The row is hidden when the item has no goods data.
 */
package com.solnovio.commune.provider;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanSetting;
import com.dorvilin.ui.span.SpanTextUtils;
import com.solnovio.common.view.AmountView;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.CommodityGoodsCartBean;
import com.solnovio.commune.connector.IShopCar;
import com.solnovio.commune.helper.ShopCarHelper;
import com.solnovio.commune.router.SoonRouterCommuneJump;
import com.solnovio.commune.utils.CommonUtils;

/**
 * ClassName ShopCarProvider
 * 商品适配器
 */
public class ShopCarProvider extends ItemViewProvider<CommodityGoodsCartBean.GoodsCart> {

    //购物车接口
    private IShopCar mShopCar;
    //购物车业务操作
    private ShopCarHelper mShopCarHelper;

    /**
     * Both collaborators are kept for the provider's lifetime: IShopCar receives the add,
     * subtract, set-number and select actions, and ShopCarHelper answers edit mode, delivery type
     * and set membership.
     */
    public ShopCarProvider(IShopCar shopCar, ShopCarHelper shopCarHelper) {
        mShopCar = shopCar;
        mShopCarHelper = shopCarHelper;
    }

    @Override
    protected int getItemLayoutId() {
        // Layout holding iv_img, tv_tip, amout_view, tv_spec, tv_pic_tip, rb_goods_title,
        // fl_check/iv_check, rb_goods_status and the price views.
        return R.layout.commune_item_shop_car_goods_provider;
    }

    /**
     * All binding goes through setGoodsInfo, and the position is not used.
     */
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommodityGoodsCartBean.GoodsCart item, int position) {
        //商品信息
        setGoodsInfo(holder, item);
    }

    /**
     * 商品信息
     */
    private void setGoodsInfo(@NonNull MultiItemViewHolder holder, @NonNull CommodityGoodsCartBean.GoodsCart item) {
        // A cart row without goods data is hidden and returns before any other view is touched.
        if (item.goods == null) {
            ViewTools.GONE(holder.itemView);
            return;
        }
        // Visibility is restored on every bind, because a holder hidden for an earlier item
        // without goods may be bound again here.
        ViewTools.VISIBLE(holder.itemView);
        //商品图片
        ((GoodsImageView) holder.getView(R.id.iv_img))
                .setImageUrl(item.goods.mainPhoto.smallPicUrl)
                .setZeroGoods(item.goods.isZeroGood())
                .over();

        //购买提示
        TextView tv_tip = holder.getTextView(R.id.tv_tip);
        // The prompt line takes space only when goodsPrompt has text; otherwise it is GONE.
        if (StringUtils.isNotEmpty(item.goodsPrompt)) {
            ViewTools.VISIBLE(tv_tip);
            tv_tip.setText(item.goodsPrompt);
        } else {
            ViewTools.GONE(tv_tip);
        }
        //数量选择控件
        AmountView amountView = (AmountView) holder.getView(R.id.amout_view);
        // The stepper's maximum is the goods inventory and its shown value is the cart count, e.g.
        // inventory 5 and count 2 show 2 with a cap of 5.
        amountView.setMaxNumber(item.goods.inventoryCount);
        amountView.setCurrentNum(item.goodsCount);
        // A new listener is set on each bind, so the callbacks capture this row's item and
        // AmountView rather than those of a row bound before.
        amountView.setOnAmountClickListener(new AmountView.OnAmountClickListener() {
            @Override
            public void onAmountAdd(int num) {
                //编辑状态，点击无效
                //非正常商品，点击无效
                if (mShopCarHelper.isEditMode() || !item.isNormalGoods()) {
                    return;
                }
                // Passes the row and its AmountView to IShopCar, which handles the add.
                mShopCar.addGoods(item, amountView);
            }

            @Override
            public void onAmountSub(int num) {
                //编辑状态，点击无效
                //非正常商品，点击无效
                if (mShopCarHelper.isEditMode() || !item.isNormalGoods()) {
                    return;
                }
                // Passes the row and its AmountView to IShopCar, which handles the subtract.
                mShopCar.subGoods(item, amountView);
            }

            @Override
            public void onAmountNumberClick(int num1, int num2) {
                //编辑状态，点击无效
                //非正常商品，点击无效
                if (mShopCarHelper.isEditMode() || !item.isNormalGoods()) {
                    return;
                }
                // Tapping the number passes the row and its AmountView to IShopCar; the two ints
                // from the stepper are not used here.
                mShopCar.setGoodsNumber(item, amountView);
            }
        });

        //商品规格
        setGoodsSpec(holder, item, item.isNormalGoods());
        //vip配送标签
        setGoodsVipTag(holder, item, item.isNormalGoods());
        //商品标题
        setGoodsTitle(holder, item, item.isNormalGoods());

        // In edit mode every row's checkbox is enabled whatever its delivery type, and checking it
        // adds to or removes from the helper's delete set, not the purchase selection.
        if (mShopCarHelper.isEditMode()) {
            //编辑状态
            ImageView iv_check = holder.getImageView(R.id.iv_check);
            iv_check.setEnabled(true);
            holder.getView(R.id.fl_check).setEnabled(true);
            setGoodsPriceColor(holder, item.isNormalGoods());
            // INVISIBLE, not GONE, keeps the stepper's space, so the layout of invalid rows
            // matches that of valid ones.
            if (item.isNormalGoods()) {
                ViewTools.VISIBLE(amountView);
            } else {
                ViewTools.INVISIBLE(amountView);
            }
            //复选框，显示
            holder.setVisible(R.id.iv_check);
            //底部按钮，隐藏
            holder.setGone(R.id.rb_goods_status);
            //商品选择
            holder.setOnClickListener(R.id.fl_check, v -> {
                //删除商品 选中
                mShopCarHelper.selectedDelGoods(item);
            });
            //进行判断，是否被添加到 删除集合
            if (mShopCarHelper.containsDelGoods(item.goodsCartId)) {
                // The checkbox state comes from delete-set membership by goodsCartId, so it
                // survives rebinds.
                iv_check.setSelected(true);
            } else {
                iv_check.setSelected(false);
            }
            // Self-pickup goods with goodsOrgValid 0 overwrite tv_spec, which setGoodsSpec filled
            // earlier, and hide tv_pic_tip, which setGoodsVipTag filled; this must run after those
            // calls or it would be overwritten.
            if (item.goodsOrgValid == 0 && item.goods.isDeliverySelf()) {
                holder.setVisible(R.id.tv_spec);
                holder.setText(R.id.tv_spec, "抱歉，该商品在该小区不可购买");
                holder.setTextColor(R.id.tv_spec, UIUtils.getColor(R.color.commune_point_orange));

                holder.setGone(R.id.tv_pic_tip);
            }
        } else {
            //正常状态
            if (item.isNormalGoods()) {
                //商品有货
                setGoodsPriceColor(holder, true);
                //数量选择控件，显示
                ViewTools.VISIBLE(amountView);

                // For normal goods in the normal state, setCheckButton decides enabled and
                // selected from the current delivery type.
                ImageView iv_check = holder.getImageView(R.id.iv_check);
                //复选框
                holder.setVisible(R.id.iv_check);
                //底部按钮
                holder.setGone(R.id.rb_goods_status);
                //复选框
                setCheckButton(holder, iv_check, item);
                //复选框点击
                holder.setOnClickListener(R.id.fl_check, view -> {
                    //复选框点击
                    mShopCar.selectedGoods(item);
                });
            } else {
                //商品失效
                setGoodsPriceColor(holder, false);
                //数量选择控件，隐藏
                ViewTools.INVISIBLE(amountView);

                // The status label defaults to "下架". isGray is tested first and wins over stock,
                // so isGray true gives "失效" even when out of stock. Otherwise goodsStatus 0 with
                // isEnough 0 or below gives "无货".
                String string = "下架";
                if (item.isGray) {
                    //商品失效
                    string = "失效";
                } else if (item.goods.goodsStatus == 0 && item.isEnough <= 0) {
                    //商品无货
                    string = "无货";
                }
                //复选按钮
                holder.setVisible(R.id.iv_check);
                //底部状态
                holder.setVisible(R.id.rb_goods_status);
                //底部状态文字
                holder.setText(R.id.rb_goods_status, string);
                //复选框
                setCheckButton(holder, holder.getImageView(R.id.iv_check), item);
                //复选框点击
                holder.setOnClickListener(R.id.fl_check, view -> {
                    //复选框点击
                    mShopCar.selectedGoods(item);
                });

                // The same community restriction as in edit mode also forces the status label to
                // "失效", replacing whatever the chain above picked.
                if (item.goodsOrgValid == 0 && item.goods.isDeliverySelf()) {
                    holder.setText(R.id.rb_goods_status, "失效");
                    holder.setVisible(R.id.tv_spec);
                    holder.setText(R.id.tv_spec, "抱歉，该商品在该小区不可购买");
                    holder.setTextColor(R.id.tv_spec, UIUtils.getColor(R.color.commune_point_orange));

                    holder.setGone(R.id.tv_pic_tip);
                }
            }

        }

        //商品价格
        setGoodsPrice(holder, item);
    }

    //选中 标签
    //1.配送方式，自提
    //2.配送方式，自配送
    private void setCheckButton(@NonNull MultiItemViewHolder holder, ImageView iv_check, CommodityGoodsCartBean.GoodsCart item) {
        // With delivery type 1 only self-pickup goods are selectable. With type 0 only
        // non-self-pickup goods are. Any other value enables every row. For example, type 1 and a
        // non-self-pickup item give a disabled, unchecked box.
        if (mShopCarHelper.getCurrentDeliveryType() == 1) {
            //当前选中的配送方式：自提
            if (item.goods.isDeliverySelf()) {
                //商品为自提商品
                iv_check.setEnabled(true);
                holder.getView(R.id.fl_check).setEnabled(true);
                iv_check.setSelected(mShopCarHelper.containsSelectedGoods(item.goodsCartId));
            } else {
                //商品不为自提商品
                holder.getView(R.id.fl_check).setEnabled(false);
                // Disabled rows are also forced unselected, so a recycled holder never shows a
                // stale check.
                iv_check.setSelected(false);
                iv_check.setEnabled(false);
            }
        } else if (mShopCarHelper.getCurrentDeliveryType() == 0) {
            //当前选中的配送方式：自配送
            if (!item.goods.isDeliverySelf()) {
                //商品为自配送商品
                iv_check.setEnabled(true);
                holder.getView(R.id.fl_check).setEnabled(true);
                // A selectable row's check mirrors whether its goodsCartId is in the helper's
                // selected set.
                iv_check.setSelected(mShopCarHelper.containsSelectedGoods(item.goodsCartId));
            } else {
                //商品不为自配送商品
                holder.getView(R.id.fl_check).setEnabled(false);
                iv_check.setSelected(false);
                iv_check.setEnabled(false);
            }
        } else {
            // With no recognised delivery type, every row falls back to its selected-set
            // membership.
            holder.getView(R.id.fl_check).setEnabled(true);
            iv_check.setEnabled(true);
            iv_check.setSelected(mShopCarHelper.containsSelectedGoods(item.goodsCartId));
        }
    }

    //标题
    private void setGoodsTitle(@NonNull MultiItemViewHolder holder, @NonNull CommodityGoodsCartBean.GoodsCart item, boolean isNormal) {
        // The TextView colour follows item.isNormalGoods(), while the span colour follows the
        // isNormal argument, which every call here passes as the same value.
        TextView rb_goods_title = holder.getTextView(R.id.rb_goods_title);

        if (item.isNormalGoods()) {
            rb_goods_title.setTextColor(Color.parseColor("#FF383532"));
        } else {
            rb_goods_title.setTextColor(Color.parseColor("#FFC7C5C5"));
        }
        //商品标题
        SpanSetting spanSetting = new SpanSetting()
                .setCharSequence(item.goods.name)
                .setOnClickSpan(null);
        if (isNormal) {
            spanSetting.setColor(UIUtils.getColor(R.color.commune_333333));
        } else {
            spanSetting.setColor(UIUtils.getColor(R.color.commune_999999));
        }
        if (item.goods.isSupportCoin()) {
            SpanTextUtils.setText(holder.getTextView(R.id.rb_goods_title), spanSetting);
        } else {
            SpanTextUtils.setText(holder.getTextView(R.id.rb_goods_title), spanSetting);
        }

        //有规格时标题单行显示
        if (StringUtils.isNotEmpty(item.goodsSpecInfo)) {
            rb_goods_title.setSingleLine(true);
            rb_goods_title.setMaxLines(1);
        } else {
            rb_goods_title.setSingleLine(false);
            rb_goods_title.setMaxLines(1);
        }
        //取消 TextView 本身的滚动点击事件, 不然会自己滚动
        holder.getTextView(R.id.rb_goods_title).setMovementMethod(null);
    }

    //vip配送标签
    private void setGoodsVipTag(@NonNull MultiItemViewHolder holder, @NonNull CommodityGoodsCartBean.GoodsCart item, boolean isNormal) {
        // The VIP delivery tag shows vipSDTag only for self-pickup goods, greyed when the goods
        // are not normal.
        if (item.goods.isDeliverySelf()) {
            holder.setVisible(R.id.tv_pic_tip);
            holder.setText(R.id.tv_pic_tip, item.goods.vipSDTag);
            if (isNormal) {
                holder.setTextColor(R.id.tv_pic_tip, UIUtils.getColor(R.color.commune_666666));
            } else {
                holder.setTextColor(R.id.tv_pic_tip, UIUtils.getColor(R.color.commune_999999));
            }
        } else {
            holder.setGone(R.id.tv_pic_tip);
        }
    }

    //商品规格
    private void setGoodsSpec(@NonNull MultiItemViewHolder holder, @NonNull CommodityGoodsCartBean.GoodsCart item, boolean isNormal) {
        // The spec line is shown only when goodsSpecInfo has text; the edit-mode and invalid
        // branches may overwrite it afterwards.
        if (StringUtils.isNotEmpty(item.goodsSpecInfo)) {
            holder.setVisible(R.id.tv_spec);
            holder.setText(R.id.tv_spec, item.goodsSpecInfo);
            if (isNormal) {
                holder.setTextColor(R.id.tv_spec, UIUtils.getColor(R.color.commune_666666));
            } else {
                holder.setTextColor(R.id.tv_spec, UIUtils.getColor(R.color.commune_999999));
            }
        } else {
            holder.setGone(R.id.tv_spec);
        }
    }

    //商品价格颜色
    private void setGoodsPriceColor(@NonNull MultiItemViewHolder holder, boolean btrue) {
        // true gives black for both the currency sign and the amount, and false gives grey for
        // both.
        holder.setTextColor(R.id.tv_money_icon,
                UIUtils.getColor(btrue ? R.color.black : R.color.commune_999999));
        holder.setTextColor(R.id.tv_goods_price,
                UIUtils.getColor(btrue ? R.color.black : R.color.commune_999999));
    }

    //商品价格
    private void setGoodsPrice(@NonNull MultiItemViewHolder holder, @NonNull CommodityGoodsCartBean.GoodsCart item) {
        //显示配送商品，或者自提商品的价格
        TextView tv_goods_price = holder.getTextView(R.id.tv_goods_price);

        // Empty goodsPriceShow clears the text, so a recycled row does not keep the previous
        // item's price.
        if (StringUtils.isNotEmpty(item.goodsPriceShow)) {
            tv_goods_price.setText(CommonUtils.setPriceSize(item.goodsPriceShow, false));
        } else {
            tv_goods_price.setText("");
        }
        //vip
        TextView tv_userCredits = holder.getTextView(R.id.tv_userCredits);

        //vip用户
        if (item.isVipUser() && item.goods.isVipGoods() && SoonRouterCommuneJump.getUserCredits() > 0.0) {
            if (item.vipDeductAmount > 0.0) {
                // For example, vipDeductAmount 5.0 becomes "5.0" through String.valueOf; it is
                // then formatted by setPriceSize and wrapped as " +" … "粮票".
                tv_userCredits.setText(" +" + CommonUtils.setPriceSize(String.valueOf(item.vipDeductAmount), false) + "粮票");
            } else {
                tv_userCredits.setText("");
            }
        } else {
            tv_userCredits.setText("");
        }
    }
}
