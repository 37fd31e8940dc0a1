/*
 * Footer view for a SwipeRecyclerView list that shows a spinner, a tap prompt or a message at the
 * end of the list, and turns a tap into a load-more request. The list drives it through the
 * LoadMoreView callbacks. onWaitToLoadMore hands over the listener and shows the prompt, and
 * onLoading shows the spinner. onLoadFinish or onLoadError then settles the state. The view starts
 * hidden and collapses to zero height once onLoadFinish reports no more data.
 */
package com.solnovio.common.refresh;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorvilin.base.utils.UIUtils;
import com.solnovio.common.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * 默认的加载更多View
 */
public class DefineLoadView extends LinearLayout implements View.OnClickListener, SwipeRecyclerView.LoadMoreView {


    private ProgressBar mLoadingView;
    private TextView mTvMessage;
    /**
     * Starts true and is overwritten by onLoadFinish; the fragment reads it to decide whether a
     * tap may load again.
     */
    private boolean hasMore = true;

    /**
     * Null until onWaitToLoadMore supplies it, so a tap before then does nothing.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    public DefineLoadView(Context context) {
        super(context);
        init(context);
    }

    public DefineLoadView(Context context,
                          @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DefineLoadView(Context context,
                          @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Converts 40dp to pixels, rounded to the nearest pixel; at density 2.625, 40 × 2.625 = 105,
     * plus 0.5 gives 105.5, which casts to 105.
     */
    private int getMinHeight() {
        return (int) (40 * getResources().getDisplayMetrics().density + 0.5);
    }

    private void init(Context context) {
        // Gives the view layout params from the start; onLoadFinish reads and edits them.
        setLayoutParams(new android.view.ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // 居中，也可以为左右两侧，也可以为只显示一边
        setGravity(Gravity.CENTER);

        // Hidden until the list calls one of the callbacks below.
        setVisibility(GONE);
        // 最小高度40dp
        setMinimumHeight(getMinHeight());

        LinearLayout.inflate(context, R.layout.soon_layout_define_loadmore, this);

        mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
        mTvMessage = (TextView) findViewById(R.id.tv_message);

        // The tint setters exist only from API 21, so older devices keep the default spinner
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoadingView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            mLoadingView.setIndeterminateTintList(UIUtils.getColorStateList(R.color.text_h2_color));
        }

        // A container may replace this listener, since a view keeps only one click listener.
        setOnClickListener(this);

    }


    public boolean hasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    @Override
    public void onClick(View v) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    /**
     * 加载更多的View出现，此方法将被调用，此刻并没有开始加载。
     *
     * @param loadMoreListener LoadMoreListener。
     */
    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;

        setVisibility(VISIBLE);

        mLoadingView.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);

        mTvMessage.setText("点击加载更多");
    }


    @Override
    public void onLoading() {
        setVisibility(VISIBLE);

        mLoadingView.setVisibility(View.VISIBLE);
        mTvMessage.setVisibility(View.VISIBLE);

        mTvMessage.setText("正在加载...");
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        this.hasMore = hasMore;
        // With no more data, both the minimum height and the layout height are forced to zero, so
        // the footer leaves no blank strip under the last item.
        if (!hasMore) {
            setVisibility(GONE);
            setMinimumHeight(0);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = 0;
            setLayoutParams(layoutParams);
        } else {
            // With more data, this restores the 40dp height that the no-more branch may have
            // removed and shows the tap prompt again without the spinner.
            setVisibility(VISIBLE);
            mLoadingView.setVisibility(View.GONE);
            mTvMessage.setText("点击加载更多");
            setMinimumHeight(getMinHeight());
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.height = getMinHeight();
            setLayoutParams(layoutParams);
        }
    }

    /**
     * 加载更多时出现错误。
     *
     * @param errorCode    错误码。
     * @param errorMessage 错误信息。
     */
    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        setVisibility(VISIBLE);

        mLoadingView.setVisibility(View.GONE);
        mTvMessage.setVisibility(View.VISIBLE);

        // Shows any text without the spinner, so the fragment also sends its no-more prompts
        // through here.
        mTvMessage.setText(errorMessage);
    }

}
