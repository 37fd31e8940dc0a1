/*
 * Shows a paged list from the ACTION_MYSIGNUP_LIST endpoint, mirroring each page in a local cache
 * so load-more can continue offline. Pull-to-refresh resets pageNo to 1 and requests; load-more
 * increments pageNo and requests the next page; the reply comes back through the callback from
 * setNetWorkCallback, which hands it to parseEventDetail. pageNo, isLoading and isHasLoadedAll are
 * shared by the pull callback, the network callback and the parser: a failed request rolls pageNo
 * back, and a first page clears both adapter and cache before new rows go in.
 */
package com.solnovio.service.fragment.community;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;
import com.solnovio.service.adapter.SimpleHuodongMyApplyAdapter;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.BaseFragment;
import com.solnovio.service.http.old.NetWorkCallback;
import com.solnovio.service.iinterface.MyItemClickListener;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldBean.SignupListBean;
import com.solnovio.service.oldBean.SignupListDatas;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.dao.BeanCachDao;
import com.solnovio.service.router.InnerServiceRouter;

import java.util.HashMap;
import java.util.List;

public class ActionMyApplyFragment extends BaseFragment implements MyItemClickListener {
    /**
     * Page being requested or last loaded, starting at 1; the parser reads it to tell a refresh
     * from a load-more.
     */
    int pageNo = 1;
    int pageSize = 10;
    public static final int ACTION_MYAPPLY_FRAGMENT_TO_PAY = 0X77;
    public PullToLoadView mPullToLoadView;
    private RelativeLayout rl_no_activity;
    private SimpleHuodongMyApplyAdapter mAdapter;
    public static boolean isShowDistance;
    public static int isPraice;
    /**
     * Set once the server reports no further pages or an offline cache read returns a short page;
     * only onRefresh clears it.
     */
    private boolean isHasLoadedAll;
    /**
     * True from onStart until onSuccess or onFailure; PullToLoadView reads it through isLoading().
     */
    private boolean isLoading;
    private int headerHight;
    /**
     * Cache key for this list, separate from the created-list key so the two lists' cached rows do
     * not mix.
     */
    private static final String CACH_TYPE = "CACH_TYPE_MY_APPLY";

    @Override
    public int setLayoutId() {
        return R.layout.service_frag_my_apply_infor_flow;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {
        rl_no_activity = (RelativeLayout) view.findViewById(R.id.rl_no_activity);
        mPullToLoadView = (PullToLoadView) view.findViewById(R.id.body_infor);
        mPullToLoadView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SimpleHuodongMyApplyAdapter(getActivity(), null);
        mPullToLoadView.getRecyclerView().setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mPullToLoadView.isLoadMoreEnabled(true);
        mPullToLoadView.setLoadMoreOffset(2);
        commodityPullCallback = new CommodityPullCallback();//刷新回调
        mPullToLoadView.setPullCallback(commodityPullCallback);
        mPullToLoadView.initNetLoad(getActivity());
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void processLogic() {

    }

    @Override
    public void refreshData() {
        // Null until initView has run, so a refresh asked for earlier is ignored.
        if (mPullToLoadView != null)
            mPullToLoadView.initNetLoad(getActivity());
    }

    @Override
    public void onItemClick(View view, int position) {
        // activityId is made a string by concatenation before routing.
        InnerServiceRouter.jumpTopicEventHome((mAdapter.getData().get(position).activityId + ""));
    }

    public void requestActionList(int pageNo) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The endpoint constant is also passed as the thread name, which onSuccess and onFailure
        // compare against to recognise this reply; no progress dialog is shown.
        if (!TextUtils.isEmpty(Constant.Event.ACTION_MYSIGNUP_LIST))
            getNetRequestHelper(getActivity()).isShowProgressDialog(false).postRequest(Constant.Event.ACTION_MYSIGNUP_LIST, params, Constant.Event.ACTION_MYSIGNUP_LIST);
    }

    public void parseEventDetail(String response, String threadName) {
        BaseDataBean<SignupListDatas> dataBean = JsonUtil.parseDataObject(response, SignupListDatas.class);
        // Only code 100 is handled; any other code leaves the list, cache and page state as they
        // were.
        if (dataBean.code == 100) {
            // On the first page the adapter and cache are emptied first, so a refresh replaces the
            // old rows instead of appending to them.
            if (pageNo == 1) {
                mAdapter.clear();
                BeanCachDao.getInstance().clear(CACH_TYPE);
            }
            if (dataBean.data != null && dataBean.data.list.size() > 0) {
                // No more pages once the server's pageNo times pageSize covers totalCount, e.g.
                // page 3 of size 10 with 25 rows gives 30 ≥ 25.
                if (dataBean.data.pageNo * dataBean.data.pageSize >= dataBean.data.totalCount) {
                    isHasLoadedAll = true;
                }
                // Each page goes into the cache under CACH_TYPE so offline load-more can read it
                // back by page number.
                BeanCachDao.getInstance().insert(dataBean.data.list, CACH_TYPE);
                mAdapter.addAll(dataBean.data.list);
                rl_no_activity.setVisibility(View.GONE);
                mPullToLoadView.setVisibility(View.VISIBLE);
            } else if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                rl_no_activity.setVisibility(View.VISIBLE);
                mPullToLoadView.setVisibility(View.GONE);
            }
        }
    }

