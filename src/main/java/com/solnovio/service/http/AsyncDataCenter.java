/*
 * Static request helpers that each bind one server endpoint from Constant to an owner and a typed
 * callback. Nearly every helper runs one chain. SoonLifecyclePost.create takes an ActivityFrame,
 * FragmentFrame or Lifecycle and a path, setReqeust adds the caller's request, and
 * setOnLoadListener wraps the callback so the reply becomes one model, a list or plain text before
 * start sends it. Helpers that return IHttpTask hand the started task back to the caller, while
 * void helpers drop it. Two helpers step outside this chain: one posts through a bare OkPost with
 * no owner or callback, and one sends a GET to a fixed absolute address.
 */
package com.solnovio.service.http;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.fragment.FragmentFrame;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.request.OkGet;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.LevelBean;
import com.solnovio.plank.bean.ServiceBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.KefuBaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.service.constant.Constant;
import com.solnovio.service.fragment.community.topic.AllTopicResponse;
import com.solnovio.service.fragment.community.topic.TopicItem;
import com.solnovio.service.fragment.community.topic.TopicListResponse;
import com.solnovio.service.fragment.steward.binder.StewardMarketItem;
import com.solnovio.service.oldBean.ActiveReleaseResponseBean;
import com.solnovio.service.oldBean.ButlerInfoBean;
import com.solnovio.service.oldBean.ButlerMobileBean;
import com.solnovio.service.oldBean.ConfigBean;
import com.solnovio.service.oldBean.DongTaiCommentInfoHavaPageNoBean;
import com.solnovio.service.oldBean.DongTaiVatarInfoBean;
import com.solnovio.service.oldBean.ExpressStatus;
import com.solnovio.service.oldBean.ForumResponse;
import com.solnovio.service.oldBean.GameBean;
import com.solnovio.service.oldBean.GreetingBean;
import com.solnovio.service.oldBean.HotLineBean;
import com.solnovio.service.oldBean.NewsBean;
import com.solnovio.service.oldBean.OpenDoorDoorBean;
import com.solnovio.service.oldBean.ReportBean;
import com.solnovio.service.oldBean.RichEditSaveBean;
import com.solnovio.service.oldBean.RichEditUpdateBean;
import com.solnovio.service.oldBean.ServiceAllBean;
import com.solnovio.service.oldBean.ServiceStewardItemBean;
import com.solnovio.service.oldBean.SignupListDatas;
import com.solnovio.service.oldBean.StewardHKeeperBean;
import com.solnovio.service.oldBean.StewardMsgBean;
import com.solnovio.service.oldBean.StewardOrgBean;
import com.solnovio.service.oldBean.StewardOrgNoticeBean;
import com.solnovio.service.oldBean.StewardSmartBean;
import com.solnovio.service.oldBean.StewardThreeBean;
import com.solnovio.service.oldBean.WeatherBean;

import java.util.ArrayList;

/**
 * Holds no fields. The two base-address getters are instance methods while every request helper is
 * static, so callers need no instance to send requests.
 */
public class AsyncDataCenter {
    /**
     * Returns the main API server address as TestUrlHelper reports it, looked up again on every
     * call rather than stored here.
     */
    public String getApi() {
        return TestUrlHelper.getApiUrl().getApiServerUrl();
    }

    /**
     * Same per-call lookup as getApi, but returns the mall server address from the same
     * TestUrlHelper object.
     */
    public String getMallApi() {
        return TestUrlHelper.getApiUrl().getApiServerUrlMall();
    }

