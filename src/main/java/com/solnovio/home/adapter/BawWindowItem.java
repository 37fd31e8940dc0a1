/*
 * Shows recommended ad entries as a nested two-row horizontal grid inside a BoxItem row. Provider
 * sets the grid layout manager and a white background, and registers SelfProvider to draw each
 * AdInfor cell. Tapping a cell tags the entry with analytics fields and hands it to the transfer
 * service. Data is the cached bean that holds the recommended list under the outer class's simple
 * name.
 */
package com.solnovio.home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.adapter.multi.OnItemClickListener;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.textview.RoundButton;
import com.solnovio.common.boxitem.BoxItem;
import com.solnovio.common.boxitem.BoxProvider;
import com.solnovio.home.R;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.router.service.ITransferService;

import java.util.ArrayList;

@Deprecated
public class BawWindowItem extends BoxItem<AdInfor> {
    public BawWindowItem(ArrayList<AdInfor> list) {
        super(list);
    }

    public static class Provider extends BoxProvider<BawWindowItem, AdInfor> {

        public Provider(ActivityFrame frame) {
            super(frame);
        }

        @Override
        protected void init(@NonNull MultiItemViewHolder holder, RecyclerView recyclerView, @NonNull BawWindowItem bawRecommendItem, int position) {
            super.init(holder, recyclerView, bawRecommendItem, position);
            recyclerView.setBackgroundResource(R.color.white);
        }

        @Override
        public RecyclerView.LayoutManager setLayoutManager(ActivityFrame activityFrame) {
            // With HORIZONTAL orientation the span count of 2 is the number of rows, so cells fill
            // two rows and scroll sideways.
            return new StaggeredGridLayoutManager(2, RecyclerView.HORIZONTAL);
        }

        @Override
        public void initChildAdapter(ActivityFrame activityFrame, MultiTypeAdapter<AdInfor> adapter) {
            adapter.register(AdInfor.class, new SelfProvider().setOnItemClickListener(new OnItemClickListener<AdInfor>() {
                @Override
                public void onItemClick(int position, AdInfor infor) {
                    // The event name, page name and title label are set on the entry itself before
                    // the jump, so the transfer service receives them with it; nothing happens
                    // when the service is absent.
                    infor.setEventName("home_to_rcmd_content")
                            .setCurrentPageName("首页")
                            .setEventLable(infor.title);
                    ITransferService transferService = RouterService.getTransferService();
                    if (transferService != null) transferService.jumpAdvertiseType(infor);
                }
            }));
        }
    }

    private static class SelfProvider extends ItemViewProvider<AdInfor> {

        @Override
        protected int getItemLayoutId() {
            return R.layout.home_item_baw_window;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull AdInfor infor, int pos) {
            // view_empty is visible only for the first cell and gone for all others.
            holder.setVisibleOrGone(R.id.view_empty, pos == 0);
            holder.setText(R.id.rb_window_text, infor.title);
            // rb_new is hidden but still takes up its space, unlike GONE.
            ViewTools.INVISIBLE((RoundButton) holder.getView(R.id.rb_new));
        }
    }

    public static class Data extends BaseCacheBean {
        private ArrayList<AdInfor> recommendContent;

        @Override
        public String key() {
            return BawWindowItem.class.getSimpleName();
        }

        @Override
        public String setFileName() {
            return "JianYePlusIndexDataHelper";
        }

        public ArrayList<AdInfor> getRecommendContent() {
            return recommendContent;
        }

        /**
         * A null list and an empty list both count as empty.
         */
        public boolean isEmpty() {
            return recommendContent == null || recommendContent.isEmpty();
        }
    }
}
