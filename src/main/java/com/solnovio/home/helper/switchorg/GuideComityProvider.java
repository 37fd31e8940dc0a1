/*
 * Renders one community row for the switch-org list. A bean with id 0 and an empty orgName is the
 * trailing entry added by ActivitySwtichOrg, drawn with no left icon, a fixed left padding, its
 * own text colour and fixed text; all other beans show the community icon, another colour and the
 * org name. Because the padding override would stay on a reused view, the original padding is
 * stored in the text view's tag before the first override and restored for normal rows.
 */
package com.solnovio.home.helper.switchorg;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.home.R;

public class GuideComityProvider extends ItemViewProvider<GuideCommunityBean> {

    @Override
    protected int getItemLayoutId() {
        return R.layout.home_item_switch_guide_org;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull GuideCommunityBean item, int position) {
        // Both conditions are needed, so a real community that has id 0 but a name still renders
        // as a normal row.
        if (item.id == 0 && TextUtils.isEmpty(item.orgName)) {
            holder.getTextView(R.id.item_guide_community_tv).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // Must run before setPadding below, otherwise the tag would capture the overridden
            // 14dp padding instead of the layout's.
            keepOriginalPadding(holder.getTextView(R.id.item_guide_community_tv));
            holder.getTextView(R.id.item_guide_community_tv).setPadding(UIUtils.dip2px(14), 0, 0, 0);
            holder.getTextView(R.id.item_guide_community_tv).setTextColor(UIUtils.getColor(R.color.c_73716F));
            holder.getImageView(R.id.item_guide_community_img).setImageResource(R.drawable.home_arrow_icon_normal);
            holder.getTextView(R.id.item_guide_community_tv).setText("选择其它小区");
        } else {
            // The left icon, the padding and the text color are set again in this branch because
            // row views are reused between positions.
            restoreOriginalPadding(holder.getTextView(R.id.item_guide_community_tv));
            holder.getTextView(R.id.item_guide_community_tv).setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_icon_guide_community, 0, 0, 0);
            holder.getTextView(R.id.item_guide_community_tv).setTextColor(UIUtils.getColor(R.color.c_5B92FD));
            holder.getImageView(R.id.item_guide_community_img).setImageResource(R.drawable.home_arrow_icon_normal);
            holder.getTextView(R.id.item_guide_community_tv).setText(item.orgName);
        }
    }

    /**
     * Saves left, top, right and bottom padding only the first time; later calls find the tag set
     * and do nothing, so the layout's padding is what stays stored.
     */
    private static void keepOriginalPadding(TextView tv) {
        if (tv.getTag() == null) {
            tv.setTag(new int[]{tv.getPaddingLeft(), tv.getPaddingTop(), tv.getPaddingRight(), tv.getPaddingBottom()});
        }
    }

    /**
     * Does nothing when the tag holds no int array, for example when the view never showed the
     * trailing entry and still has its layout padding.
     */
    private static void restoreOriginalPadding(TextView tv) {
        Object tag = tv.getTag();
        if (tag instanceof int[]) {
            int[] p = (int[]) tag;
            tv.setPadding(p[0], p[1], p[2], p[3]);
        }
    }

}
