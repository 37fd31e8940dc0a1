/*
 * Base for fragments that list evaluations in a pull-to-refresh, load-more view. onInitCreateView
 * finds the PullToLoadView and gives its RecyclerView a vertical layout manager and a scroll
 * listener. It then enables load-more, installs the subclass's PullCallback and finally calls
 * parseLocal, so subclasses can show stored data at once. The scroll listener turns the adapter's
 * image loading off while the list moves and back on when it stops.
 */
package com.solnovio.order.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.order.R;
import com.solnovio.order.activity.EaluationActivity;
import com.solnovio.order.adapter.EaluationAdapter;
import com.solnovio.order.bean.EaluationBean;
import com.solnovio.plank.common.FragmentCommon;

public abstract class EaluationBaseFragment extends FragmentCommon {
	
	protected PullToLoadView mPullToLoadView;
	protected RecyclerView   mRecyclerView;
	private   LinearLayoutManager manager;

	private void addMyScrollListener() {
		mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// The cast requires the adapter to be an EaluationAdapter. Until a subclass
				// attaches one, the adapter is null and scrolling does nothing.
				final EaluationAdapter adapter = (EaluationAdapter) recyclerView.getAdapter();
				if (adapter == null) {
					return;
				}
				switch (newState) {
					case RecyclerView.SCROLL_STATE_IDLE:
						adapter.setLoadImage(true);
						// Rows bound while scrolling had image loading off, so a full rebind on
						// idle lets them load their images.
						adapter.notifyDataSetChanged();
						break;
					case RecyclerView.SCROLL_STATE_DRAGGING:
						adapter.setLoadImage(false);
						break;
					case RecyclerView.SCROLL_STATE_SETTLING:
						adapter.setLoadImage(false);
						break;
				}
			}
		});
	}

	@Override
	protected int getRootViewResID() {
		return R.layout.order_fragment_comments;
	}
	
	@Override
	public void onInitCreateView(View rootView) {
		
		mPullToLoadView = rootView.findViewById(R.id.comments);
		mRecyclerView = mPullToLoadView.getRecyclerView();
		manager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
		mRecyclerView.setLayoutManager(manager);
		addMyScrollListener();
		mPullToLoadView.isLoadMoreEnabled(true);
		// mRecyclerView is assigned before this runs, so the subclass's callback may use it.
		mPullToLoadView.setPullCallback(setPullCallback());
		
		// This runs last so that any adapter created from stored data goes onto a RecyclerView
		// that already has its layout manager.
		parseLocal();
	}
	
	protected abstract PullCallback setPullCallback();
	
	protected abstract void parseLocal();
	
	/**
	 * Shows or hides the root view together with the menu visibility.
	 *
	 * @param isVisibleToUser <code>true</code> to show the view, <code>false</code> to hide it.
	 */
	@Override
	public void setMenuVisibility(boolean isVisibleToUser) {
		if (getView() != null) {
			// GONE rather than INVISIBLE, so a hidden page takes no layout space.
			getView().setVisibility(isVisibleToUser ? View.VISIBLE : View.GONE);
		}
		super.setMenuVisibility(isVisibleToUser);
	}
	
	/**
	 * The host activity must be an EaluationActivity or the cast throws. The five counts from the
	 * response go to its header.
	 */
	protected void setTitleNum(EaluationBean commentsBean) {
		((EaluationActivity) getActivity())
				.setEalutionNum(commentsBean.totalCount, commentsBean.goodCount,
						commentsBean.middleCount, commentsBean.badCount,commentsBean.imgCount);
	}
	
}
