/*
 * Lists activities from the ACTION_MYFABU_LIST endpoint, paging with pageNo and pageSize and
 * caching every page under its own key so load-more can go on from the cache when there is no
 * network. Pull callbacks drive the requests, the helper's callback from setNetWorkCallback routes
 * the matching reply to parseEventDetail, and failures step pageNo back. It reuses the sign-up
 * list's layout and sets its own empty-state texts in initView and parseEventDetail, and it also
 * falls back to the empty layout when offline with nothing loaded.
 */
package com.solnovio.service.fragment.community;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.base.utils.ToastUtils;
import com.solnovio.common.view.PullCallback;
import com.solnovio.common.view.PullToLoadView;
import com.solnovio.service.R;
import com.solnovio.service.adapter.SimpleHuodongMyCreateAdapter;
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

public class ActionMyCreateFragment extends BaseFragment implements MyItemClickListener {
    /**
     * Shared by the pull callback, the request and the parser; a value of 1 means the next reply
     * replaces the list.
     */
    int pageNo = 1;
    int pageSize = 10;
    public PullToLoadView mPullToLoadView;
    private SimpleHuodongMyCreateAdapter mAdapter;
    public static boolean isShowDistance;
    public static int isPraice;
    private RelativeLayout rl_no_activity;
    private TextView tv_empty;
    /**
     * Turned on by a final server page or a short cache read and turned off only by onRefresh;
     * hasLoadedAllItems reports it to the list view.
     */
    private boolean isHasLoadedAll;
    /**
     * Raised in onStart and lowered in onSuccess or onFailure; PullToLoadView reads it through
     * isLoading().
     */
    private boolean isLoading;
    private int headerHight;
    /**
     * Cache key distinct from the sign-up list's, so each list's offline rows stay apart.
     */
    private static final String CACH_TYPE = "CACH_TYPE_MY_CREAT";

