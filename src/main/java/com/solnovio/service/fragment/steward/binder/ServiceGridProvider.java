/*
 * Binds one service icon cell. It asks RedPointManager for the service's badge state and picks a
 * badge style from the answer. It then loads the icon through Glide, sets the name, and sends taps
 * to the listener given to the constructor. The badge state is queried anew on every bind, so it
 * follows whatever value the manager holds at that moment.
 */
package com.solnovio.service.fragment.steward.binder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.common.redpoint.RedPointManager;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnItemClick;
import com.solnovio.service.oldView.badge.BadgeViewPro;

public class ServiceGridProvider extends ItemViewProvider<ServiceBean> {

    /**
     * Held per instance, so every grid cell of this provider uses the listener given to its
     * constructor.
     */
    public OnItemClick<ServiceBean> mListener;

    public ServiceGridProvider(OnItemClick listener) {
        mListener = listener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_servicegrid;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull final ServiceBean item, int position)
    {
        BadgeViewPro badgeViewPro = (BadgeViewPro) holder.getView(R.id.img_service);
        // The query key is built from "AllService", the organisation binding, the service id as
        // custom key and group 3, with the item's redremark as value. The returned string selects
        // the badge style below.
        String redPointState = RedPointManager.build("AllService").
                bindOrg().setCustomKey(String.valueOf(item.serviceId))
                .setGroupId(3).setValue(item.redremark).
                create().query(false);
        // Empty or "0" hides the badge and "1" shows a plain dot. Any other string is drawn as
        // text, so "5" becomes a badge reading 5.
        if (StringUtils.isEmpty(redPointState) || StringUtils.isEquals("0", redPointState))
            badgeViewPro.setShapeType(4);//不显示小黑点
        else if(StringUtils.isEquals("1", redPointState))
            badgeViewPro.setShapeType(0);//显示小黑点
        else
            badgeViewPro.setShapeType(3,redPointState);//用数字作为红点

        DrawableRequestBuilder<String> requestBuilder = Glide.with(holder.itemView.getContext()).load(item.serviceImage3);
        // A solid color drawable serves as both placeholder and error image, so an unloaded cell
        // shows a flat fill instead of stale content.
        requestBuilder.placeholder(ContextCompat.getDrawable(holder.itemView.getContext(),R.color.c_F5F5F5));
        requestBuilder.error(ContextCompat.getDrawable(holder.itemView.getContext(),R.color.c_F5F5F5));
        // ALL keeps both the source image and the transformed result in Glide's disk cache.
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.into(holder.getImageView(R.id.img_service));
        holder.getTextView(R.id.tv_service).setText(item.serviceName);

        // The listener is replaced on each bind so that a tap reports this bind's item, not the
        // item from the holder's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mListener is not null-checked here, so a tap requires that the constructor
                // received a non-null listener.
                mListener.itemClick(v,item);
            }
        });
        // Cells that end a row of five and all other cells both get the bottom margin derived from
        // Dimens.setMm(20).
        if((position+1)%5 == 0)
        {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = Dimens.setMm(20).toIntPx();
        } else {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = Dimens.setMm(20).toIntPx();
        }

    }
}