    /**
     * Posts the caller's SimpleRequest and has SimpleModelLoadListener parse the reply into one
     * StewardThreeBean for listener. getNeighborInfo and getActiveInfo use this same bean type
     * with other endpoints, so one listener shape can serve all three.
     */
    public static IHttpTask getSquareInfo(ActivityFrame activityFrame, SimpleRequest request,
                                          OnLoadListener<StewardThreeBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETPOSTCOUNTINFO)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(StewardThreeBean.class, listener))
                .start();
    }

    /**
     * Attaches no request object at all, unlike getHouseOrgList, which passes SimpleRequest.get().
     * SimpleListLoadListener turns the reply into an ArrayList of TopicItem before onLoadListener
     * sees it.
     */
    public static IHttpTask getSquareHotTopic(ActivityFrame activityFrame, OnLoadListener<ArrayList<TopicItem>> onLoadListener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.SQUARE_HOT_TOPIC)
                .setOnLoadListener(SimpleListLoadListener.create(TopicItem.class, onLoadListener))
                .start();
    }

    /**
     * Model fetch: the caller's request goes to the smart-home endpoint and the reply reaches
     * listener as one StewardSmartBean.
     */
    public static IHttpTask getSmartDevice(ActivityFrame activityFrame, SimpleRequest request,
                                           OnLoadListener<StewardSmartBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.SMARTHOME)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(StewardSmartBean.class, listener))
                .start();
    }

    /**
     * getServiceLive, getServiceStation and getServiceOwner differ only in their endpoint
     * constant. Each one parses the reply into a list of ServiceAllBean.ServiceItemBean, so code
     * that shows that item type can show the result of any of them.
     */
    public static IHttpTask getServiceLive(ActivityFrame activityFrame, SimpleRequest request,
                                           OnLoadListener<ArrayList<ServiceAllBean.ServiceItemBean>> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.SERVICELIVE)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceAllBean.ServiceItemBean.class, listener))
                .start();
    }

    public static IHttpTask getServiceStation(ActivityFrame activityFrame, SimpleRequest request,
                                              OnLoadListener<ArrayList<ServiceAllBean.ServiceItemBean>> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.SERVICESTATION)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceAllBean.ServiceItemBean.class, listener))
                .start();
    }

    public static IHttpTask getServiceOwner(ActivityFrame activityFrame, SimpleRequest request,
                                            OnLoadListener<ArrayList<ServiceAllBean.ServiceItemBean>> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.SERVICEOWNER)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceAllBean.ServiceItemBean.class, listener))
                .start();
    }

    /**
     * Same list pattern with ServiceStewardItemBean items. The caller's request is passed on
     * unchanged, and this helper adds no parameters of its own.
     */
    public static IHttpTask getServiceclassIfyset(ActivityFrame activityFrame, SimpleRequest request,
                                                  OnLoadListener<ArrayList<ServiceStewardItemBean>> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.SERVICECLASSIFYSET)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceStewardItemBean.class, listener))
                .start();
    }

    /**
     * Shares StewardThreeBean with getSquareInfo and getActiveInfo; only the endpoint differs.
     */
    public static IHttpTask getNeighborInfo(ActivityFrame activityFrame, SimpleRequest request,
                                            OnLoadListener<StewardThreeBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETNEIGHBORCOUNT)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(StewardThreeBean.class, listener))
                .start();
    }


    public static IHttpTask getActiveInfo(ActivityFrame activityFrame, SimpleRequest request,
                                          OnLoadListener<StewardThreeBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETACTIVECOUNTINFO)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(StewardThreeBean.class, listener))
                .start();
    }

    /**
     * Accepts any BaseRequest rather than only SimpleRequest. The reply has the same
     * ServiceItemBean list shape as getServiceLive.
     */
    public static IHttpTask getServiceCategory(ActivityFrame activityFrame, BaseRequest request,
                                               OnLoadListener<ArrayList<ServiceAllBean.ServiceItemBean>> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.ShouYeUrl.SERVICE_CATEGORY_ALL)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceAllBean.ServiceItemBean.class, listener))
                .start();
    }

    /**
     * Parses the reply into ServiceBean items, the same type quertServiceUsable yields, whereas
     * getServiceCategory yields ServiceItemBean items.
     */
    public static IHttpTask getServiceMine(ActivityFrame activityFrame, BaseRequest request,
                                           OnLoadListener<ArrayList<ServiceBean>> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.ShouYeUrl.SERVICE__MINE)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceBean.class, listener))
                .start();
    }


    /**
     * The reply reaches listener as an unparsed String. The string wrapper is also given
     * showMsgContent(), as in acceptExpressState, while isShowInfo, dongTaiDetails and
     * dongTaiDelete use the wrapper without it.
     */
    public static IHttpTask getServiceMineSave(ActivityFrame activityFrame, BaseRequest request,
                                               OnLoadListener<String> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.ShouYeUrl.SERVICE_MINE_SAVE)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * Parses the reply into a WeatherBean. Any query values come only from request, since this
     * helper adds none of its own.
     */
    public static IHttpTask getWeatherInfo(ActivityFrame activityFrame, SimpleRequest request,
                                           OnLoadListener<WeatherBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETTEMPBYCITY)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(WeatherBean.class, listener))
                .start();
    }

    /**
     * The reply becomes one StewardMsgBean for listener, and the started task is returned.
     */
    public static IHttpTask getkindsMessage(ActivityFrame activityFrame, SimpleRequest request,
                                            OnLoadListener<StewardMsgBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.KINDSOFMESSAGES)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(StewardMsgBean.class, listener))
                .start();
    }

    /**
     * Same model pattern with GreetingBean as the reply type.
     */
    public static IHttpTask getGreetingsInfo(ActivityFrame activityFrame, SimpleRequest request,
                                             OnLoadListener<GreetingBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETGREETINGINFO)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(GreetingBean.class, listener))
                .start();
    }

    /**
     * Passes the raw reply text to listener without parsing it, so the caller must interpret the
     * body itself.
     */
    public static IHttpTask isShowInfo(ActivityFrame activityFrame, SimpleRequest request,
                                       OnLoadListener<String> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.ISSHOWINFO)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * Void, unlike the helpers around it: the started task is not returned, so the caller has no
     * handle to it. The reply becomes a ButlerMobileBean.
     */
    public static void getButlerinfoMobile(ActivityFrame activityFrame, SimpleRequest request,
                                           OnLoadListener<ButlerMobileBean> listener) {
        SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETBUTLERINFOMOBILE)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(ButlerMobileBean.class, listener))
                .start();
    }

    /**
     * The reply becomes one StewardHKeeperBean, and the task is returned.
     */
    public static IHttpTask getHousekeeperInfo(ActivityFrame activityFrame, SimpleRequest request,
                                               OnLoadListener<StewardHKeeperBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETHOUSEKEEPERINFO)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(StewardHKeeperBean.class,
                        listener))
                .start();
    }

    /**
     * Takes no request argument and always sends SimpleRequest.get(), so callers cannot add
     * parameters. The reply becomes one StewardOrgBean.
     */
    public static IHttpTask getHouseOrgList(ActivityFrame activityFrame, OnLoadListener<StewardOrgBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETHOUSEORGLIST)
                .setReqeust(SimpleRequest.get())
                .setOnLoadListener(SimpleModelLoadListener.create(StewardOrgBean.class, listener))
                .start();
    }

    /**
     * Parses the reply into AllTopicResponse as a single model, whereas getSquareHotTopic yields a
     * bare TopicItem list.
     */
    public static IHttpTask getAllTopic(ActivityFrame activityFrame, BaseRequest request,
                                        OnLoadListener<AllTopicResponse> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.ALL_TOPIC_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(AllTopicResponse.class, listener))
                .start();
    }

    /**
     * Marked deprecated, but it still builds and starts the same chain. The reply becomes a
     * StewardOrgNoticeBean.
     */
    @Deprecated
    public static IHttpTask getAuthhousemessages(ActivityFrame activityFrame, SimpleRequest request,
                                                 OnLoadListener<StewardOrgNoticeBean> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.STEWARD.AUTHHOUSEMESSAGES)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(StewardOrgNoticeBean.class, listener))
                .start();
    }

    /**
     * Returns the reply as text, with showMsgContent() set on the string wrapper, and hands back
     * the task.
     */
    public static IHttpTask acceptExpressState(ActivityFrame activityFrame, BaseRequest request,
                                               OnLoadListener<String> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.ShouYeUrl.EXCEPTER_SERVICE_ACCEPTER_STATUS)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * The endpoint comes from the url argument rather than from Constant. The listener is the base
     * library's OnLoadListener, set directly with no Simple*LoadListener wrapper, so it gets the
     * reply in whatever form that base type delivers. No task is returned.
     */
    public static void getAliYunServicerState(String url, ActivityFrame activityFrame, SimpleRequest request,
                                              com.dorvilin.base.net.listener.OnLoadListener listener) {
        SoonLifecyclePost.create(activityFrame, url)
                .setReqeust(request)
                .setOnLoadListener(listener)
                .start();
    }

    /**
     * 获取用户信息
     */
    public static void getUserInfoByConfig(ActivityFrame activityFrame, OnLoadListener<ConfigBean> onLoadListener) {
        // Always sends SimpleRequest.get() to the common app endpoint and parses the reply into a
        // ConfigBean; no task handle is returned.
        SoonLifecyclePost.create(activityFrame, Constant.AppUrl.APP_COMMON_URL)
                .setReqeust(SimpleRequest.get())
                .setOnLoadListener(SimpleModelLoadListener.create(ConfigBean.class, onLoadListener))
                .start();
    }

    /**
     * Takes a Lifecycle instead of an ActivityFrame, and SoonLifecyclePost.create accepts either. The task
     * is not returned.
     */
    public static void requestActiveUpLoad(Lifecycle lifecycle,
                                           SimpleRequest request,
                                           OnLoadListener<ActiveReleaseResponseBean> listener) {
        // The reply is parsed into ActiveReleaseResponseBean for listener.
        SoonLifecyclePost.create(lifecycle, Constant.Event.ACTION_FABU)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(ActiveReleaseResponseBean.class, listener))
                .start();
    }

    /**
     * Bound to a Lifecycle like requestActiveUpLoad, but this one returns the task. The request
     * must be a PageRequest, such as ForumRequest, and the reply is one NewsBean rather than a
     * list.
     */
    public static IHttpTask getArticleList(Lifecycle lifecycle,
                                           PageRequest request,
                                           OnLoadListener<NewsBean> listener) {
        return SoonLifecyclePost.create(lifecycle, Constant.ShouYeUrl.NEWS)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(NewsBean.class, listener))
                .start();
    }

    /**
     * The result reaches lisetner as a HotLineBean, and nothing is returned to the caller.
     */
    public static void getCustomerPhone(ActivityFrame activityFrame, SimpleRequest request,
                                        OnLoadListener<HotLineBean> lisetner) {
        SoonLifecyclePost.create(activityFrame, Constant.ShouYeUrl.SamllUserInfo)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(HotLineBean.class, lisetner))
                .start();
    }

    /**
     * Parses the reply into TopicListResponse and does not return the task.
     */
    public static void getTopicList(ActivityFrame activityFrame,
                                    BaseRequest request,
                                    OnLoadListener<TopicListResponse> onLoadListener) {
        SoonLifecyclePost.create(activityFrame, Constant.Event.TOPIC_LIST)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(TopicListResponse.class, onLoadListener))
                .start();
    }

    /**
     * The first parameter is a FragmentFrame despite its name, and it goes straight to
     * SoonLifecyclePost.create. This is the only helper here owned by a fragment.
     */
    public static void getTopicPostList(FragmentFrame activityFrame,
                                        BaseRequest request,
                                        OnLoadListener<ForumResponse> onLoadListener) {
        SoonLifecyclePost.create(activityFrame, Constant.Event.GET_TOPIC_POST_LIST)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(ForumResponse.class, onLoadListener))
                .start();
    }

    /**
     * getActivityList and getActivityRecommonList differ only in their endpoint, and both parse
     * into SignupListDatas, so their results can share one handler.
     */
    public static IHttpTask getActivityList(ActivityFrame activityFrame,
                                            BaseRequest request,
                                            OnLoadListener<SignupListDatas> onLoadListener) {
        return SoonLifecyclePost.create(activityFrame, Constant.Event.ACTION_LIST)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(SignupListDatas.class, onLoadListener))
                .start();
    }

    public static IHttpTask getActivityRecommonList(ActivityFrame activityFrame,
                                                    BaseRequest request,
                                                    OnLoadListener<SignupListDatas> onLoadListener) {
        return SoonLifecyclePost.create(activityFrame, Constant.Event.ACTION_LIST_RECOMMON)
                .setReqeust(request)
                .setOnLoadListener(
                        SimpleModelLoadListener.create(SignupListDatas.class, onLoadListener))
                .start();
    }

    /**
     * getPostList, getDingPostLit, getTopicPostList and getDongTaiList all parse into
     * ForumResponse. This one and getDingPostLit take every parameter from the caller's request.
     */
    public static void getPostList(ActivityFrame activityFrame,
                                   BaseRequest request,
                                   OnLoadListener<ForumResponse> onLoadListener) {
        SoonLifecyclePost.create(activityFrame, Constant.InformationUrl.INFO_FLOW_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(ForumResponse.class, onLoadListener))
                .start();
    }

    public static void getDingPostLit(ActivityFrame activityFrame,
                                      BaseRequest request,
                                      OnLoadListener<ForumResponse> onLoadListener) {
        SoonLifecyclePost.create(activityFrame, Constant.InformationUrl.SUPER_FORUM_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(ForumResponse.class, onLoadListener))
                .start();
    }


    /**
     * Adds userId, orgId and lastTime on top of what the caller's request supplies. orgId is not
     * passed in but read from BaseRequest.orgId() at call time. For example, userId 42 and
     * lastTime 0 send userId=42, lastTime=0 and the current org id, plus the request's own fields.
     */
    public static IHttpTask getDongTaiList(ActivityFrame activityFrame,
                                           BaseRequest request,
                                           int userId, long lastTime,
                                           OnLoadListener<ForumResponse> onLoadListener) {
        return SoonLifecyclePost.create(activityFrame, Constant.InformationUrl.MY_DONGTAI_URL)
                .setReqeust(request)
                .putParams("userId", userId)
                .putParams("orgId", BaseRequest.orgId())
                .putParams("lastTime", lastTime)
                .setOnLoadListener(SimpleModelLoadListener.create(ForumResponse.class, onLoadListener))
                .start();
    }

    /**
     * Fire-and-forget: uses a plain OkPost with no owner and no listener and discards the task, so
     * the caller learns nothing of the outcome. AdEventRequest is named without an import, so it
     * belongs to this package.
     */
    public static void adEvent(AdEventRequest request) {
        new OkPost(Constant.STEWARD.AD_CLICK_EVENT)
                .setReqeust(request)
                .start();
    }

    /**
     * The reply becomes one ExpressStatus, and the task is returned.
     */
    public static IHttpTask getExpressStatus(ActivityFrame activityFrame, BaseRequest request,
                                             OnLoadListener<ExpressStatus> listener) {
        return SoonLifecyclePost.create(activityFrame, Constant.ShouYeUrl.IS_HAVE_EXPRESS)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(ExpressStatus.class, listener))
                .start();
    }

    /**
     * Like getSquareHotTopic, this sets no request object. The entries arrive as an ArrayList of
     * AdInfor, and no task is returned.
     */
    public static void getSquareAd(ActivityFrame activityFrame, OnLoadListener<ArrayList<AdInfor>> listener) {
        SoonLifecyclePost.create(activityFrame, Constant.InformationUrl.SQUARE_AD)
                .setOnLoadListener(SimpleListLoadListener.create(AdInfor.class, listener))
                .start();
    }

    /**
     * Sends no request object; the reply becomes one ButlerInfoBean.
     */
    public static void getButlerInfo(ActivityFrame activityFrame, OnLoadListener<ButlerInfoBean> onLoadListener) {
        SoonLifecyclePost.create(activityFrame, Constant.STEWARD.GETBUTLEINFO)
                .setOnLoadListener(SimpleModelLoadListener.create(ButlerInfoBean.class, onLoadListener))
                .start();
    }

    /**
     * actionEditorSave and actionEditorUploadImag both return the task. Their replies parse into
     * RichEditSaveBean and RichEditUpdateBean respectively.
     */
    public static IHttpTask actionEditorSave(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<RichEditSaveBean> onLoadListener) {
        return SoonLifecyclePost.create(activityFrame, Constant.RichEditor.RICH_EDITOR_SAVE)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(RichEditSaveBean.class, onLoadListener))
                .start();
    }

    public static IHttpTask actionEditorUploadImag(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<RichEditUpdateBean> onLoadListener) {
        return SoonLifecyclePost.create(activityFrame, Constant.RichEditor.RICH_EDITOR_UPLOAD)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(RichEditUpdateBean.class, onLoadListener))
                .start();
    }

    /**
     * Sends no request object and parses the reply into a single StewardMarketItem, not a list.
     */
    public static void getMarketList(ActivityFrame activityFrame, OnLoadListener<StewardMarketItem> onLoadListener) {
        SoonLifecyclePost.create(activityFrame, Constant.STEWARD.MARKETLIST)
                .setOnLoadListener(SimpleModelLoadListener.create(StewardMarketItem.class, onLoadListener))
                .start();
    }


    /**
     * Takes the raw reply through the string wrapper and builds the list here, because the list is
     * read from the glist member rather than from the whole body. Each callback reaches listener
     * only when listener is not null, so passing null still sends the request but drops every
     * result.
     */
    public static void getGameList(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<ArrayList<GameBean>> listener) {
        SoonLifecyclePost.create(activityFrame, Constant.InformationUrl.ORG_GAME_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(new OnLoadListener<String>() {

                    @Override
                    public void onFinish() {
                        if (listener != null) listener.onFinish();
                    }

                    @Override
                    public void onStart() {
                        if (listener != null) listener.onStart();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // GsonUtils.optString extracts glist as JSON text and GsonUtils.toList
                        // parses it into GameBean items. For a reply {"glist":[{...},{...}]},
                        // listener receives a two-element list.
                        ArrayList<GameBean> gameBeans =
                                (ArrayList<GameBean>) GsonUtils.toList(
                                        GsonUtils.optString(s, "glist"), GameBean.class);
                        if (listener != null) listener.onSuccess(gameBeans);
                    }

                    @Override
                    public void onError(int i, String s) {
                        // The error code and message pass through unchanged.
                        if (listener != null) listener.onError(i, s);
                    }
                }))
                .start();
    }

    /**
     * Uses GET to a fixed absolute URL rather than getApi() and POST. The kefuId value is appended
     * as-is as the last path segment, so "A12" ends the path with "/A12". The listener is
     * raw-typed and must accept a LevelBean.
     */
    public static void queryNextLevelGrowthValue(Lifecycle lifecycle, String kefuId, OnLoadListener listener) {
        // A fresh KefuBaseRequest is built on each call with no fields set here. It is attached
        // after the listener, and the chain's setters return the same builder.
        KefuBaseRequest request = new KefuBaseRequest();
        OkGet.create(lifecycle, "https://vip-api.service.example/member-integral/growthvaluerecord/queryNextLevelGrowthValue/" + kefuId)
                .setOnLoadListener(SimpleModelLoadListener.create(LevelBean.class, listener))
                .setReqeust(request)
                .start();
    }

    /**
     * Lists ServiceBean items. The owner parameter is named lifecycle but is an ActivityFrame.
     */
    public static IHttpTask quertServiceUsable(ActivityFrame lifecycle, BaseRequest request, OnLoadListener<ArrayList<ServiceBean>> listener) {
        return SoonLifecyclePost.create(lifecycle, Constant.ShouYeUrl.SERVICE_USEABLE_QUERY)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(ServiceBean.class, listener))
                .start();
    }

    /**
     * Lists OpenDoorDoorBean entries and returns the task.
     */
    public static IHttpTask openDoorList(ActivityFrame lifecycle, BaseRequest request, OnLoadListener<ArrayList<OpenDoorDoorBean>> listener) {
        return SoonLifecyclePost.create(lifecycle, Constant.OpenDoorUrl.DOOR_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(OpenDoorDoorBean.class, listener))
                .start();
    }

    /**
     * The dongTai helpers share one shape: the caller's SimpleRequest and a void return. Praise
     * parses the reply into DongTaiVatarInfoBean.
     */
    public static void dongTaiPraise(ActivityFrame lifecycle, SimpleRequest request, OnLoadListener<DongTaiVatarInfoBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.InformationUrl.DONGTAI_PRAISE_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(DongTaiVatarInfoBean.class, listener))
                .start();
    }

    /**
     * Comment replies parse into DongTaiCommentInfoHavaPageNoBean.
     */
    public static void dongTaiComment(ActivityFrame lifecycle, SimpleRequest request, OnLoadListener<DongTaiCommentInfoHavaPageNoBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.InformationUrl.DONGTAI_COMMENT_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(DongTaiCommentInfoHavaPageNoBean.class, listener))
                .start();
    }

    /**
     * Details and delete both hand listener the raw reply text without parsing it.
     */
    public static void dongTaiDetails(ActivityFrame lifecycle, SimpleRequest request, OnLoadListener<String> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.InformationUrl.DONGTAI_DETAILS_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    public static void dongTaiDelete(ActivityFrame lifecycle, SimpleRequest request, OnLoadListener<String> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.InformationUrl.DONGTAI_DELETE_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * Report replies parse into ReportBean.
     */
    public static void dongTaiReport(ActivityFrame lifecycle, SimpleRequest request, OnLoadListener<ReportBean> listener) {
        SoonLifecyclePost.create(lifecycle, Constant.InformationUrl.DONGTAI_REPORT_COMMENT_URL)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(ReportBean.class, listener))
                .start();
    }

    /**
     * Builds its only parameter itself: id is set from topicId and no request object is attached.
     * For example, topicId 7 sends id=7 and nothing else from this helper.
     */
    public static IHttpTask getTopicDetail(ActivityFrame lifecycle, int topicId, OnLoadListener<TopicItem> listener) {
        return SoonLifecyclePost.create(lifecycle, Constant.STEWARD.GET_TOPIC_DETAIL)
                .putParams("id", topicId)
                .setOnLoadListener(SimpleModelLoadListener.create(TopicItem.class, listener))
                .start();
    }

}