    private CommodityPullCallback commodityPullCallback;

    class CommodityPullCallback implements PullCallback {

        @Override
        public void onLoadMore() {
            if (NetUtils.isNetConnected() && !isHasLoadedAll) {
                // pageNo is advanced before the request; onFailure steps it back if the request
                // fails.
                pageNo++;
                requestActionList(pageNo);
            } else {
                if (!isHasLoadedAll) {

                    // Offline, rows are read from the cache at the next pageNo. Getting fewer
                    // than pageSize, e.g. 7 of 10, ends paging.
                    pageNo++;
                    List<SignupListBean> comList = BeanCachDao.getInstance().query(CACH_TYPE, pageSize, pageNo, SignupListBean.class);
                    if (comList.size() < pageSize) {
                        isHasLoadedAll = true;
                    }
                    mAdapter.addAll(comList);

                    ToastUtils.get().shortToast(getActivity().getResources().getString(R.string.service_net_error));
                    mPullToLoadView.setComplete();
                } else
                    mPullToLoadView.setComplete();
            }
        }

        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected()) {
                isHasLoadedAll = false;
                pageNo = 1;
                requestActionList(pageNo);
            } else {
                // Offline, a refresh only stops the spinner and keeps the current rows and pageNo.
                mPullToLoadView.setComplete();
            }
        }

        @Override
        public boolean isLoading() {
            return isLoading;
        }

        @Override
        public boolean hasLoadedAllItems() {
            return isHasLoadedAll;
        }
    }

    @Override
    protected NetWorkCallback setNetWorkCallback() {
        return new NetWorkCallback() {
            @Override
            public void onStart(String threadName) {
                isLoading = true;
            }

            @Override
            public void onLoading(float progress, String threadName) {
            }

            @Override
            public void onSuccess(String msg, String threadName) {
                // isLoading is cleared on success and on failure.
                isLoading = false;
                if (threadName.equals(Constant.Event.ACTION_MYSIGNUP_LIST)) {
                    parseEventDetail(msg, threadName);
                }
                // setComplete runs after parsing whatever the thread name, so the spinner stops
                // for any successful reply.
                mPullToLoadView.setComplete();
            }

            @Override
            public void onCancelled(String threadName) {

            }

            @Override
            public void onFailure(String msg, String threadName) {
                isLoading = false;
                // Undoes the increment from onLoadMore; the pageNo > 1 guard keeps a failed first
                // page at 1.
                if (Constant.Event.ACTION_MYSIGNUP_LIST.equals(threadName) && pageNo > 1) {
                    pageNo--;
                }
                if (mPullToLoadView != null) {
                    mPullToLoadView.setComplete();
                }
            }
        };
    }
}
