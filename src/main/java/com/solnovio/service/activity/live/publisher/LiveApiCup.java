/*
 * A single shared instance wraps each live-streaming endpoint as one method. Each method builds a
 * SoonLifecyclePost tied to the caller's Lifecycle, adds the form parameters, and hands the
 * response to an adapter that wraps the caller's OnLoadListener. SimpleModelLoadListener is given
 * the bean class to parse into, while SimpleStringLoadListener passes the result as a String.
 * Methods return right after start(), and results arrive only through the listener. Only
 * requestLiveRankList returns the IHttpTask that start() produces.
 */
package com.solnovio.service.activity.live.publisher;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.net.IHttpTask;
import com.solnovio.plank.bean.LiveShareBean;
import com.solnovio.plank.bean.XmppPushExtra;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.service.activity.live.bean.ExitsLiveBean;
import com.solnovio.service.activity.live.bean.LiveVideoIngBean;
import com.solnovio.service.activity.live.bean.LiveVideoNoticeBean;
import com.solnovio.service.activity.live.bean.LiveVideoOldBean;
import com.solnovio.service.activity.xiaozhibo.liveroommodule.modle.LiveHomeBean;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.oldBean.LiveInitBean;
import com.solnovio.service.oldBean.LivePushUrlBean;
import com.solnovio.service.oldBean.LiveRankListBean;
import com.solnovio.service.oldBean.LiveUploadFaceTitleBean;
import com.solnovio.service.oldBean.LiveUserViewer;
import com.solnovio.service.oldBean.TCLiveInfoBaseBean;

import java.io.File;

public class LiveApiCup {

    /**
     * Created eagerly when the class loads, so get() never returns null and needs no locking.
     */
    private static LiveApiCup liveApiCup = new LiveApiCup();

    public static LiveApiCup get() {
        return liveApiCup;
    }

