/*
 * Fills one store card in a multi-type list: the item layout comes from getItemLayoutId, and
 * convert puts in the store picture, name, up to three label tags, browse count, distance and up
 * to three rights slots. Each optional view is hidden first and shown again only when its data
 * exists, so a holder reused from an earlier bean does not keep that bean's tags or rights.
 */
package com.solnovio.privilege.provider;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.privilege.R;
import com.solnovio.privilege.bean.ShopPulseBean;

import java.util.ArrayList;

public class StoreRightsItemProvider extends ItemViewProvider<ShopPulseBean> {


    @Override
    protected int getItemLayoutId() {
        return R.layout.privilege_item_classify_rights;
    }



    /**
     * The rights slots depend on the size of the rights list. With 0 rights all slots stay
     * invisible. With 2 rights, slots one and two show an icon and a name. With exactly 3 rights,
     * all three slots are filled. With 5 rights, slots one and two are filled, the third icon
     * stays invisible and the third name shows a fixed prompt for more rights.
     */
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ShopPulseBean bean, int position) {
        RoundButton rb_attr = holder.getView(R.id.rb_attr);
        ImageView iv_img = holder.getView(R.id.iv_img);
        TextView tv_name = holder.getView(R.id.tv_name);
        RoundButton rb_tag_one = holder.getView(R.id.rb_tag_one);
        RoundButton rb_tag_two = holder.getView(R.id.rb_tag_two);
        RoundButton rb_tag_three = holder.getView(R.id.rb_tag_three);
        TextView tv_sale_num = holder.getView(R.id.tv_sale_num);
        TextView tv_distance = holder.getView(R.id.tv_distance);
        ImageView iv_one_icon = holder.getView(R.id.iv_one_icon);
        TextView tv_one_name = holder.getView(R.id.tv_one_name);
        ImageView iv_two_icon = holder.getView(R.id.iv_two_icon);
        TextView tv_two_name = holder.getView(R.id.tv_two_name);
        ImageView iv_three_icon = holder.getView(R.id.iv_three_icon);
        TextView tv_three_name = holder.getView(R.id.tv_three_name);

        GlideLoader.into(iv_img, bean.getPicUrl());
        ViewTools.setText(tv_name, bean.getStoreName());

        ArrayList<String> labels = bean.getLabels();
        // Tags are reset to GONE before they are filled. Each tag is shown only when its index
        // exists and its text is not empty. For example, labels ["a", "", "c"] show tags one and
        // three, and tag two stays gone.
        ViewTools.GONE(rb_tag_one, rb_tag_two, rb_tag_three);
        if (labels.size() >= 1 && StringUtils.isNotEmpty(labels.get(0))){
            ViewTools.setText(rb_tag_one, labels.get(0));
            ViewTools.VISIBLE(rb_tag_one);
        }
        if (labels.size() >= 2 && StringUtils.isNotEmpty(labels.get(1))){
            ViewTools.setText(rb_tag_two, labels.get(1));
            ViewTools.VISIBLE(rb_tag_two);
        }
        if (labels.size() >= 3 && StringUtils.isNotEmpty(labels.get(2))){
            ViewTools.setText(rb_tag_three, labels.get(2));
            ViewTools.VISIBLE(rb_tag_three);
        }

        ViewTools.setText(tv_sale_num, bean.getBrowseVolumeText());
        ViewTools.setText(tv_distance, bean.getRangeShow());

        int size = bean.getRightsList().size();
        // INVISIBLE, unlike GONE, keeps each slot's space in the layout, so shown slots hold their
        // positions whatever the number of rights.
        ViewTools.INVISIBLE(iv_one_icon, iv_two_icon, iv_three_icon,
                tv_one_name, tv_two_name, tv_three_name);
        if (size >= 1){
            ShopPulseBean.Rights rights = bean.getRightsList().get(0);
            GlideLoader.into(iv_one_icon, rights.getRightsLabel());
            ViewTools.setText(tv_one_name, rights.getRightsname());
            ViewTools.VISIBLE(iv_one_icon, tv_one_name);
        }


        if (size >= 2){
            ShopPulseBean.Rights rights = bean.getRightsList().get(1);
            GlideLoader.into(iv_two_icon, rights.getRightsLabel());
            ViewTools.setText(tv_two_name, rights.getRightsname());
            ViewTools.VISIBLE(iv_two_icon, tv_two_name);
        }

        if (size == 3){
            ViewTools.VISIBLE(iv_three_icon, tv_three_name);
            ShopPulseBean.Rights rights = bean.getRightsList().get(2);
            GlideLoader.into(iv_three_icon, rights.getRightsLabel());
            ViewTools.setText(tv_three_name, rights.getRightsname());
        }else if (size >= 4){
            ViewTools.VISIBLE(tv_three_name);
            ViewTools.setText(tv_three_name, "查看更多权益");
        }
    }

}
