/*
 * Loads one goods item's evaluations page by page from the server, shows them through an
 * EaluationAdapter, and stores each raw response in SPUtils. At view creation, parseLocal shows
 * the stored copy of the current page. The first time the fragment becomes visible with no
 * successful load yet, the pull view is asked to start a network load. Refresh restarts at page 1
 * and marks the adapter for clearing, and load-more requests the next page. Every response,
 * success or error, completes the pull view.
 */
package com.solnovio.order.fragment;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.SPUtils;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.order.Api;
import com.solnovio.order.adapter.EaluationAdapter;
import com.solnovio.order.bean.EaluationBean;
import com.solnovio.order.bean.EaluationListBean;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.response.BaseResponse;

import java.util.ArrayList;

public class EaluationFragment extends EaluationBaseFragment {
	
	private String          mAllString;
	/**
	 * Holds the pageCount of the last parsed response, which onLoadMore compares with 20.
	 */
	private int             mPageCount;
	private boolean         mIsRefresh      = false;
	private boolean         isLoading       = false;
	private boolean         mHasLoadedOnce  = false;
	private boolean         isHasLoadedAll  = false;
	private int             pageNo          = 1;
	private EaluationBean    mEaluationBean     = null;
	private EaluationAdapter mAdapter;
	private ArrayList<EaluationListBean> mEvaluataions;

	private void loadData(final int pageNo) {
		isLoading = true;
		if (getGoodsId() != -1) {
			requestData(pageNo);
		} else {
			shortToast("数据错误");
		}

	}

	private void parseAllData(String res) {
		try {
			BaseResponse responseBean = GsonUtils.toBean(res, BaseResponse.class);
			EaluationBean comments = GsonUtils.toBean(GsonUtils.optString(res, "data"), EaluationBean.class);
			// Only code 100 is handled. A null data object returns before the adapter is touched.
			if (responseBean.code == 100) {
				if (comments != null) {
					mEaluationBean = comments;
					mEvaluataions = mEaluationBean.evaluataions;
					setTitleNum(mEaluationBean);
					mPageCount = mEaluationBean.pageCount;
				} else {
					return;
				}
				// The first parse creates and attaches the adapter. Later parses append, clearing
				// the old rows first only when a refresh is pending.
				if (mAdapter == null) {
					mAdapter = new EaluationAdapter(getActivity());
					mAdapter.addEaluationDataAll(mEvaluataions);
					mRecyclerView.setAdapter(mAdapter);
				} else {
					if (mIsRefresh) {
						mAdapter.clearAdapter();
						mIsRefresh = false;
					}
					mAdapter.addEaluationDataAllNotifyData(mEvaluataions);
				}
			}
		} catch (Exception e) {

		}
	}

	private void requestData(final int pageNo) {
		SoonLifecyclePost.create(getLifecycle(), Api.Method.COMMODITY_EALUATION_LOOK)
				.putParams("goodsId", getGoodsId())
				.putParams("pageNo", pageNo)
				.putParams("type", getGoodsType())
				.setOnLoadListener(new SimpleLoadListener() {
					@Override
					public void onSuccess(HttpResponse response, String json) {
						super.onSuccess(response, json);
						mHasLoadedOnce = true;
						isLoading = false;
						// The key joins the activity class name, page, type and goods id. For
						// example, EaluationActivity, page 2, type "1" and goods 35 give
						// "EaluationActivity2135". parseLocal builds the same key to read the data
						// back.
						SPUtils.get(activity().getClass().getSimpleName())
								.write(activity().getClass().getSimpleName() + pageNo + getGoodsType() + getGoodsId(), json);
						mAllString = json;
						parseAllData(mAllString);
						if (mPullToLoadView != null) {
							mPullToLoadView.setComplete();
						}

					}

					@Override
					public void onError(int code, String message) {
						super.onError(code, message);
						isLoading = false;
						// A failed later page is asked for again by the next load-more.
						if (pageNo > 1) {
							// For example, a failed page 3 sets pageNo to 2, and the next
							// load-more increments it to 3 again.
							EaluationFragment.this.pageNo = pageNo - 1;
						}
						if (mPullToLoadView != null) {
							mPullToLoadView.setComplete();
						}
					}
				}).start();

	}

	public int getGoodsId() {
		return getArguments().getInt("GOODSID");
	}

	public String getGoodsType() {
		// A missing GOODSTYPE argument reads as 0, so "0" is sent and used in the cache key.
		return String.valueOf(getArguments().getInt("GOODSTYPE"));
	}

	@Override
	protected void onFirstUserVisible() {
		super.onFirstUserVisible();
		// mHasLoadedOnce is set only on a successful response, so the pull view's load is started
		// only when nothing has arrived yet.
		if (!mHasLoadedOnce && mPullToLoadView != null) {
			mPullToLoadView.initNetLoad(getActivity());
		}
	}

	@Override
	protected void parseLocal() {
		// pageNo is 1 when this runs at first view creation, so the stored first page is shown.
		mAllString = SPUtils.get(activity().getClass().getSimpleName())
				.readString(activity().getClass().getSimpleName() + pageNo + getGoodsType() + getGoodsId());
		if (!TextUtils.isEmpty(mAllString)) {
			parseAllData(mAllString);
		}
	}

	@Override
	protected PullCallback setPullCallback() {
		return new PullCallback() {
			@Override
			public boolean hasLoadedAllItems() {
				return isHasLoadedAll;
			}

			@Override
			public boolean isLoading() {
				return isLoading;
			}

			@Override
			public void onLoadMore() {
				// A new page is requested only when the last response's pageCount is exactly 20.
				// With 20 the page number advances and loads. With any other value, such as 13,
				// the pull view is just completed.
				if (20 == mPageCount) {
					pageNo++;
					loadData(pageNo);
				} else {
					isLoading = false;
					if (mPullToLoadView != null) {
						mPullToLoadView.setComplete();
					}
				}
			}

			@Override
			public void onRefresh() {
				// Refresh clears the all-loaded flag, flags the adapter for clearing on the next
				// parse, and restarts from page 1.
				isHasLoadedAll = false;
				mIsRefresh = true;
				pageNo = 1;
				loadData(pageNo);
			}
		};
	}


	@Override
	public String bindTitleBarText() {
		return null;
	}

	@Override
	public boolean isShowTitleBar() {
		return false;
	}

	@Override
	public boolean isShowTitleBarBack() {
		return false;
	}

}
