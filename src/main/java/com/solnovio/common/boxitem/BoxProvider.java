package com.solnovio.common.boxitem;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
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
import com.solnovio.common.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Binds a BoxItem as an optional title, an inner RecyclerView of model.data and an optional foot
 * view.
 */
public abstract class BoxProvider<M extends BoxItem<T>, T> extends ItemViewProvider<M> {

    /**
     * Held weakly so the provider doesn't keep the activity alive. Once it is collected, child
     * adapter setup and custom layout managers are skipped.
     */
    protected WeakReference<ActivityFrame> mContext;
    protected MultiTypeAdapter<T> mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView.ItemDecoration decoration;
    /**
     * MD5 of the JSON of the last bound model. convert returns early when the new hash matches it.
     */
    private String oldData;

    public BoxProvider(ActivityFrame mContext) {
        this.mContext = new WeakReference<>(mContext);
    }

    /**
     * 设置水平或者垂直方向
     */
    public int setOrientationMode() {
        return LinearLayoutManager.VERTICAL;
    }

    public RecyclerView.ItemDecoration setItemDecoration(Context mContext) {
        return null;
    }

    /**
     * Shallow copy, so the adapter gets a list separate from model.data.
     */
    public <T> ArrayList wrapData(ArrayList<T> mList) {
        ArrayList<T> datas = new ArrayList<>();
        datas.addAll(mList);
        return datas;
    }

    /**
     * 如果要自定义一个LayoutManager 请实现 setLayoutManager 的 return 方法，否则使用默认的layout
     */
    public RecyclerView.LayoutManager setLayoutManager(ActivityFrame mContext) {
        return null;
    }

    /**
     * 是否需要显示foot布局
     * @return 0,不显示，否则返回对应的layoutId
     */
    protected @LayoutRes
    int setFootLayout() {
        return 0;
    }

    protected void customFootView(View footView) {

    }

    public abstract void initChildAdapter(ActivityFrame mContext, MultiTypeAdapter<T> mAdapter);

    @Override
    protected int getItemLayoutId() {
        return R.layout.soon_item_box_module;
    }

    @Override
    protected void convert(@NonNull MultiItemViewHolder holder, @NonNull M model, int position) {
        if (model != null && model.data != null) {
            // The hash covers the whole model, title layout included. Any change rebinds. An
            // identical model bound to another holder of this provider is skipped too, since only
            // one hash is kept.
            String md5 = MD5.getMD5(GsonUtils.toJson(model));
            if (StringUtils.isEquals(md5, oldData)) {
                //防止数据重复加载
                return;
            }
            oldData = md5;
            FrameLayout fl_title = holder.getView(R.id.fl_title);
            if (model.titleLayoutRes > 0) {
                holder.setVisible(R.id.fl_title);
                View mTitleView = UIUtils.inflate(model.titleLayoutRes, fl_title, true);
                initTitle(mTitleView, model);
            } else {
                holder.setGone(R.id.fl_title);
            }
            RecyclerView rootRecyclerView = holder.getView(R.id.rv_items);
            rootRecyclerView.setNestedScrollingEnabled(false);
            //setup adapter
            if (mAdapter == null) {
                mAdapter = new MultiTypeAdapter<>(new Items());
                if (this.mContext != null && this.mContext.get() != null) {
                    initChildAdapter(mContext.get(), mAdapter);
                }
            }
            if (decoration == null) {
                decoration = setItemDecoration(rootRecyclerView.getContext());
            }
            //setup layoutManager
            if (mContext != null && mContext.get() != null) {
                // Asked on every bind. A null result makes a new default LinearLayoutManager
                // below. A gone activity keeps the previous manager.
                mLayoutManager = setLayoutManager(mContext.get());
            }
            if (mLayoutManager == null) {
                if (setOrientationMode() == RecyclerView.HORIZONTAL) {
                    mLayoutManager = new LinearLayoutManager(rootRecyclerView.getContext(), RecyclerView.HORIZONTAL, false);
                } else {
                    mLayoutManager = new LinearLayoutManager(rootRecyclerView.getContext());
                }
            }
            if (decoration != null) {
                // Removed first so rebinding the same view doesn't stack the decoration twice.
                rootRecyclerView.removeItemDecoration(decoration);
                rootRecyclerView.addItemDecoration(decoration);
            }
            rootRecyclerView.setLayoutManager(mLayoutManager);
            rootRecyclerView.setAdapter(mAdapter);
            mAdapter.refresh(wrapData(model.data));
            // setFootLayout is called twice and must return the same id both times.
            if (setFootLayout() != 0) {
                holder.setVisible(R.id.fl_foot);
                FrameLayout fl_foot = holder.getView(R.id.fl_foot);
                customFootView(UIUtils.inflate(setFootLayout(), fl_foot, true));
            } else {
                holder.setGone(R.id.fl_foot);
            }
            // Runs last, after the adapter is refreshed and the foot is set.
            init(holder, rootRecyclerView, model, position);
        }
    }

    protected void init(@NonNull MultiItemViewHolder holder, RecyclerView rootRecyclerView, @NonNull M model, int position) {

    }

    /**
     * 初始化Title
     */
    protected void initTitle(View mTitleView, M model) {

    }


}