    // 请求直播推流地址
    public void requestLivePushUrl(Lifecycle lifecycle, String groupId, String streamName, OnLoadListener<LivePushUrlBean> listener) {
        // Parameter keys here are lowercase (groupid, streamname), while other calls in this class
        // use camelCase such as orgId and liveStatus. Keys must match exactly what each endpoint
        // reads.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_PUSH_URL)
                .showProgress()
                .putParams("groupid", groupId)
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleModelLoadListener.create(LivePushUrlBean.class, listener))
                .start();
    }

    // 请求视频删除
    public void requestLiveDelete(Lifecycle lifecycle, String streamName, OnLoadListener<String> listener) {
        // Posts to the same TLS_DELETE endpoint as requestDelelteVideo without showProgress. It
        // also calls showMsgContent on the string listener, so the two send identical parameters.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.TLS_DELETE)
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    // 商品保存并获取分享信息
    public void requestGoodsInfo(Lifecycle lifecycle, int orgId, int tuanGoodsId, String liveId, OnLoadListener<XmppPushExtra> listener) {
        // orgId and tuanGoodsId go as ints, while liveId goes as a String under the lowercase key
        // liveid.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.GET_GOODS_INFO)
                .showProgress()
                .putParams("orgId", orgId)
                .putParams("tuanGoodsId", tuanGoodsId)
                .putParams("liveid", liveId)
                .setOnLoadListener(SimpleModelLoadListener.create(XmppPushExtra.class, listener))
                .start();
    }

    // 直播下播视频删除
    public void requestDelelteVideo(Lifecycle lifecycle, String streamName, OnLoadListener<String> listener) {
        // Sends exactly what requestLiveDelete sends. The only differences are showProgress here
        // and no showMsgContent on the listener.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.TLS_DELETE)
                .showProgress()
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    // 直播下播退出
    public void requestQuitVideo(Lifecycle lifecycle, String streamName, OnLoadListener<String> listener) {
        // Differs from requestDelelteVideo only in the TLS_QUIT endpoint; both identify the stream
        // by streamname.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.TLS_QUIT)
                .showProgress()
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    // 直播预览：上传封面、标题等信息
    public void uploadLiveImgAndTitle(Lifecycle lifecycle, File file, String title, int goForum, int screenDirection, int liveStatus, String content, String heraldTime, OnLoadListener<LiveUploadFaceTitleBean> listener) {
        // Unlike requestGoodsInfo, orgId is not passed in but read from BaseRequest.orgIdInt() at
        // call time. The cover image is attached with putFile under frontcover, and everything
        // else goes as plain parameters.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_FACE_TITLE)
                .showProgress()
                .putFile("frontcover", file)
                .putParams("title", title)
                .putParams("goForum", goForum)
                .putParams("orgId", BaseRequest.orgIdInt())
                .putParams("screenDirection", screenDirection)
                .putParams("liveStatus", liveStatus)
                .putParams("content", content)
                .putParams("heraldTime", heraldTime)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveUploadFaceTitleBean.class, listener))
                .start();
    }

    // 直播列表
    public void requestLiveList(Lifecycle lifecycle, BaseRequest request, OnLoadListener<TCLiveInfoBaseBean> listener) {
        // Paging and filter parameters come only from the caller-built request given to
        // setReqeust; nothing else is added.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.Live_List)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(TCLiveInfoBaseBean.class, listener)).start();
    }

    // 直播资料列表(预告，直播，回播)
    public void requestLiveVideoList(Lifecycle lifecycle, PageRequest request, String userId, String type, OnLoadListener<LiveVideoOldBean> listener) {
        // All three LIVE_LIST methods post to the same endpoint and differ only in the bean the
        // response is parsed into, so the caller's type value must match that bean. Only this one
        // takes a PageRequest, making it the paged variant.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl2.LIVE_LIST)
                .setReqeust(request)
                .putParams("userId", userId)
                .putParams("type", type)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveVideoOldBean.class, listener)).start();
    }

    /**
     * Unpaged; sends only userId and type and parses into LiveVideoIngBean.
     */
    public void requestLiveVideoIngList(Lifecycle lifecycle, String userId, String type, OnLoadListener<LiveVideoIngBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl2.LIVE_LIST)
                .putParams("userId", userId)
                .putParams("type", type)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveVideoIngBean.class, listener)).start();
    }

    /**
     * Same as requestLiveVideoIngList except that the response is parsed into LiveVideoNoticeBean.
     */
    public void requestLiveVideoNoticeList(Lifecycle lifecycle, String userId, String type, OnLoadListener<LiveVideoNoticeBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl2.LIVE_LIST)
                .putParams("userId", userId)
                .putParams("type", type)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveVideoNoticeBean.class, listener)).start();
    }

    // 直播信息获取
    public void requestLiveInfo(Lifecycle lifecycle, String streamName, int liveStatus, OnLoadListener<LiveInitBean> listener) {
        // liveStatus is sent as an int alongside streamname.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_INFO)
                .showProgress()
                .putParams("liveStatus", liveStatus)
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveInitBean.class, listener))
                .start();
    }

    // 异常中断直播检查
    public void requestAbnormalLive(Lifecycle lifecycle, OnLoadListener<ExitsLiveBean> listener) {
        // Sends no parameters of its own. The result uses ExitsLiveBean, the same type the
        // notice-start and continue-start calls return.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_EXITS_CHECK)
                .showProgress()
                .setOnLoadListener(SimpleModelLoadListener.create(ExitsLiveBean.class, listener))
                .start();
    }

    // 直播预告开始
    public void requestLiveNoticeStart(Lifecycle lifecycle, String streamName, OnLoadListener<ExitsLiveBean> listener) {
        // Differs from requestLiveContinueStart only in the endpoint; neither one shows progress.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_NOTICE_START)
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleModelLoadListener.create(ExitsLiveBean.class, listener))
                .start();
    }

    // 继续直播开始
    public void requestLiveContinueStart(Lifecycle lifecycle, String streamName, OnLoadListener<ExitsLiveBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_CONTINUE_START)
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleModelLoadListener.create(ExitsLiveBean.class, listener))
                .start();
    }

    // 直播观众列表
    public void requestLivePlayerAvatarList(Lifecycle lifecycle, String streamName, OnLoadListener<LiveUserViewer> listener) {
        // operation 0, pageSize 100 and pageNo 1 are fixed, so callers cannot ask for a later page
        // or a different page size.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_VIEWERS)
                .putParams("streamname", streamName)
                .putParams("operation", 0)
                .putParams("pageSize", 100)
                .putParams("pageNo", 1)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveUserViewer.class, listener))
                .start();
    }

    // 访问直播房间首页
    public void requestLiveRoomHome(Lifecycle lifecycle, String userId, OnLoadListener<LiveHomeBean> listener) {
        // The key is userid in lowercase, unlike userId in the LIVE_LIST calls.
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl2.Live_ROOM_USER_INFOR)
                .putParams("userid", userId)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveHomeBean.class, listener)).start();
    }

    // 获取直播分享数据
    public void requestLiveShareData(Lifecycle lifecycle, String streamName, OnLoadListener<LiveShareBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_SHARE_DATA)
                .showProgress()
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveShareBean.class, listener))
                .start();
    }

    // 直播排行榜
    public IHttpTask requestLiveRankList(Lifecycle lifecycle, String streamName, OnLoadListener<LiveRankListBean> listener) {
        // Returns the task from start(), so the caller can keep a handle on the running request;
        // no progress is shown.
        return SoonLifecyclePost.create(lifecycle, Constant.LiveUrl.LIVE_RANK_LIST)
                .putParams("streamname", streamName)
                .setOnLoadListener(SimpleModelLoadListener.create(LiveRankListBean.class, listener))
                .start();
    }

}
