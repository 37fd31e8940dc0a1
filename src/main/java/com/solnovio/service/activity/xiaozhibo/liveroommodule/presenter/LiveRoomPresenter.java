/*
 * Drives a user's live-room screen. It forwards home-info and replay-list requests to
 * LiveRoomData, which answers through onSuccess or onFailure with the request constant as the
 * code, and it pushes the parsed results to ILiveRoomView. Paging state (pageNo, nextPage,
 * isLoading, isHasLoadedAll) is shared between the list response handler and the inner
 * CommodityPullCallback, which exposes it to a pull-to-refresh list. setRoomId must be called
 * before refreshAllDate or any paging call, since every request reads userId. Navigation methods
 * hand off to bridges, the router's web service or LiveRankActivity.
 */
package com.solnovio.service.activity.xiaozhibo.liveroommodule.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.dorvilin.base.utils.NetUtils;
import com.dorvilin.router.RouterWeb;
import com.solnovio.common.view.PullCallback;
import com.solnovio.plank.router.service.IWebService;
import com.solnovio.service.activity.live.liveroom.LiveRoomInterface;
import com.solnovio.service.activity.xiaozhibo.bridge.LivePlayInfoInitBridge;
import com.solnovio.service.activity.xiaozhibo.bridge.RequestLiveBridge;
import com.solnovio.service.activity.xiaozhibo.interf.ILivePlayCallback;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.ILiveRoomPresenter;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.contract.ILiveRoomView;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.data.LiveRoomData;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveVideoBean;
import com.solnovio.service.activity.xiaozhibo.liveroomrankmodule.LiveRankActivity;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.BaseDataBean;
import com.solnovio.service.oldutils.JsonUtil;
import com.solnovio.service.oldutils.ServiceUtils;

public class LiveRoomPresenter extends MVPBasePresenter implements ILiveRoomPresenter {

    /**
     * List type sent with every list request; this presenter never asks for any other type.
     */
    private final static int TYPE_LIVE_REPLAY = 3;

    private final LiveRoomData liveRoomData;
    private final FragmentActivity activity;
    private final ILiveRoomView iLiveRoomView;
    private boolean isLoading;
    private boolean isHasLoadedAll;
    /**
     * Page for the next load-more: pageNo + 1 after a non-empty page, reset to 1 on refresh.
     */
    private int nextPage;
    /**
     * Page of the request in flight; onSuccess uses it to choose between replacing and appending.
     */
    private int pageNo = 1;
    private String userId;

    public LiveRoomPresenter(FragmentActivity activity, ILiveRoomView iLiveRoomView) {
        this.activity = activity;
        this.iLiveRoomView = iLiveRoomView;
        // LiveRoomData is given this presenter as its listener, so every response comes back
        // through onSuccess and onFailure.
        liveRoomData = new LiveRoomData(activity, this);
    }


    @Override
    public void onFailure(String message, String requestCode) {
        // Any failed request, home info or list, ends the loading indicator and shows the shared
        // network error message.
        super.onFailure(message, requestCode);
        iLiveRoomView.loadComplete();
        ServiceUtils.errorNetMes();
    }

    @Override
    public void onSuccess(String result, String request) {
        super.onSuccess(result, request);
        // Both request kinds share this callback; the request constant passed by
        // processGetHomeInfor or processGetHomeVideoList tells them apart.
        if (Constant.LiveUrl2.Live_ROOM_USER_INFOR.equals(request)) {
            BaseDataBean<LiveHomeBean> userInforInfo = JsonUtil.parseDataObject(result, LiveHomeBean.class);
            // Code 100 marks success; any other code shows the server's msg, which toast skips
            // when it is empty.
            if (userInforInfo.code == 100) {
                LiveHomeBean liveHomeInfo = userInforInfo.data;
                // A user with hasLived 0 gets the all-empty view, and the method returns before
                // setHomeInforView and the final loadComplete.
                if (liveHomeInfo != null && liveHomeInfo.getHasLived() == 0) {
                    iLiveRoomView.showAllEmpty();
                    return;
                }
                // Null data or an empty gift list marks the present section empty, and
                // setHomeInforView still runs afterwards, possibly with null.
                if (liveHomeInfo == null || liveHomeInfo.getGiftReceived() == null || liveHomeInfo.getGiftReceived().size() == 0) {
                    iLiveRoomView.setPresentEmpty();
                }
                iLiveRoomView.setHomeInforView(liveHomeInfo);
            } else {
                toast(userInforInfo.msg);
            }
        } else if (Constant.LiveUrl2.LIVE_LIST.equals(request)) {
            BaseDataBean<LiveVideoBean> userInforInfo = JsonUtil.parseDataObject(result, LiveVideoBean.class);
            // Cleared before the code check, so a list response with any code lets the pull
            // callback report not-loading again.
            isLoading = false;
            if (userInforInfo.code == 100) {
                LiveVideoBean liveVideoBean = userInforInfo.data;
                // Null data ends loading without touching the list, nextPage or isHasLoadedAll.
                if (liveVideoBean == null) {
                    iLiveRoomView.loadComplete();
                    return;
                }
                // Page 1 hands the view whatever list arrived, even null or empty; later pages
                // append only when they bring entries.
                if (pageNo == 1) {
                    iLiveRoomView.replaceLiveListView(liveVideoBean.getList());
                } else {
                    if (liveVideoBean.getList() != null && liveVideoBean.getList().size() > 0) {
                        iLiveRoomView.addLiveListView(liveVideoBean.getList());
                    }
                }
                // Example: page 2 returning 5 entries sets nextPage to 3; an empty page 3 sets
                // isHasLoadedAll, after which onLoadMore only calls loadComplete.
                if (liveVideoBean.getList() != null && liveVideoBean.getList().size() > 0) {
                    isHasLoadedAll = false;
                    nextPage = pageNo + 1;
                } else {
                    isHasLoadedAll = true;
                }
            } else {
                toast(userInforInfo.msg);
            }
        }
        iLiveRoomView.loadComplete();
    }


