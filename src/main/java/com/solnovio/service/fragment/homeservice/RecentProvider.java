/*
 * Binds one cell of the recent-services list: the icon through Glide, the red-point badge, the
 * name, and a click that logs an analytics event and then passes the item to the listener. It
 * shares its cell layout with OthersItemProvider but never enters edit mode. The edit icon is
 * hidden on every bind, and empty slots hide the whole cell.
 */
package com.solnovio.service.fragment.homeservice;

import android.view.View;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.BaseApp;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.frame.analysis.Analy;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnServiceItemGridClickListener;
import com.solnovio.service.oldView.badge.BadgeViewPro;

public class RecentProvider extends ItemViewProvider<ServiceBean> {

    /**
     * Held per instance, so every cell's click handler calls the listener given to this
     * provider's constructor.
     */
    public OnServiceItemGridClickListener mListener;

    public RecentProvider(OnServiceItemGridClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_service_view;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ServiceBean item, int position) {
        // Hidden before the null check, so both placeholder and filled cells lose any edit icon
        // left on a recycled view.
        holder.getImageView(R.id.item_service_editer).setVisibility(View.GONE);
        // A null bean or serviceId 0 hides the whole cell rather than drawing a blank placeholder.
        if (item==null||item.serviceId==0){
            holder.getView(R.id.rl_item_service).setVisibility(View.GONE);
        }else {
            // Shown again because a recycled view may last have held a hidden placeholder.
            holder.getView(R.id.rl_item_service).setVisibility(View.VISIBLE);
            //服务图标加载
            if (item.serviceImage3!=null) {
                DrawableRequestBuilder<String> load = Glide.with(BaseApp.getApp()).load(item.serviceImage3);
                load.error(R.drawable.yijia_default_bg);
                load.diskCacheStrategy(DiskCacheStrategy.ALL);
                load.into(holder.getImageView(R.id.item_service_icon));
            } else {
                // Cancels any pending request on the recycled view, so an old image cannot
                // overwrite the default one.
                Glide.clear(holder.getImageView(R.id.item_service_icon));
                holder.getImageView(R.id.item_service_icon).setImageResource(R.drawable.yijia_default_bg);
            }

            BadgeViewPro badgeView = (BadgeViewPro) holder.getView(R.id.item_service_icon);
            // Uses the same keys as OthersItemProvider, so a service shows the same badge state in
            // both lists.
            String redData = RedPointManager.build("AllService")
                    .bindOrg()
                    .setGroupId(3)
                    .setCustomKey(String.valueOf(item.serviceId))
                    .setValue(item.redremark)
                    .create()
                    .query(false);
            // Same mapping as in OthersItemProvider: empty or "0" gives type 4, "1" gives type 0,
            // and any other text is shown with type 3.
            if (StringUtils.isEmpty(redData) || StringUtils.isEquals("0", redData)) {
                badgeView.setShapeType(4);
            } else if (StringUtils.isEquals("1", redData)) {
                badgeView.setShapeType(0);
            } else {
                badgeView.setShapeType(3, redData);
            }
            String name = item.serviceName;
            holder.getTextView(R.id.item_service_text).setText(name);

            //点击埋点
            holder.getView(R.id.rl_item_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses its own event name and keys, so clicks here are counted apart from
                    // clicks in the category grid.
                    Analy.get().createEvent("housekeeper_recentservice_click",  "更多服务")
                            .put("recentservice_name", item.serviceName)
                            .put("recentservice_ID",item.serviceId )
                            .over();
                    mListener.itemGridClick(item);

                }
            });
        }

    }
}
