/*
 * Binds one combo-package card. It loads the picture and sets a label with fixed text and two
 * colour strings. It shows the package name, the price as spanned text from
 * DiscoverUtil.getPriceSize, and the package value passed through DiscoverUtil.addLine. It also
 * shows up to two tags cut from the comma-separated tags string.
 */
package com.solnovio.discover.provider;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.span.SpanTextUtils;
import com.dorvilin.ui.textview.RoundButton;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverFlowComboPackageBean;
import com.solnovio.discover.util.DiscoverUtil;
import com.solnovio.discover.widget.DiscoverFlowLabelView;

public class DiscoverFlowComboPackageProvider extends ItemViewProvider<DiscoverFlowComboPackageBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_flow_combopackage;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverFlowComboPackageBean item, int position) {
        GlideLoader.into(holder.getImageView(R.id.iv_combopackage), item.picUrl);
        DiscoverFlowLabelView label_combopackage= (DiscoverFlowLabelView) holder.getView(R.id.label_combopackage);
        label_combopackage.setFlowLabel("热销套餐","#D09563","#DAB08D");

        holder.getTextView(R.id.tv_combopackage_title).setText(item.packageName);

        SpanTextUtils.setText(holder.getTextView(R.id.tv_price_new),DiscoverUtil.getPriceSize(item.price,true));

        holder.getTextView(R.id.tv_price_befor).setText(DiscoverUtil.addLine(item.packageValue));

        String tags=item.tags;
        RoundButton rb_tag_one= (RoundButton) holder.getView(R.id.rb_tag_one);
        RoundButton rb_tag_two= (RoundButton) holder.getView(R.id.rb_tag_two);
        // Null or empty tags hide both buttons. Every branch sets the visibility of both buttons,
        // so a holder bound earlier to an item with tags does not keep showing them.
        if (TextUtils.isEmpty(tags)){
            ViewTools.GONE(rb_tag_one,rb_tag_two);
        }else {
            // String.split drops trailing empty strings. "A,B,C" gives three parts, of which only
            // the first two are shown. "A" gives one part. "," gives none and reaches the last
            // branch. ",A" gives an empty first part, which is still shown.
            String[] parts=tags.split(",");
            if (parts.length>1){
                rb_tag_one.setText(parts[0]);
                rb_tag_two.setText(parts[1]);
                ViewTools.VISIBLE(rb_tag_one,rb_tag_two);
            }else if (parts.length==1){
                rb_tag_one.setText(parts[0]);
                ViewTools.VISIBLE(rb_tag_one);
                ViewTools.GONE(rb_tag_two);
            }else {
                ViewTools.GONE(rb_tag_one,rb_tag_two);
            }
        }



    }

}