    @Override
    public int setLayoutId() {
        // Same layout as the sign-up list; this class only relabels its empty-state texts.
        return R.layout.service_frag_my_apply_infor_flow;
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initView() {
        rl_no_activity = view.findViewById(R.id.rl_no_activity);
        mPullToLoadView = (PullToLoadView) view.findViewById(R.id.body_infor);
        tv_empty = view.findViewById(R.id.tv_empty);
        mPullToLoadView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new SimpleHuodongMyCreateAdapter(getActivity(), null);
        mPullToLoadView.getRecyclerView().setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        mPullToLoadView.isLoadMoreEnabled(true);
        mPullToLoadView.setLoadMoreOffset(2);
        commodityPullCallback = new CommodityPullCallback();//刷新回调
        mPullToLoadView.setPullCallback(commodityPullCallback);
        mPullToLoadView.initNetLoad(getActivity());
        // Sets this list's own empty-state message on the shared layout.
        tv_empty.setText("非常抱歉，您还未发起任何活动");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onItemClick(View view, int position) {
        // The position indexes the adapter's current data, so a tap opens the activity in that
        // row.
        InnerServiceRouter.jumpTopicEventHome((mAdapter.getData().get(position).activityId + ""));

    }

    public void requestActionList(int pageNo) {
        HashMap<String,Object> params = new HashMap<>();
        params.put("pageNo",pageNo) ;
        params.put("pageSize",pageSize) ;
        // Skipped when the endpoint constant is empty; the constant also serves as the thread name
        // that the network callback matches on.
        if (!TextUtils.isEmpty(Constant.Event.ACTION_MYFABU_LIST))
            getNetRequestHelper(getActivity()).isShowProgressDialog(false).postRequest(Constant.Event.ACTION_MYFABU_LIST, params, Constant.Event.ACTION_MYFABU_LIST);

    }

    @Override
    public void processLogic() {

    }


    public void parseEventDetail(String response, String threadName) {
        BaseDataBean<SignupListDatas> dataBean = JsonUtil.parseDataObject(response, SignupListDatas.class);
        // Replies whose code is not 100 are dropped without touching rows, cache or visibility.
        if (dataBean.code == 100) {
            // pageNo 1 means a refresh, so the old cached and listed rows are removed before the
            // new page is added.
            if (pageNo == 1) {
                BeanCachDao.getInstance().clear(CACH_TYPE);
                mAdapter.clear();
            }
            if (dataBean.data != null && dataBean.data.list.size() > 0) {
                // The last page is reached when pageNo × pageSize ≥ totalCount, e.g. page 2 × 10 =
                // 20 ≥ 17.
                if (dataBean.data.pageNo * dataBean.data.pageSize >= dataBean.data.totalCount) {
                    isHasLoadedAll = true;
                }
                rl_no_activity.setVisibility(View.GONE);
                mPullToLoadView.setVisibility(View.VISIBLE);
                // Cached by page so the offline branch of onLoadMore can query the same rows back.
                BeanCachDao.getInstance().insert(dataBean.data.list, CACH_TYPE);
                mAdapter.addAll(dataBean.data.list);
            } else {
                // With no rows at all, the empty layout is shown and its button relabelled; if
                // rows exist, an empty page changes nothing.
                if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                    TextView button = (TextView) view.findViewById(R.id.tv_sure);
                    button.setText("发起活动");
                    rl_no_activity.setVisibility(View.VISIBLE);
                    mPullToLoadView.setVisibility(View.GONE);
                }
            }
        }
    }

    private CommodityPullCallback commodityPullCallback;

    class CommodityPullCallback implements PullCallback {

        @Override
        public void onLoadMore() {
            if (NetUtils.isNetConnected() && !isHasLoadedAll) {
                // Incremented before requesting; onFailure undoes it if the request fails.
                pageNo++;
                requestActionList(pageNo);
            } else {
                if (!isHasLoadedAll) {
                    // Offline, pageNo advances and cached rows for that page are appended. Getting
                    // fewer than pageSize, e.g. 4 of 10, ends paging.
                    pageNo++;
                    List<SignupListBean> comList = BeanCachDao.getInstance().query(CACH_TYPE, pageSize, pageNo, SignupListBean.class);
                    if (comList.size() < pageSize) {
                        isHasLoadedAll = true;
                    }
                    mAdapter.addAll(comList);
                    ToastUtils.get().shortToast(getActivity().getResources().getString(R.string.service_net_error));
                    mPullToLoadView.setComplete();
                }else {
                    // Offline with nothing more to load, an empty list falls back to the empty
                    // layout before the spinner stops.
                    if (mAdapter == null || mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                        rl_no_activity.setVisibility(View.VISIBLE);
                        mPullToLoadView.setVisibility(View.GONE);
                    }
                    mPullToLoadView.setComplete();
                }
            }
        }

        @Override
        public void onRefresh() {
            if (NetUtils.isNetConnected()) {
                isHasLoadedAll = false;
                pageNo = 1;
                requestActionList(pageNo);
            } else {
                // An offline refresh only stops the spinner; rows and pageNo stay as they were.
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
                // isLoading is cleared here and in onFailure.
                isLoading = false;
                if (threadName.equals(Constant.Event.ACTION_MYFABU_LIST)) {
                    parseEventDetail(msg, threadName);
                }
                // Stops the spinner after any successful reply, even one with another thread name.
                mPullToLoadView.setComplete();
            }

            @Override
            public void onCancelled(String threadName) {

            }

            @Override
            public void onFailure(String msg, String threadName) {
                isLoading = false;
                // Rolls back the increment from onLoadMore; a failed first page stays at 1.
                if (Constant.Event.ACTION_MYFABU_LIST.equals(threadName) && pageNo > 1) {
                    pageNo--;
                }
                if (mPullToLoadView != null) {
                    mPullToLoadView.setComplete();
                }
            }
        };
    }
}
