/*
 * Renders a section row that contains a nested RecyclerView. Each bind fingerprints the section
 * and returns early when the row view already shows the same content. Otherwise it fills an
 * optional title, attaches one shared child adapter, a layout manager and an optional decoration,
 * and adds an optional footer. Subclasses register child item types in initChildAdapter and can
 * override the hooks for layout manager, orientation, decoration, footer, title and a final init
 * step. The activity is held weakly and checked before each use.
 */
package com.solnovio.service.fragment.community.linli;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.MD5;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.UIUtils;
import com.dorvilin.ui.adapter.multi.ItemViewProvider;
import com.dorvilin.ui.adapter.multi.Items;
import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.dorvilin.ui.adapter.multi.MultiTypeAdapter;
import com.solnovio.service.R;
import com.solnovio.service.fragment.community.linli.post.PostCallBack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class BoxProvider<M extends BoxItem<T>, T> extends ItemViewProvider<M> {
    protected WeakReference<ActivityFrame> mContext;
    protected MultiTypeAdapter<T> mAdapter;
    private String oldData;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration decoration;

    /**
     * Hook for the child list's decoration, read once and then reused; the default null adds none.
     */
    public RecyclerView.ItemDecoration setItemDecoration(Context context) {
        return null;
    }

    /**
     * Hook consulted on each bind while the activity is available; the default null makes convert
     * build a LinearLayoutManager in the setOrientationMode direction.
     */
    public RecyclerView.LayoutManager setLayoutManager(ActivityFrame context) {
        return null;
    }

    public int setOrientationMode() {
        return LinearLayoutManager.VERTICAL;
    }

    /**
     * Footer layout resource; zero or less hides the footer container.
     */
    protected int setFootLayout() {
        return 0;
    }

    public abstract void initChildAdapter(ActivityFrame context, MultiTypeAdapter<T> adapter);

    public BoxProvider(ActivityFrame context) {
        this.mContext = new WeakReference<ActivityFrame>(context);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.service_item_box_module;
    }

    /**
     * Copies the section's items into a plain Object list for the adapter's refresh call; a null
     * list throws here, but convert returns before that case.
     */
    public <T> ArrayList wrapData(ArrayList<T> data) {
        ArrayList<Object> list = new ArrayList<>();
        list.addAll(data);
        return list;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull M data, int position) {
        if (data == null || data.data == null) {
            return;
        }
        // 内容未变化时不重复绑定
        String nowData = MD5.getMD5(GsonUtils.toJson(data));
        View itemsView = holder.getView(R.id.rv_items);
        if (StringUtils.isEquals(nowData, (String) itemsView.getTag(R.id.rv_items))) {
            return;
        }
        itemsView.setTag(R.id.rv_items, nowData);
        oldData = nowData;

        FrameLayout titleRoot = holder.getView(R.id.fl_title);
        // Title views are removed and reinflated on each bind, so a recycled row never keeps
        // another section's title.
        if (data.titleLayoutRes > 0) {
            holder.setVisible(R.id.fl_title);
            titleRoot.removeAllViews();
            View view = UIUtils.inflate(data.titleLayoutRes, titleRoot, true);
            initTitle(view, data);
        } else {
            holder.setGone(R.id.fl_title);
        }
        RecyclerView recyclerView = holder.getView(R.id.rv_items);
        // Stops the inner list from taking part in nested scrolling with its parent.
        recyclerView.setNestedScrollingEnabled(false);

        // Built once and shared by every row this provider binds. initChildAdapter runs only if
        // the activity is still alive; otherwise the adapter stays without registered types.
        if (null == mAdapter) {
            mAdapter = new MultiTypeAdapter<T>(new Items());
            if (mContext != null && mContext.get() != null)
                initChildAdapter(mContext.get(), mAdapter);
        }
        if (decoration == null) {
            decoration = setItemDecoration(recyclerView.getContext());
        }
        // A null hook result clears the previous manager so the fallback below builds a new one.
        // If the activity is gone, the manager from the last bind is kept.
        if (mContext != null && mContext.get() != null)
            mLayoutManager = setLayoutManager(mContext.get());
        if (null == mLayoutManager) {
            if (setOrientationMode() == LinearLayoutManager.HORIZONTAL) {
                mLayoutManager = new LinearLayoutManager(recyclerView.getContext(),
                        LinearLayoutManager.HORIZONTAL, false);
            } else {
                mLayoutManager = new LinearLayoutManager(recyclerView.getContext(),
                        LinearLayoutManager.VERTICAL, false);
            }
        }
        if (decoration != null) {
            // Removing before adding keeps a recycled row from holding the same decoration twice,
            // which would apply its offsets twice.
            recyclerView.removeItemDecoration(decoration);
            recyclerView.addItemDecoration(decoration);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        // Replaces the child list's contents with this section's items on every bind that passes
        // the fingerprint check.
        mAdapter.refresh(wrapData(data.data));
        if (setFootLayout() > 0) {
            holder.setVisible(R.id.fl_foot);
            FrameLayout footRoot = holder.getView(R.id.fl_foot);
            footRoot.removeAllViews();
            View view = UIUtils.inflate(setFootLayout(), footRoot, true);
            customFootView(view);
        } else {
            holder.setGone(R.id.fl_foot);
        }
        // Runs last, after title, list and footer are in place.
        init(holder, recyclerView, data, position);
    }

    protected void initTitle(View view, M data) {

    }

    protected void customFootView(View view) {
    }

    protected void init(@NonNull MultiItemViewHolder holder, RecyclerView recyclerView, @NonNull M data, int position) {
    }

    /**
     * Stores the activity the same way as the single-argument constructor.
     */
    public BoxProvider(ActivityFrame context, PostCallBack callBack) {
        this.mContext = new WeakReference<>(context);
    }
}
