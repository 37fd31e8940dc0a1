/*
 * Wraps a type-2 guess-you-like item as a shop row and supplies its provider. Binding sets the
 * picture, name, page views and distance, and shows up to four label tags. It then rebuilds the
 * shop's rights list inside ll_rights through addRightView. A row click opens the shop through the
 * commune info service, passing the store id as a string.
 */
package com.solnovio.discover.bean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterCommune;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.discover.R;
import com.solnovio.plank.router.service.ICommuneInfoService;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class DiscoverLikeItemShop {

    private DiscoverLikeBean.DiscoverLikeItemBean data;

    public DiscoverLikeItemShop(DiscoverLikeBean.DiscoverLikeItemBean data ){
        this.data = data;
    }

    public static class Provider extends ItemViewProvider<DiscoverLikeItemShop> {

        public Provider() {
            super();

            setOnItemClickListener(new OnItemClickListener<DiscoverLikeItemShop>() {
                @Override
                public void onItemClick(int position, DiscoverLikeItemShop item) {
                    ICommuneInfoService service = RouterCommune.getCommuneInfoService();
                    if(null != service){
                        // storeId is an int, so it is concatenated into a string; for example, 105
                        // becomes "105".
                        service.jumpShopStore( "" + item.data.storeId);
                    }
                }
            });
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_like_shop;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder helper, @NonNull DiscoverLikeItemShop item, int position) {
            helper.setImage(R.id.iv_img, item.data.storepic);
            helper.setText(R.id.tv_title, item.data.storeName );
            helper.setText(R.id.tv_buy_num, item.data.pageviews);
            helper.setText(R.id.tv_distance, item.data.distance);

            RoundButton btnOne = helper.getView(R.id.rb_tag_one);
            RoundButton btnTwo = helper.getView(R.id.rb_tag_two);
            RoundButton btnThree = helper.getView(R.id.rb_tag_three);
            RoundButton btnFour = helper.getView(R.id.rb_tag_four);
            // getLabel returns a fresh list with no empty entries, so no tag slot shows a blank
            // label.
            ArrayList<String> strArray = item.data.getLabel();
            // All four tags are hidden first so a recycled row keeps none of the previous item's
            // tags. One tag is then shown per label: two labels show the first two slots and leave
            // the others gone, and labels past the fourth are ignored.
            ViewTools.GONE(btnOne,btnTwo,btnThree,btnFour);

            if (null != strArray) {
                if (strArray.size() >= 1) {
                    ViewTools.setText(btnOne, strArray.get(0));
                    ViewTools.VISIBLE(btnOne);
                }
                if (strArray.size() >= 2) {
                    ViewTools.setText(btnTwo, strArray.get(1));
                    ViewTools.VISIBLE(btnTwo);

                }
                if (strArray.size() >= 3) {
                    ViewTools.setText(btnThree, strArray.get(2));
                    ViewTools.VISIBLE(btnThree);

                }
                if (strArray.size() >= 4) {
                    ViewTools.setText(btnFour, strArray.get(3));
                    ViewTools.VISIBLE(btnFour);

                }
            }

            final LinearLayout llRights = helper.getView(R.id.ll_rights);
            //添加权益
            if (null != llRights.getContext() && null != item.data && null != llRights){
                addRightView(llRights.getContext(),item.data, llRights);
            } else {
                llRights.removeAllViews();
            }
        }
    }

    /**
     * Clears the container first so repeated binds do not stack views, then inflates one
     * discover_item_shop_right row per rights entry with its label image and name. When
     * rightsCount exceeds 3 it appends one extra row with fixed text and a visible image; for
     * example, three entries with rightsCount 5 give four rows. A null or empty list leaves the
     * container empty, however large rightsCount is.
     */
    private static   void addRightView(Context context, DiscoverLikeBean.DiscoverLikeItemBean item, LinearLayout rights) {

        List<DiscoverLikeBean.RightsListItem> rightsList = item.rightsList;
        rights.removeAllViews();

        if (null != rightsList && rightsList.size() > 0) {
            for (DiscoverLikeBean.RightsListItem rightsItem : rightsList) {
                // Because the view is inflated with a null parent, the root layout attributes in
                // the XML are not applied; addView gives the row default LinearLayout parameters
                // instead.
                View inflate = LayoutInflater.from(context).inflate(R.layout.discover_item_shop_right, null, false);
                ImageView imageView = inflate.findViewById(R.id.iv_shop_right_item);
                GlideLoader.into(imageView, rightsItem.labelImage);
                TextView textView = inflate.findViewById(R.id.tv_shop_right_des);
                textView.setText(rightsItem.rightsName);
                rights.addView(inflate);
            }
            if (item.rightsCount > 3) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.discover_item_shop_right, null, false);
                ImageView imageView = inflate.findViewById(R.id.iv_shop_right_item);
                imageView.setVisibility(View.VISIBLE);
                TextView textView = inflate.findViewById(R.id.tv_shop_right_des);
                textView.setText("查看更多权益");
                rights.addView(inflate);
            }
        }
    }
}
