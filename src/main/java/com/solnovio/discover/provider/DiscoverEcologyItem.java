/*
 * Builds a four-column grid of services that shows the first entries with a toggle cell at the
 * "more" index, and expands or collapses the rest when that cell is tapped. Provider binds the
 * outer row and creates an adapter from getItems. getItems also records the list size that
 * getDownItems needs later, so it must run first. The inner Self provider marks the cell whose
 * service type is "0" as the toggle by writing the shared static mMorePosition and mAnimListener.
 * The click handler reads these to insert or remove the hidden entries and rotate the arrow.
 */
package com.solnovio.discover.provider;

import android.animation.ObjectAnimator;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterService;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.dorvilin.ui.factory.ViewTools;
import com.dorvilin.ui.utils.GlideLoader;
import com.frame.analysis.Analy;
import com.solnovio.discover.R;
import com.solnovio.discover.util.DiscoverContantUtil;
import com.solnovio.plank.bean.BaseCacheBean;
import com.solnovio.plank.bean.ServiceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class DiscoverEcologyItem extends BaseCacheBean {
    public List<ServiceBean> list = new ArrayList<>();
    private int mDataSize;
    /**
     * Index of the toggle cell, shared by all instances; it starts at 7 and is replaced by the
     * position of whichever bound service has type "0".
     */
    private static int mMorePosition = 7;
    /**
     * Set when the toggle cell binds and captures that cell's arrow ImageView, so the last bound
     * toggle cell is the one animated.
     */
    private static AnimListener mAnimListener;

    public String totalCount;

    //更多按钮
    private Items getDownItems() {
        // Returns the entries after the toggle index up to mDataSize, so 12 services with
        // mMorePosition 7 gives indices 8 to 11; mDataSize stays 0 until getItems runs, which
        // yields an empty result.
        int number = mMorePosition + 1;
        Items items = new Items();
        for (int i = number; i < mDataSize; i++) {
            items.add(list.get(i));
        }
        return items;
    }

    private Items getItems() {
        Items items = new Items();
        // Records the list size for getDownItems and keeps indices 0 through mMorePosition, so 12
        // services with index 7 gives the first 8.
        mDataSize = list.size();
        for (int i = 0; i < mDataSize; i++) {
            if (i <= mMorePosition)
                items.add(list.get(i));
        }
        return items;
    }


    public static class Provider extends ItemViewProvider<DiscoverEcologyItem> {
        private ActivityFrame mActivityFrame;
        private boolean flag;

        public Provider(ActivityFrame activityFrame) {
            mActivityFrame = activityFrame;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_ecology;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull DiscoverEcologyItem item, int position) {
            RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_discory_ecology);
            MultiTypeAdapter mAdapter = new MultiTypeAdapter(item.getItems());
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivityFrame, 4);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(mAdapter);
            // flag tracks whether the hidden entries are currently inserted; it is a provider
            // field, reset on every bind and shared by all rows this provider binds.
            flag = false;
            mAdapter.register(ServiceBean.class, new Self().setOnItemClickListener((itemPosition, bean) -> {
                // The toggle acts only at the toggle index when more than 8 services exist.
                // Expanding rotates the arrow down, then inserts getDownItems after the toggle;
                // collapsing removes from index mMorePosition + 1, then rotates back. Any other
                // cell logs an analytics event with the service name and routes to that service.
                if (itemPosition == mMorePosition && item.mDataSize > 8) {
                    if (flag) {
                        mAdapter.removeBatch(mMorePosition + 1);
                        if (mAnimListener != null) mAnimListener.setAnimUpListener(itemPosition);
                    } else {
                        if (mAnimListener != null) mAnimListener.setAnimDownListener(itemPosition);
                        mAdapter.addAll(mMorePosition + 1, item.getDownItems());
                    }
                    flag = !flag;
                } else {
                    Analy.get().createEvent("discover_to_JYmatrixc", DiscoverContantUtil.mEventType, bean.name).over();
                    RouterService.getTransferService().jumpSerice(bean);
                }

            }));

        }
    }


    private static class Self extends ItemViewProvider<ServiceBean> {
        private HashMap<Integer, ImageView> maps = new HashMap<>();

        @Override
        protected int getItemLayoutId() {
            return R.layout.discover_item_ecology_grid;
        }

        @Override
        protected void convert(@NonNull MultiItemViewHolder holder, @NonNull ServiceBean bean, int position) {
            final ImageView ivChange = holder.getImageView(R.id.iv_change);
            maps.put(position, ivChange);
            GlideLoader.into(holder.getImageView(R.id.iv_ecology_item), bean.reimageUrl);
            holder.setText(R.id.tv_ecology_titile, bean.name);
            String serviceType = bean.getServiceType();
            if (!TextUtils.isEmpty(serviceType) && "0".equals(serviceType)) {
                mMorePosition = position;
                GlideLoader.into(ivChange, bean.changePic);
                ViewTools.VISIBLE(ivChange);
                mAnimListener = new AnimListener() {
                    @Override
                    public void setAnimDownListener(int position) {
                        // Rotates the captured arrow from 0 to 180 degrees over 500 ms;
                        // setAnimUpListener turns it from 180 back to 0, and neither uses its
                        // position argument.
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ivChange, "rotation", 0f, 180f);
                        animator.setDuration(500);
                        animator.start();
                    }

                    @Override
                    public void setAnimUpListener(int position) {
                        ObjectAnimator animator = ObjectAnimator.ofFloat(ivChange, "rotation", 180f, 0f);
                        animator.setDuration(500);
                        animator.start();
                    }
                };
            } else {
                ViewTools.GONE(ivChange);
            }
        }
    }

    public interface AnimListener {
        void setAnimDownListener(int position);

        void setAnimUpListener(int position);
    }


    @Override
    public String key() {
        return DiscoverEcologyItem.class.getSimpleName();
    }

    @Override
    public boolean bindUser() {
        return true;
    }
}
