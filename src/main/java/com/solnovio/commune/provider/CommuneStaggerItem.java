/*
 * Binds a row that shows a list of titled entries as a five-column grid. Provider builds a new
 * CommuneStaggerAdapter over the item's list on each bind. The adapter, being an inner class,
 * inflates its cells through the provider's activity.
 */
package com.solnovio.commune.provider;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.utils.GlideLoader;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanStaggeredTitleBean;

import java.util.List;

public class CommuneStaggerItem{
    private List<YouXuanStaggeredTitleBean>  titleList;

    public CommuneStaggerItem(List<YouXuanStaggeredTitleBean> titleList) {
        this.titleList=titleList;
    }

    public static class Provider extends ItemViewProvider<CommuneStaggerItem> {
        private ActivityFrame mActivity;

        public Provider(ActivityFrame activity) {
            mActivity = activity;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.commune_stagger_service_adapter;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommuneStaggerItem item, int position) {
            // A null list returns before the grid is touched.
            if (item.titleList==null)return;
            RecyclerView stagger_recycleView = holder.getView(R.id.stagger_recycleView);
            CommuneStaggerAdapter staggerAdapter = new CommuneStaggerAdapter(item.titleList);
            // Both the layout manager and the adapter are replaced on every bind.
            stagger_recycleView.setLayoutManager(new GridLayoutManager(mActivity,5));
            stagger_recycleView.setAdapter(staggerAdapter);

        }
        /**
         * Not static, so it can use the enclosing Provider's mActivity to inflate cells. It relies
         * on convert having rejected a null list before it was built.
         */
        public class CommuneStaggerAdapter extends RecyclerView.Adapter<CommuneStaggerAdapter.MHolder>{
            private List<YouXuanStaggeredTitleBean> titleList;
            private MHolder mHolder;

            @Override
            public int getItemCount() {
                return titleList.size();
            }

            private CommuneStaggerAdapter(List<YouXuanStaggeredTitleBean> titleList) {
                this.titleList=titleList;
            }

            @Override
            public void onBindViewHolder(@NonNull MHolder holder, int position) {
                holder.tv_stagger.setText(titleList.get(position).classSlaveName);
                // The cell image is loaded from the entry's type field, with cummune_defualt
                // passed for both drawable arguments.
                GlideLoader.into(holder.iv_stagger, titleList.get(position).type, R.drawable.cummune_defualt, R.drawable.cummune_defualt);
            }

            @NonNull
            @Override
            public MHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(mActivity).inflate(R.layout.commune_stagger_service_item, parent, false);

                return new MHolder(view);
            }

            @Override
            public long getItemId(int position) {
                // Each item's id is its index in the list.
                return position;
            }

            /**
             * Caches the cell's text and image views once per inflated cell.
             */
            class MHolder extends RecyclerView.ViewHolder{
                public TextView tv_stagger;
                public ImageView iv_stagger;
                public MHolder(@NonNull View itemView) {
                    super(itemView);
                    tv_stagger = itemView.findViewById(R.id.tv_stagger);
                    iv_stagger = itemView.findViewById(R.id.iv_stagger);
                }
            }


        }

    }
}
