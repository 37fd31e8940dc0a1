/*
 * Binds one service cell of a category grid. A bean that is null or has serviceId 0 becomes a
 * placeholder. Any other bean gets a Glide-loaded icon, a badge chosen from the red-point query,
 * the service name and, in edit mode, an edit icon whose image depends on item_type. Both click
 * handlers hand the bound item to the listener. The edit flag is fixed per provider, so
 * OthersProvider builds a new provider on each bind to pick up a changed mode.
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

public class OthersItemProvider extends ItemViewProvider<ServiceBean> {
    /**
     * Fixed at construction. It chooses a dashed or white placeholder background, and whether
     * filled cells get the dark background and the edit icon.
     */
    private boolean editerShow;

    /**
     * Held per instance, so all cells' click handlers call the listener given to this provider's
     * constructor.
     */
    public OnServiceItemGridClickListener mListener;

    public OthersItemProvider(OnServiceItemGridClickListener listener,boolean editerShow) {
        this.editerShow = editerShow;
        mListener = listener;
    }

    /**
     * Compared with ServiceBean.item_type in edit mode: 17 gets the cancel icon, 18 gets the add
     * icon.
     */
    public static final int TYPE_MINE = 17;
    public static final int TYPE_OTHER = 18;


    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_service_view;
    }
    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ServiceBean item, int position) {
        // serviceId 0 marks an empty slot. Its icon, name and edit icon are hidden so only the
        // background shows, and no click handler is attached here.
        if (item==null||item.serviceId==0){
            if (editerShow){
                holder.getView(R.id.rl_item_service).setBackgroundResource(R.drawable.service_rectangle_bg_dash);
            }else {
                holder.getView(R.id.rl_item_service).setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
            }
            holder.getView(R.id.item_service_icon).setVisibility(View.GONE);
            holder.getTextView(R.id.item_service_text).setVisibility(View.GONE);
            holder.getImageView(R.id.item_service_editer).setVisibility(View.GONE);
        }else {
            //服务图标加载
            if (item.serviceImage3!=null) {
                // A failed load falls back to the default image, and DiskCacheStrategy.ALL keeps
                // both the fetched source and the resized result on disk.
                DrawableRequestBuilder<String> load = Glide.with(BaseApp.getApp()).load(item.serviceImage3);
                load.error(R.drawable.yijia_default_bg);
                load.diskCacheStrategy(DiskCacheStrategy.ALL);
                load.into(holder.getImageView(R.id.item_service_icon));
            } else {
                // Clearing cancels any Glide request still pending on this recycled view, so an
                // earlier service's image cannot later replace the default one.
                Glide.clear(holder.getImageView(R.id.item_service_icon));
                holder.getImageView(R.id.item_service_icon).setImageResource(R.drawable.yijia_default_bg);
            }

            // The icon view is itself the badge view, so the badge is drawn on the icon.
            BadgeViewPro badgeView = (BadgeViewPro) holder.getView(R.id.item_service_icon);
            // The query is keyed by the AllService name, the org, group 3 and the service id, with
            // redremark as the value. Its string result picks the badge shape.
            String redData = RedPointManager.build("AllService")
                    .bindOrg()
                    .setCustomKey(String.valueOf(item.serviceId))
                    .setGroupId(3)
                    .setValue(item.redremark)
                    .create()
                    .query(false);

            // Empty or "0" gives shape type 4 and "1" gives type 0. Any other text, for example
            // "5", is passed along with type 3.
            if (StringUtils.isEmpty(redData) || StringUtils.isEquals("0", redData)) {
                badgeView.setShapeType(4);
            } else if (StringUtils.isEquals("1", redData)) {
                badgeView.setShapeType(0);
            } else {
                badgeView.setShapeType(3, redData);
            }

            // Made visible again because a recycled view may last have held a placeholder, where
            // both were set to GONE.
            holder.getView(R.id.item_service_icon).setVisibility(View.VISIBLE);
            holder.getTextView(R.id.item_service_text).setVisibility(View.VISIBLE);

            String name = item.serviceName;
            holder.getTextView(R.id.item_service_text).setText(name);

            if (editerShow){//编辑状态显示编辑图标
                holder.getView(R.id.rl_item_service).setBackgroundColor(holder.itemView.getResources().getColor(R.color.color_DD000000));
                holder.getImageView(R.id.item_service_editer).setVisibility(View.VISIBLE);
                // doAnim is cleared after one run, so later rebinds of the same bean do not replay
                // ItemAnimation.inAnim.
                if (item.item_type== TYPE_MINE){
                    holder.getImageView(R.id.item_service_editer).setImageResource(R.drawable.service_cancel);
                    if (item.doAnim){
                        ItemAnimation.inAnim(holder.getLayoutView(),null);
                        item.doAnim = false;
                    }
                }else if (item.item_type== TYPE_OTHER){
                    holder.getImageView(R.id.item_service_editer).setImageResource(R.drawable.service_add);
                }
            }else {//非编辑状态，图标和文字正常显示
                holder.getView(R.id.rl_item_service).setBackgroundColor(holder.itemView.getResources().getColor(R.color.white));
                holder.getImageView(R.id.item_service_editer).setVisibility(View.GONE);
            }

            //点击埋点
            holder.getView(R.id.rl_item_service).setTag(position);
            // Logs the service name and id as an analytics event, then passes the item to the
            // listener.
            holder.getView(R.id.rl_item_service).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Analy.get().createEvent("housekeeper_moreservice_click",  "更多服务")
                            .put("housekeeper_moreservice_name", item.serviceName)
                            .put("housekeeper_moreservice_ID",item.serviceId )
                            .over();

                    mListener.itemGridClick(item);
                }
            });

            holder.getImageView(R.id.item_service_editer).setTag(position);
            holder.getImageView(R.id.item_service_editer).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.itemEditerClick(item);
                }
            });
        }
    }
}
