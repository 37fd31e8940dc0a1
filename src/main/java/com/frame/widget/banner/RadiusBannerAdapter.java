/*
 * Base adapter for banner pages whose views live in a MultiItemViewHolder. onCreateHolder first
 * asks getItemView for a ready-made view and inflates the resource from getItemLayout only when
 * that returns null. onBindView hands each item to convert and drops the size argument. Subclasses
 * supply the layout id and the binding.
 */
package com.frame.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dorvilin.ui.adapter.multi.MultiItemViewHolder;
import com.frame.widget.youthbanner.banner.adapter.BannerAdapter;

import java.util.List;

public abstract class RadiusBannerAdapter<T> extends BannerAdapter<T, MultiItemViewHolder> {

    /**
     * Created lazily from the first parent's context and then reused for every later inflation.
     */
    private LayoutInflater mInflater;


    public RadiusBannerAdapter() {
        this(null);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    public RadiusBannerAdapter(List<T> mDatas) {
        super(mDatas);
    }

    @Override
    public void onBindView(MultiItemViewHolder holder, T data, int position, int size) {
        convert(holder, data, position);
    }

    @Override
    public MultiItemViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = getItemView(parent.getContext(), viewType);
        if (v != null) {
            return new MultiItemViewHolder(v);
        }

        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        // Inflating with attachToRoot false lets the pager attach the view itself, while the
        // parent still supplies the layout params.
        v = mInflater.inflate(getItemLayout(viewType), parent, false);
        return new MultiItemViewHolder(v);
    }

    protected View getItemView(Context context, int viewType) {
        return null;
    }

    protected abstract int getItemLayout(int viewType);

    protected abstract void convert(@NonNull MultiItemViewHolder holder, @NonNull T data, int position);





}
