/*
 * Holds a list of icon beans and renders it as a nested four-column RecyclerView grid. Provider
 * builds the grid view in code instead of inflating a layout, which is why getItemLayoutId returns
 * 0. On each bind, convert wires a new MultiTypeAdapter backed by the bean list.
 */
package com.solnovio.commune.helper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Dimens;
import com.dorvilin.ui.adapter.divider.GridItemDecoration;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.commune.R;
import com.solnovio.commune.bean.YouXuanIconBean;
import com.solnovio.commune.provider.CommuneIconProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class CommuneIconItem {

    private ArrayList<YouXuanIconBean> list;

    public CommuneIconItem(ArrayList<YouXuanIconBean> beans) {
        this.list = beans;
    }

    public static class Provider extends ItemViewProvider<CommuneIconItem> {

        /**
         * Held weakly so that the provider doesn't keep the activity alive.
         */
        private WeakReference<ActivityFrame> mActivity;

        private GridItemDecoration mItemDecoration;

        public Provider(ActivityFrame activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        protected View getItemView(Context context) {
            ViewGroup rv = new RecyclerView(context);
            ViewGroup.MarginLayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            // Margins are 20 mm on the left, top and right, with none at the bottom.
            params.setMargins(Dimens.setMm(20).toIntPx(), Dimens.setMm(20).toIntPx(), Dimens.setMm(20).toIntPx(), 0);
            rv.setLayoutParams(params);
            return rv;
        }

        @Override
        protected int getItemLayoutId() {
            return 0;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull CommuneIconItem item, int position) {
            if (holder.getLayoutView() instanceof RecyclerView) {
                RecyclerView rv = (RecyclerView) holder.getLayoutView();
                // Turned off so that the inner grid doesn't take scroll gestures from the outer
                // list.
                rv.setNestedScrollingEnabled(false);

                MultiTypeAdapter adapter = new MultiTypeAdapter(item.list);
                adapter.register(YouXuanIconBean.class, new CommuneIconProvider(mActivity.get()));

                // A single decoration is created per provider, then removed and re-added on each
                // bind, so a recycled view never stacks duplicates. It gives 15 mm horizontal and
                // 30 mm vertical gaps.
                if (mItemDecoration != null) {
                    rv.removeItemDecoration(mItemDecoration);
                } else {
                    mItemDecoration = new GridItemDecoration.Builder(mActivity.get()).color(R.color.white).horSize(Dimens.setMm(15).toIntPx()).verSize(Dimens.setMm(30).toIntPx()).build();
                }
                rv.addItemDecoration(mItemDecoration);
                rv.setLayoutManager(new GridLayoutManager(mActivity.get(), 4));
                rv.setAdapter(adapter);
            }
        }
    }


}
