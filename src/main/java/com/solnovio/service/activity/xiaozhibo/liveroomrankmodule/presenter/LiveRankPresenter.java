/*
 * Drives a ranking screen with two tabs, monthly and all-time, each with its own cached list, page
 * counters, end-of-data flag and cached "mine" rank entry. Requests go out through LiveRankData
 * tagged with one of the four tag strings. The responses return to onSuccess or onFailure, which
 * use the tag to pick the cache to update. They push data to the view only when the tab that data
 * belongs to is the one selected in isMonthRank. Switching tabs reuses a non-empty cache or
 * fetches page 1. The inner pull callback maps pull-to-refresh and load-more onto whichever tab is
 * current.
 */
package com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.presenter;

import android.app.Activity;

import com.dorvilin.base.utils.NetUtils;
import com.solnovio.common.view.PullCallback;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter.MVPBasePresenter;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.contract.ILiveRankPresenter;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.contract.ILiveRankView;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.data.LiveRankData;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.modle.LiveRankMineBean;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

import java.util.ArrayList;
import java.util.List;

public class LiveRankPresenter extends MVPBasePresenter implements ILiveRankPresenter {
    /**
     * True once a monthly page comes back empty; while set, load-more on the monthly tab only ends
     * the loading indicator.
     */
    private boolean isHasLoadedAll;
    private String userId;
    private final ILiveRankView liveRankView;
    private final Activity activity;
    /**
     * These tags travel with each request and come back with its response, so they are the only
     * way responses are routed to the right branch.
     */
    public static String RANK_LIST_MONTH_TAg = "rank_list_month_tag";
    public static String RANK_MINE_MONTH_TAG = "rank_mine_month_tag";
    public static String RANK_LIST_ALL_TAG = "rank_list_all";
    public static String RANK_MINE_ALL_TAG = "rank_mine_all_tag";
    private LiveRankBean liveRankData1;

    /**
     * Shared by both lists: set by every loadRankListData call and cleared when a list response or
     * failure arrives; "mine" requests never touch it.
     */
    private boolean isLoading;
    private int nextPage;
    /**
     * Page of the latest monthly request; onSuccess reads it to decide whether to replace the
     * cache (page 1) or append to it.
     */
    private int pageNo;
    private LiveRankMineBean allMineRankInfor;
    private LiveRankMineBean monthMineRankInfor;
    private boolean isHasLoadedAllAll;
    private int pageNoAll;
    private int nextPageAll;
    private List<LiveRankBean.RankBean> allRankData = new ArrayList<>();
    private List<LiveRankBean.RankBean> monthRankData = new ArrayList<>();
    private final LiveRankData liveRankData;
    /**
     * Currently selected tab, monthly by default; responses for the other tab are cached but not
     * shown.
     */
    private boolean isMonthRank = true;

    public LiveRankPresenter(Activity activity, ILiveRankView liveRankView) {
        this.activity = activity;
        this.liveRankView = liveRankView;
        // The data layer gets this presenter as its callback target, so its results arrive in
        // onSuccess and onFailure below.
        liveRankData = new LiveRankData(activity, this);
    }
    @Override
    public void loadRankListData(int type, int pageNo, String Tag) {
        isLoading=true;
        if (RANK_LIST_MONTH_TAg.equals(Tag)) {
            this.pageNo = pageNo;
        }else  if (RANK_LIST_ALL_TAG.equals(Tag)){
            pageNoAll = pageNo;
        }else {
            // An unrecognized tag is still forwarded to the data layer after the toast.
            toast("请求数据Tag 不存在");
        }
        liveRankData.loadRankListData(type, pageNo, Tag);
    }

    @Override
    public void loadMyRankData(int type, String Tag) {
        // Sends whatever userId setUserID last stored, which is null until setUserID is called.
        liveRankData.loadMyRankData(type, userId, Tag);
    }

