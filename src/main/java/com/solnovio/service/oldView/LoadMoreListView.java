package com.solnovio.service.oldView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * A list that asks its OnLoadMoreListener for the next page when it is scrolled to its last row.
 * The footer text says whether more can come.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private final TextView mFooter;
    private OnLoadMoreListener mOnLoadMoreListener;

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreListView(Context context) {
        this(context, null);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFooter = new TextView(context);
        mFooter.setGravity(Gravity.CENTER);
        mFooter.setPadding(0, 30, 0, 30);
        mFooter.setText("加载更多");
        addFooterView(mFooter, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mOnLoadMoreListener = listener;
    }

    /** An empty page means the end; any other leaves the footer asking for more. */
    public void updateLoadMoreViewText(List<?> data) {
        if (data == null || data.isEmpty()) {
            setLoadMoreViewTextNoMoreData();
        } else {
            mFooter.setText("加载更多");
        }
    }

    public void setLoadMoreViewTextNoMoreData() {
        mFooter.setText("没有更多了");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1
                && mOnLoadMoreListener != null) {
            mOnLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
