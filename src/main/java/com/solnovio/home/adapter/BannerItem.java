/*
 * Wraps a list of ad entries as one row of a multi-type list. Its Provider uses the banner row
 * layout and keeps a page name and an event name given at construction.
 */
package com.solnovio.home.adapter;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.solnovio.home.R;
import com.solnovio.plank.bean.AdInfor;

import java.util.ArrayList;

@Deprecated
public class BannerItem {
    private ArrayList<AdInfor> adInfors;

    /**
     * Keeps the given list reference itself.
     */
    public BannerItem(ArrayList<AdInfor> adInfors) {
        this.adInfors = adInfors;
    }

    @Deprecated
    public static class Provider extends ItemViewProvider<BannerItem> {

        private final String pageName;
        private final String eventName;

        /**
         * Both names are fixed for the provider's lifetime.
         */
        public Provider(String pageName, String eventName) {
            this.pageName = pageName;
            this.eventName = eventName;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.home_item_jianye_plus_home_banner;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull BannerItem infor, int pos) {
        }
    }
}
