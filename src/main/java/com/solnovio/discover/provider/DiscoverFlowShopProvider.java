/*
 * Binds one shop card: it loads the shop picture, sets a fixed label and the store name, then
 * rebuilds the rights row. convert passes the label's context and the ll_rights container to
 * addRightView. addRightView inflates one entry per rightsList element, showing its label image
 * and rights name.
 */
package com.solnovio.discover.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverFlowBean;
import com.solnovio.discover.bean.DiscoverFlowShopBean;
import com.solnovio.discover.widget.DiscoverFlowLabelView;

import java.util.List;

public class DiscoverFlowShopProvider extends ItemViewProvider<DiscoverFlowShopBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_flow_shop;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverFlowShopBean item, int position) {
        GlideLoader.into(holder.getImageView(R.id.iv_shop), item.picUrl);
        DiscoverFlowLabelView label= (DiscoverFlowLabelView) holder.getView(R.id.label_shop);
        label.setFlowLabel("精选好店","#F06C61","#F38A81");


        holder.getTextView(R.id.tv_shop_title).setText(item.storeName);
        addRightView(label.getContext(),item,(LinearLayout) holder.getView(R.id.ll_rights));


    }

    private static void addRightView(Context context, DiscoverFlowShopBean bean, LinearLayout llRights)
    {
        List<DiscoverFlowBean.RightsListItemBean> rightlist = bean.rightsList;
        // The container is emptied first because it still holds the entries of the item it showed
        // before; without this, entries would pile up on every bind. A null or empty rightsList
        // leaves the row empty.
        llRights.removeAllViews();
        if (rightlist != null && rightlist.size() > 0)
        {
            for (DiscoverFlowBean.RightsListItemBean rightBean : rightlist)
            {
                // Inflating with a null parent means the entry's root layout attributes are not
                // applied; addView then gives it the LinearLayout's default layout params.
                View rightView = LayoutInflater.from(context).inflate(R.layout.discover_item_shop_right, null, false);
                ImageView imageView = (ImageView) rightView.findViewById(R.id.iv_shop_right_item);
                GlideLoader.into(imageView, rightBean.labelImage);
                TextView rightText = (TextView) rightView.findViewById(R.id.tv_shop_right_des);
                rightText.setText(rightBean.rightsName);
                llRights.addView(rightView);
            }
        }
    }

}