    @Override
    public void onFailure(String responseString, String tag) {
        super.onFailure(responseString, tag);
        // Only list requests cleared isLoading; a failed "mine" request still ends the view's
        // loading state and shows the network error.
        if (RANK_LIST_MONTH_TAg.equals(tag) || RANK_LIST_ALL_TAG.equals(tag)) {
            isLoading = false;
        }
        liveRankView.setLoadComplete();
        ServiceUtils.errorNetMes();
    }

    @Override
    public void onSuccess(String response, String tag) {
        super.onSuccess(response, tag);
        if (RANK_LIST_MONTH_TAg.equals(tag)) {
            BaseDataBean<LiveRankBean> bean = JsonUtil.parseDataObject(response, LiveRankBean.class);
            // Cleared before the response code is checked, so a rejected response does not block
            // later loads.
            isLoading = false;

            // Only a code of 100 counts as success; any other code shows the server's message and
            // leaves the cache and page state unchanged.
            if (bean.code == 100) {
                LiveRankBean data = bean.data;
                // A null data object ends loading and returns early, which skips the end-of-data
                // update below.
                if (data == null) {
                    liveRankView.setLoadComplete();
                    return;
                }
                ArrayList<LiveRankBean.RankBean> ranklist = data.ranklist;
                // A null list is treated as empty, so page 1 still clears the cache and the
                // end-of-data flag gets set.
                if (ranklist == null) {
                    ranklist = new ArrayList<>();
                }
                // Page 1 replaces the cache, and the view while this tab is shown, while later
                // pages append only non-empty results.
                if (pageNo == 1) {
                    monthRankData.clear();
                    monthRankData.addAll(ranklist);
                    if (isMonthRank) {
                        liveRankView.replaceLiveRankListView(ranklist);
                    }
                } else {
                    if (ranklist != null && ranklist.size() > 0) {
                        monthRankData.addAll(ranklist);
                        if (isMonthRank) {
                            liveRankView.addLiveRankListView(ranklist);
                        }
                    }
                }
                // Example: page 3 with 20 rows sets nextPage to 4; an empty page sets the flag and
                // leaves nextPage as it was.
                if (ranklist.size() <= 0) {
                    isHasLoadedAll = true;
                } else {
                    isHasLoadedAll = false;
                    nextPage = pageNo + 1;
                }
            } else {
                toast(bean.msg);
            }
        }else if (RANK_LIST_ALL_TAG.equals(tag)){
            BaseDataBean<LiveRankBean> bean = JsonUtil.parseDataObject(response, LiveRankBean.class);
            isLoading = false;

            if (bean.code == 100) {
                LiveRankBean data = bean.data;
                if (data == null) {
                    liveRankView.setLoadComplete();
                    return;
                }
                ArrayList<LiveRankBean.RankBean> ranklist = data.ranklist;
                if (ranklist == null) {
                    ranklist = new ArrayList<>();
                }
                if (pageNoAll == 1) {
                    allRankData.clear();
                    allRankData.addAll(ranklist);
                    if (!isMonthRank) {
                        liveRankView.replaceLiveRankListView(ranklist);
                    }
                } else {
                    if (ranklist != null && ranklist.size() > 0) {
                        allRankData.addAll(ranklist);
                        if (!isMonthRank) {
                            liveRankView.addLiveRankListView(ranklist);
                        }
                    }
                }
                if (ranklist.size() <= 0) {
                    isHasLoadedAllAll = true;
                } else {
                    isHasLoadedAllAll = false;
                    nextPageAll= pageNoAll + 1;
                }
            } else {
                toast(bean.msg);
            }
        }
        else if (RANK_MINE_ALL_TAG.equals(tag) ){
            BaseDataBean<LiveRankMineBean> bean = JsonUtil.parseDataObject(response, LiveRankMineBean.class);
            if (bean.code == 100) {
                // The entry is cached even when the other tab is showing, so changeRankMineInfor
                // can display it later without a request.
                if (bean.data != null) {
                    this.allMineRankInfor = bean.data;
                    if (!isMonthRank) {
                        liveRankView.setMineRankInfor(bean.data);
                    }
                }
            }else{
                toast(bean.msg);
            }

        } else if (RANK_MINE_MONTH_TAG.equals(tag)) {
            BaseDataBean<LiveRankMineBean> bean = JsonUtil.parseDataObject(response, LiveRankMineBean.class);
            if (bean.code == 100) {
                if (bean.data != null) {
                    this.monthMineRankInfor = bean.data;
                    if (isMonthRank) {
                        liveRankView.setMineRankInfor(bean.data);
                    }
                }
            }else{
                toast(bean.msg);
            }
        }
        else{
            toast(tag+"请求Tag 不匹配");
        }
        // Reached by every path that did not return early, so the view's refresh or load-more
        // indicator always stops.
        liveRankView.setLoadComplete();
    }


