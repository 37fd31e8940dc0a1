/*
 * Binds one combo-purchase goods entry (ComboGoodsInfo) into a list row. convert fills the image,
 * the name, a "规格：" spec line and the quantity. The click listener is registered once in the
 * constructor: clicking a row asks the commune info service to open that goods item's details
 * page, using its goodsDetailsUrl and its goodsId converted to int.
 */
package com.solnovio.privilege.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.solnovio.common.view.GoodsImageView;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.ComboGoodsInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 组合购买活动商品
 */

public class ComboOneGoodsProvider extends ItemViewProvider<ComboGoodsInfo> {
    private WeakReference<ActivityFrame> mActivity;

    public ComboOneGoodsProvider(ActivityFrame activity) {
        mActivity = new WeakReference<>(activity);
        // This listener covers every row the provider binds; the model it receives is the clicked
        // row's item, so no per-bind wiring is needed.
        setOnItemClickListener(new OnItemClickListener<ComboGoodsInfo>() {
            @Override
            public void onItemClick(int position, ComboGoodsInfo model) {
                ICommuneInfoService building = RouterCommune.getCommuneInfoService();
                // The router can return null, and then the click does nothing.
                if (building != null) {
                    building.jumpGoodsDetails(model.goodsDetailsUrl, com.dorvilin.base.utils.Number.value(model.goodsId).toInt());
                }
            }
        });
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_purchase_combo_one_goods;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull ComboGoodsInfo model, int position) {
        GoodsImageView img = helper.getView(R.id.iv_img);
        img.setImageUrl(model.imageUrl)
           .setZeroGoods(model.isZeroGood())
           .over();

        helper.setText(R.id.tv_name, model.goodsName);

        // guige stays empty when there are no specs, so a recycled row's old spec text is cleared
        // rather than kept.
        String guige = "";
        List<String> specificationName = model.specificationName;
        if (specificationName != null && !specificationName.isEmpty()) {
            guige = "规格：";
            // Each name is followed by "|"; for example ["红色", "XL"] builds "规格：红色|XL|", and the
            // next step turns it into "规格：红色|XL".
            for (String value : model.specificationName) {
                guige += value + "|";
            }
            if (!TextUtils.isEmpty(guige)) {
                // Drops the trailing "|" left by the loop.
                guige = guige.substring(0, guige.length() - 1);
            }
        }
        helper.setText(R.id.tv_guige, guige);
        helper.setText(R.id.tv_num, "数量：" + model.quantity);
    }
}
