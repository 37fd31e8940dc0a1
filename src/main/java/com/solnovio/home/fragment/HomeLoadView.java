/*
 * Provides the footer view that SwipeRecyclerView shows below a list to report load-more progress.
 * The list calls onLoading, onLoadFinish, onWaitToLoadMore and onLoadError, and each one toggles a
 * spinner and a message text. onWaitToLoadMore hands over the listener that a tap on the footer
 * later invokes to request the next page. The hasMore flag mirrors the last onLoadFinish or
 * setHasMore value for callers to read.
 */
package com.solnovio.home.fragment;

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

import com.dorvilin.base.utils.Dimens;
import com.dorvilin.base.utils.UIUtils;
import com.solnovio.common.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class HomeLoadView extends LinearLayout implements View.OnClickListener, SwipeRecyclerView.LoadMoreView {

    /**
     * Starts true and is changed by onLoadFinish and setHasMore; nothing inside this class reads
     * it to decide visibility.
     */
    private boolean hasMore = true;
    private ProgressBar mLoadingView;
    private TextView mTvMessage;

    /**
     * Null until the first onWaitToLoadMore and never cleared afterwards, so once set, any later
     * tap requests another load.
     */
    private SwipeRecyclerView.LoadMoreListener mLoadMoreListener;

    public HomeLoadView(Context context) {
        super(context);
        init(context);
    }

    /**
     * Fixed 50 dp converted to pixels; static so layout code can know the footer height without an
     * instance.
     */
    public static int getLoadViewHeight() {
        return Dimens.setDip(50).toIntPx();
    }

    private void init(Context context) {
        // Full-width, fixed-height params are applied before inflation so the footer always spans
        // the list at the height getLoadViewHeight reports.
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getLoadViewHeight()));
        setGravity(Gravity.CENTER);
        setVisibility(View.VISIBLE);
        inflate(context, R.layout.soon_layout_define_loadmore, this);
        mLoadingView = findViewById(R.id.loading_view);
        mTvMessage = findViewById(R.id.tv_message);

        // The indeterminate tint setters exist only from API 21, so older devices keep the default
        // spinner color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mLoadingView.setIndeterminateTintMode(PorterDuff.Mode.SRC_ATOP);
            mLoadingView.setIndeterminateTintList(UIUtils.getColorStateList(R.color.text_h2_color));
        }
        // The whole footer is the tap target, not just the message text.
        setOnClickListener(this);
    }

    public HomeLoadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeLoadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public boolean hasMore() {
        return hasMore;
    }

    @Override
    public void onClick(View v) {
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore();
        }
    }

    @Override
    public void onLoadError(int errorCode, String errorMessage) {
        // INVISIBLE keeps the spinner's space, so the message does not shift position between
        // states.
        mLoadingView.setVisibility(INVISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText(errorMessage);
    }

    @Override
    public void onLoadFinish(boolean dataEmpty, boolean hasMore) {
        // Records hasMore; dataEmpty is ignored. With no more data the loading state is cleared.
        this.hasMore = hasMore;
        // When more data remains, the views are left as onLoading set them until the list calls
        // onWaitToLoadMore.
        if (!hasMore) {
            mLoadingView.setVisibility(INVISIBLE);
            mTvMessage.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void onLoading() {
        // Both views are shown with a fixed loading message while a page is being fetched.
        mLoadingView.setVisibility(VISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("正在加载...");
    }

    @Override
    public void onWaitToLoadMore(SwipeRecyclerView.LoadMoreListener loadMoreListener) {
        // Stored so a later tap on the footer can call onLoadMore on the same listener.
        mLoadMoreListener = loadMoreListener;
        mLoadingView.setVisibility(INVISIBLE);
        mTvMessage.setVisibility(VISIBLE);
        mTvMessage.setText("点击加载更多");
    }

    /**
     * Only updates the flag; the visible state of the footer is unchanged.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
