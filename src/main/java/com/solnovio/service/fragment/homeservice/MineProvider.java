/*
 * Binds one cell of the "mine" service grid. A cell for a null bean or one with serviceId 0 is a
 * blank slot: dashed in edit mode, white otherwise, with icon, text and edit mark hidden. A real
 * service gets its serviceImage3 icon, a red-point badge from red-point group 3 keyed by
 * serviceId, and its name, plus the edit mark and a dark background while editerShow is on.
 */
package com.solnovio.service.fragment.homeservice;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.oldView.badge.BadgeViewPro;

public class MineProvider extends ItemViewProvider<ServiceBean> {

    /**
     * Set through HserviceAllHelper.setEditerShow; it takes effect when the adapter rebinds.
     */
    private boolean editerShow;

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_service_view;
    }

    public void setEditerShow(boolean editerShow) {
        this.editerShow = editerShow;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ServiceBean item, int position) {
        //#1 加号键位
        if (item == null || item.serviceId == 0) {
            //空白占位
            if (editerShow) {
                holder.getView(R.id.rl_item_service).setBackgroundResource(R.drawable.service_rectangle_bg_dash);
            } else {
                holder.getView(R.id.rl_item_service).setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
            }
            holder.getImageView(R.id.item_service_icon).setVisibility(View.GONE);
            holder.getTextView(R.id.item_service_text).setVisibility(View.GONE);
            holder.getView(R.id.item_service_editer).setVisibility(View.GONE);
            return;
        }
        //#2 非加号注入数据
        if (null != item.serviceImage3) {
            DrawableRequestBuilder<String> builder = Glide.with(BaseApp.getApp()).load(item.serviceImage3);
            builder.error(R.drawable.yijia_default_bg);
            builder.into(holder.getImageView(R.id.item_service_icon));
        } else {
            // Clearing cancels any Glide load left on this recycled view, so an old image cannot
            // replace the default.
            Glide.clear(holder.getImageView(R.id.item_service_icon));
            holder.getImageView(R.id.item_service_icon).setImageResource(R.drawable.yijia_default_bg);
        }
        // The icon view is itself the badge view.
        BadgeViewPro badge = (BadgeViewPro) holder.getView(R.id.item_service_icon);
        String value = RedPointManager.build("AllService").bindOrg().setGroupId(3)
                .setCustomKey(String.valueOf(item.serviceId))
                .setValue(item.redremark)
                .create()
                .query(false);
        // Empty or "0" gives shape 4, "1" gives shape 0, and any other value gives shape 3 with
        // that value as its text.
        if (StringUtils.isEmpty(value) || StringUtils.isEquals("0", value)) {
            badge.setShapeType(4);
        } else if (StringUtils.isEquals("1", value)) {
            badge.setShapeType(0);
        } else {
            badge.setShapeType(3, value);
        }
        holder.getImageView(R.id.item_service_icon).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.item_service_text).setVisibility(View.VISIBLE);
        holder.getTextView(R.id.item_service_text).setText(item.serviceName);
        if (editerShow) {
            holder.getView(R.id.rl_item_service).setBackgroundColor(holder.itemView.getResources().getColor(R.color.color_DD000000));
            holder.getView(R.id.item_service_editer).setVisibility(View.VISIBLE);
            holder.getImageView(R.id.item_service_editer).setImageResource(R.drawable.service_cancel);
            // The animation plays once; clearing doAnim keeps later rebinds from replaying it.
            if (item.doAnim) {
                ItemAnimation.inAnim(holder.getView(R.id.rl_item_service), null);
                item.doAnim = false;
            }
        } else {
            holder.getView(R.id.rl_item_service).setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
            holder.getView(R.id.item_service_editer).setVisibility(View.GONE);
        }
        // The adapter position is stored as a tag on both the container and the edit mark.
        holder.getView(R.id.rl_item_service).setTag(position);
        holder.getView(R.id.item_service_editer).setTag(position);
    }
}
