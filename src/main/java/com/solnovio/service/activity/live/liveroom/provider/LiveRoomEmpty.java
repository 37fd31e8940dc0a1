/*
 * A marker item with no data. Its nested provider inflates a fixed empty-page layout and binds
 * nothing to it. LiveRoomHelper adds one to the list when all three section totals are zero.
 */
package com.solnovio.service.activity.live.liveroom.provider;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.service.R;

public class LiveRoomEmpty {

    public static class Provider extends ItemViewProvider<LiveRoomEmpty> {
        @Override
        protected int getItemLayoutId() {
            return R.layout.service_empty_no_page;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull LiveRoomEmpty liveRoomEmpty, int position) {

        }
    }
}
