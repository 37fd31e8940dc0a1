/*
 * Binds one category block of the all-services list: a title and a five-column grid of ServiceBean
 * cells drawn by OthersItemProvider. Each bind builds a fresh grid adapter and provider from the
 * current edit flag, so setEditerShow takes effect only when the block is bound again. The outer
 * adapter passed in is read only to find the last block. That block gets the height held in the
 * Point's y and a bottom margin.
 */
package com.solnovio.service.fragment.homeservice;

import android.content.Context;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.service.R;
import com.solnovio.service.iinterface.OnServiceItemGridClickListener;
import com.solnovio.service.oldBean.ServiceAllBean;

public class OthersProvider  extends ItemViewProvider<ServiceAllBean.ServiceItemBean> {
    private MultiTypeAdapter mAdapter;
    private Context mContext;
    /**
     * Starts false. It is read on every bind and handed to each new OthersItemProvider.
     */
    private boolean editerShow;
    /**
     * Only y is read; a non-zero value fixes the height of the last block.
     */
    private Point mPoint;
    public OnServiceItemGridClickListener mListener;
    public OthersProvider(Context context,OnServiceItemGridClickListener listener,MultiTypeAdapter adapter,Point point){
        this.mContext=context;
        mListener = listener;
        this.mAdapter=adapter;
        mPoint = point;
    }
    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_hserviceall;
    }
    public void setEditerShow(boolean editerShow){
        this.editerShow=editerShow;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ServiceAllBean.ServiceItemBean servicelist, int position) {
        if (servicelist!=null){
            // A null or empty service list hides the whole block instead of drawing an empty grid.
            if (servicelist.servicelist==null||servicelist.servicelist.size()<=0){
                holder.getView(R.id.item_h_service_parent).setVisibility(View.GONE);
            }else {
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.item_h_service_recy);
                holder.getTextView(R.id.item_h_service_title).setText(servicelist.catalogname);
                GridLayoutManager manager = new GridLayoutManager(mContext,5);
                recyclerView.setLayoutManager(manager);
                // A new provider per bind captures editerShow as it is now, so the cells match the
                // current mode.
                OthersItemProvider provider = new OthersItemProvider(mListener,editerShow);
                MultiTypeAdapter adpter = new MultiTypeAdapter(servicelist.servicelist);
                adpter.register(ServiceBean.class,provider);
                recyclerView.setAdapter(adpter);
                recyclerView.setNestedScrollingEnabled(false);

                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)holder.getView(R.id.item_h_service_parent).getLayoutParams();
                holder.getView(R.id.item_h_service_parent).measure(0, 0);
                // Example: with 4 blocks and mPoint.y of 600, position 3 gets height 600, the
                // half-bottom background and a bottom margin of Dimens.setMm(30) in pixels. Every
                // other block wraps its content with no margin, which also resets a recycled view
                // that last held the last block.
                if (position == mAdapter.getData().size()-1 && mPoint.y != 0){
                    holder.getView(R.id.item_h_service_parent).setBackgroundResource(R.drawable.service_hservice_item_half_bottom_bg);
                    params.height = mPoint.y;
                    params.bottomMargin = Dimens.setMm(30).toIntPx();
                    holder.getView(R.id.item_h_service_parent).setLayoutParams(params);
                }else {
                    holder.getView(R.id.item_h_service_parent).setBackgroundResource(R.color.white);
                    params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                    params.bottomMargin = 0;
                    holder.getView(R.id.item_h_service_parent).setLayoutParams(params);
                }
                // The first block hides item_h_service_rl; every later block shows it.
                if (position == 0){
                    holder.getView(R.id.item_h_service_rl).setVisibility(View.GONE);
                }else {
                    holder.getView(R.id.item_h_service_rl).setVisibility(View.VISIBLE);
                }
                holder.getView(R.id.item_h_service_parent).setVisibility(View.VISIBLE);
            }
        }else {
            holder.getView(R.id.item_h_service_parent).setVisibility(View.GONE);
        }

    }
}