    @Override
    public void changeRanklist(boolean isMonth) {
        isMonthRank = isMonth;
        if (isMonth) {
            if (monthRankData.size() > 0) {
                liveRankView.replaceLiveRankListView(monthRankData);
                liveRankView.setLoadComplete();
            } else {
                refreshData(isMonth);
            }
        }else{

            if (allRankData.size() > 0) {
                liveRankView.replaceLiveRankListView(allRankData);
                liveRankView.setLoadComplete();
            } else {
                refreshData(isMonth);
            }
        }
    }


    /**
     * 加载更多  最后还是要进行判断月还是总
     * @param isMonth
     */
    private void loadMoreData(boolean isMonth){
        if (isMonth){
            if (isHasLoadedAll){
                liveRankView.setLoadComplete();
            }else{
                loadRankListData(1,nextPage,RANK_LIST_MONTH_TAg);
            }
        }else{
            if (isHasLoadedAllAll){
                liveRankView.setLoadComplete();
            }else{
                loadRankListData(0,nextPageAll,RANK_LIST_ALL_TAG);
            }
        }
    }

    /**
     * Checks the network first; when online it resets only the chosen tab's flag and next page to
     * 1. The cache itself is cleared only once the page 1 response arrives.
     */
    public void refreshData(boolean isMonth) {
        if (NetUtils.isNetConnected()){
            if(isMonth){
                isHasLoadedAll = false;
                nextPage = 1;
                loadRankListData(1,nextPage,RANK_LIST_MONTH_TAg);
            }else{
                isHasLoadedAllAll = false;
                nextPageAll = 1;
                loadRankListData(0,nextPageAll,RANK_LIST_ALL_TAG);
            }
        }else{
            toast("网络不可用");
            liveRankView.setLoadComplete();
        }
    }

    @Override
    public void changeRankMineInfor(boolean isMonth) {
        if (isMonth){
            if (monthMineRankInfor!=null){
                liveRankView.setMineRankInfor(monthMineRankInfor);
            }else{
                loadMyRankData(1,RANK_MINE_MONTH_TAG);
            }
        }else{
            if (allMineRankInfor!=null){
                liveRankView.setMineRankInfor(allMineRankInfor);
            }else{
                loadMyRankData(0,RANK_MINE_ALL_TAG);
            }

        }

    }

    public void setUserID(String userId) {
        this.userId = userId;
    }

    /**
     * Reads and drives the enclosing presenter's state, so each call acts on whichever tab
     * isMonthRank currently selects.
     */
    public class CommodityPullCallback implements PullCallback {

        @Override
        public boolean hasLoadedAllItems() {
            return isMonthRank?isHasLoadedAll:isHasLoadedAllAll;
        }

        @Override
        public boolean isLoading() {
           return isLoading;
        }

        @Override
        public void onLoadMore() {
            loadMoreData(isMonthRank);
        }

        @Override
        public void onRefresh() {
            refreshData(isMonthRank);
            // When this tab's entry is already cached, this only redisplays the cached entry and
            // does not fetch it again.
            changeRankMineInfor(isMonthRank);
        }
    }
}
