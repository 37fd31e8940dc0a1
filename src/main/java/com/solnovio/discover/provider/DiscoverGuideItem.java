/*
 * Wraps a single provider for a nearby-rights entry. It shows the rights count through the
 * discover_equity_num string resource. When the entry is tapped, it records the
 * discover_nearby_rights_list analytics event and then navigates to the nearby rights map route.
 */
package com.solnovio.discover.provider;

import androidx.annotation.NonNull;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.bean.DiscoverNearbyEquityBean;
import com.solnovio.discover.util.DiscoverContantUtil;

@Deprecated
public class DiscoverGuideItem {


    public static class Provider extends ItemViewProvider<DiscoverNearbyEquityBean> {

        /**
         * Only its resources are used, so it must be non-null before convert runs.
         */
        private ActivityFrame mActivityFrame;

        public Provider(ActivityFrame activityFrame)
        {
            this.mActivityFrame = activityFrame;
        }

        @Override
        protected int getItemLayoutId()
        {
            return R.layout.discover_item_nearby_equity;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverNearbyEquityBean item, int position)
        {
            String rightsNum = String.format(mActivityFrame.getResources().getString(R.string.discover_equity_num), item.rightsNum);
            holder.setText(R.id.tv_value,rightsNum);

            // A new listener is set on each bind and uses no item data, so every entry behaves the
            // same when tapped; the event is created before navigation starts.
            holder.getView(R.id.rl_nearby_equity).setOnClickListener(v->{
                Analy.get().createEvent("discover_nearby_rights_list",DiscoverContantUtil.mEventType).over();
                RouterPrivilege.nearbyRightsMap().navigation();

            });

        }




    }





}
