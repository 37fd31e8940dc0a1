/*
 * Renders one entry of a beauty-preset picker in a multi-type list adapter. getItemLayoutId
 * supplies the row layout, and convert binds a BeautyDirectSelectBean into it, loading the icon
 * from ivBg with GlideLoader and the label from showTest. The selected look comes only from the
 * bean, so the adapter must rebind rows after isCurrentSeclect changes.
 */
package com.solnovio.service.activity.live.publisher;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.service.R;
import com.solnovio.service.activity.live.bean.BeautyDirectSelectBean;

import de.hdodenhof.circleimageview.CircleImageView;

public class BeautyDirectSelectProvider extends ItemViewProvider<BeautyDirectSelectBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_act_publisher_beauty_directselect_item;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder helper, @NonNull BeautyDirectSelectBean item, int position) {
        TextView mTextBeawtyType = helper.getTextView(R.id.tv_beauty_type);
        CircleImageView mCivBeautyTypeIcon = (CircleImageView) helper.getImageView(R.id.civ_beauty_type);
        GlideLoader.into(mCivBeautyTypeIcon, item.ivBg);
        ViewTools.setText(mTextBeawtyType, item.showTest);

        // Both branches set border width, border color and text color, so a recycled holder never
        // keeps the previous row's styling. The selected row gets a 5-pixel theme-colored ring and
        // theme-colored text; other rows get a zero-width ring.
        if (item.isCurrentSeclect) {
            mCivBeautyTypeIcon.setBorderWidth(5);
            mCivBeautyTypeIcon.setBorderColor(ContextCompat.getColor(mTextBeawtyType.getContext(), R.color.app_theme_color));
            ViewTools.setTextColor(mTextBeawtyType, ContextCompat.getColor(mTextBeawtyType.getContext(), R.color.app_theme_color));
        } else {
            mCivBeautyTypeIcon.setBorderWidth(0);
            mCivBeautyTypeIcon.setBorderColor(ContextCompat.getColor(mTextBeawtyType.getContext(), R.color.text_h1_color));
            ViewTools.setTextColor(mTextBeawtyType, ContextCompat.getColor(mTextBeawtyType.getContext(), R.color.text_h4_color));
        }
    }

}