    /**
     * 获取用户直播间信息
     * userId 直播间ID
     */
    @Override
    public void processGetHomeInfor(String userId) {
        liveRoomData.processGetHomeInfor(userId, Constant.LiveUrl2.Live_ROOM_USER_INFOR);
    }

    /**
     * 获取用户直播间列表
     */
    @Override
    public void processGetHomeVideoList(String userId, int pageNo) {
        // The page is stored before the request so onSuccess can tell a first page from a later
        // one; isLoading stays true until a list response arrives.
        this.pageNo = pageNo;
        isLoading = true;
        liveRoomData.processGetHomeVideoListInfor(userId, pageNo, TYPE_LIVE_REPLAY, Constant.LiveUrl2.LIVE_LIST);
    }

    @Override
    public void refreshAllDate() {
        // Paging restarts from page 1 only when online, while home info is requested in either
        // case.
        if (NetUtils.isNetConnected()) {
            isHasLoadedAll = false;
            nextPage = 1;
            processGetHomeVideoList(userId, nextPage);
        } else {
            toast("网络不可用");
            iLiveRoomView.loadComplete();
        }
        processGetHomeInfor(userId);
    }

    @Override
    public void setRoomId(String roomId) {
        this.userId = roomId;
    }

    @Override
    public void startToExchangeMoneyActivity(String userName, String dollars) {
        // The router may return no web service, in which case nothing opens.
        IWebService service = RouterWeb.getWebService();
        if (service != null) {
            service.url(Constant.LiveUrl2.Live_RANK_CHANGE_URL).jump();
        }
    }

    @Override
    public void startToLivePlayerActivity(LiveRoomInterface liveRoomInterface) {
        RequestLiveBridge bridge = new RequestLiveBridge(activity);
        bridge.executeRequestLive(liveRoomInterface);
    }

    @Override
    public void startToRankListActivity(Activity activity) {
        // Uses the caller's activity to open the rank screen for the current userId.
        LiveRankActivity.startActivity(activity, userId);
    }

    @Override
    public void startToVideoPlayerActivity(LiveVideoBean.LiveBean liveBean, ILivePlayCallback callback) {
        // The entry's stream name keys the play-info request, and the bridge reports its result
        // through callback.
        LivePlayInfoInitBridge initBridge = new LivePlayInfoInitBridge(activity, liveBean.getStreamname());
        initBridge.requestLivePaly(callback);
    }

    /**
     * Inner, non-static class, so it reads and updates the enclosing presenter's paging fields
     * directly.
     */
    public class CommodityPullCallback implements PullCallback {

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
            // Once a page came back empty, load-more only stops the indicator instead of
            // requesting again.
            if (isHasLoadedAll) {
                iLiveRoomView.loadComplete();
            } else {
                processGetHomeVideoList(userId, nextPage);
            }
        }

        @Override
        public void onRefresh() {
            // Same reset as refreshAllDate, but without re-requesting home info.
            if (NetUtils.isNetConnected()) {
                isHasLoadedAll = false;
                nextPage = 1;
                processGetHomeVideoList(userId, nextPage);
            } else {
                toast("网络不可用");
                iLiveRoomView.loadComplete();
            }
        }
    }
}
