/*
 * Draws the nearby-benefits entry. It fills in a count of nearby rights and makes the image open
 * the nearby map list.
 */
package com.solnovio.discover.provider;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverNearbyEquityBean;
import com.solnovio.discover.util.DiscoverContantUtil;

public class DiscoverTopicNearby extends ItemViewProvider<DiscoverNearbyEquityBean>{

    /**
     * Used only to read the string resource for the count text.
     */
    private Context mContext;

    public DiscoverTopicNearby(Context context) {
        mContext = context;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.discover_item_topic_nearby;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverNearbyEquityBean bean, int position) {
        TextView tv_nearby_num = holder.getTextView(R.id.tv_nearby_num);
        // The discover_equity_num resource is used as a format string, with bean.rightsNum filling
        // its placeholder.
        tv_nearby_num.setText(String.format(mContext.getResources().getString(R.string.discover_equity_num), bean.rightsNum));

        // Only the image view responds to taps, not the whole row. A tap logs the nearby-store
        // event and then navigates to the map list.
        holder.getView(R.id.iv_nearby).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发现-推荐，点击附近权益，跳转地图列表
                Analy.get().createEvent("discover_to_nearby_store_list",DiscoverContantUtil.mEventType).over();
                RouterPrivilege.nearbyRightsMap().navigation();
            }
        });
    }
}
