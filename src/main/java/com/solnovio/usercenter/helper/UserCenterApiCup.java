/*
 * Gathers the user-center network calls behind one shared instance, each public method building a
 * fresh POST, configuring it and starting it at once, with results reported only through the
 * caller's OnLoadListener. Most methods bind the request to the caller's Lifecycle, ActivityFrame
 * or FragmentFrame through SoonLifecyclePost.create; three use a plain OkPost with no owner.
 * Responses are turned into one bean by SimpleModelLoadListener, into an ArrayList by
 * SimpleListLoadListener, or passed on as a String by SimpleStringLoadListener, while
 * uploadUserIdentity reads the raw response itself. The class keeps no per-call state, so calls
 * are independent and can be made in any order; every chain ends with start() after its parameters
 * and listener are set.
 */
package com.solnovio.usercenter.helper;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.fragment.FragmentFrame;
import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.HttpResponse;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.dorvilin.base.net.request.OkPost;
import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.plank.bean.SearchComityCityBean;
import com.solnovio.plank.bean.UserBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.bean.UserLevelInfoBean;
import com.solnovio.plank.bean.UserOrderBean;
import com.solnovio.plank.bean.UserVipInfoBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.usercenter.bean.AccessBean;
import com.solnovio.usercenter.bean.AuthrStatusBean;
import com.solnovio.usercenter.bean.BalanceInfoBean;
import com.solnovio.usercenter.bean.DiscountCommonBean;
import com.solnovio.usercenter.bean.FAQListBean;
import com.solnovio.usercenter.bean.FuBaoDealDetailBean;
import com.solnovio.usercenter.bean.FuBaoDetailBean;
import com.solnovio.usercenter.bean.HouseAuthBean;
import com.solnovio.usercenter.bean.HouseOffLineBean;
import com.solnovio.usercenter.bean.KeFuMessageData;
import com.solnovio.usercenter.bean.MarketPlatformBean;
import com.solnovio.usercenter.bean.MessageBean;
import com.solnovio.usercenter.bean.OnLineMessageNoReadBean;
import com.solnovio.usercenter.bean.OpenDoorDoorBean;
import com.solnovio.usercenter.bean.PhoneBean;
import com.solnovio.usercenter.bean.PushBean;
import com.solnovio.usercenter.bean.QuanToUseBean;
import com.solnovio.usercenter.bean.UserBadge;
import com.solnovio.usercenter.bean.UserCenterApplyHouserBean;
import com.solnovio.usercenter.bean.city.BuildingBean;
import com.solnovio.usercenter.bean.city.CityCommunityBean;
import com.solnovio.usercenter.bean.city.OrgBean;
import com.solnovio.usercenter.bean.city.ProvinceCityBean;
import com.solnovio.usercenter.bean.city.RoomBean;
import com.solnovio.usercenter.bean.city.VerifyNearbyOrgBean;
import com.solnovio.usercenter.certification.CertificationInfo;
import com.solnovio.usercenter.certification.IdCardPojo;
import com.solnovio.usercenter.request.UserCenterRequest;
import com.solnovio.usercenter.request.UserCenterZzBaseRequest;
import com.solnovio.usercenter.util.UserCenterUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Holds no instance fields, so the one shared instance can serve every screen without setup; all
 * methods return void and hand back results only through the listener argument.
 */
public class UserCenterApiCup {

    /**
     * Created eagerly during class initialization, so get() never returns null and needs no
     * lazy-init check or locking.
     */
    private static UserCenterApiCup mUserCenterApiCup = new UserCenterApiCup();

    /**
     * Callers reach the methods through this accessor; because the class has no state, any
     * instance behaves the same as the shared one.
     */
    public static UserCenterApiCup get() {
        return mUserCenterApiCup;
    }

    /**
     * 获取用户身份标签
     */
    public void requestUserIdentityTag(Lifecycle lifecycleOwner, OnLoadListener<UserIdentityTagBean> onLoadListener) {
        // The Lifecycle passed in becomes the request's owner in create; no parameters or request
        // object are set, so the call sends none of its own.
        SoonLifecyclePost<UserIdentityTagBean> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.UserIdentityTagUrl);
        // The bean class given to SimpleModelLoadListener.create decides what type the response is
        // turned into before onLoadListener sees it; start() follows setOnLoadListener so the
        // listener is in place when the request runs.
        soonLifecyclePost.setOnLoadListener(SimpleModelLoadListener.create(UserIdentityTagBean.class, onLoadListener))
                .start();
    }

    /**
     * 获取用户vip信息
     */
    public void requestUserVipInfo(Lifecycle lifecycleOwner, OnLoadListener<UserVipInfoBean> onLoadListener) {
        // Same owner-plus-model pattern as the identity tag call, with the response mapped to one
        // UserVipInfoBean.
        SoonLifecyclePost<UserVipInfoBean> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.UserVipUserInfoUrl);
        soonLifecyclePost.setOnLoadListener(SimpleModelLoadListener.create(UserVipInfoBean.class, onLoadListener))
                .start();
    }

    /**
     * 等级
     */
    public void requestUserLevel(ActivityFrame activityFrame, OnLoadListener<UserLevelInfoBean> onLoadListener) {
        // Takes an ActivityFrame rather than a Lifecycle and passes it straight to create as the
        // owner; no parameters are sent.
        SoonLifecyclePost<UserLevelInfoBean> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.UserLevelInfoUrl);
        soonLifecyclePost.setOnLoadListener(SimpleModelLoadListener.create(UserLevelInfoBean.class, onLoadListener))
                .start();
    }

    /**
     * 订单
     */
    public void requestUserOrder(Lifecycle lifecycleOwner, OnLoadListener<UserOrderBean> onLoadListener) {
        SoonLifecyclePost<UserOrderBean> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.UserOrderUrl);
        // The form parameter is fixed at 1 on every call, so callers cannot choose another value
        // through this method.
        soonLifecyclePost.putParams("form", 1)
                .setOnLoadListener(SimpleModelLoadListener.create(UserOrderBean.class, onLoadListener))
                .start();
    }

    /**
     * post搜索城市的数据
     */
    public void searchComity(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<ArrayList<SearchComityCityBean>> listener) {
        SoonLifecyclePost<ArrayList<SearchComityCityBean>> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.SEARCH_COMITY);
        // showProgress() is applied before the caller's BaseRequest is attached; every search
        // parameter comes from that request, and SimpleListLoadListener maps the response to a
        // list whose elements are SearchComityCityBean.
        soonLifecyclePost.showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(SearchComityCityBean.class, listener))
                .start();
    }

    /**
     * 存在定位城市接口
     */
    public void getCityNameByBLE(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<CityCommunityBean> listener) {
        // No progress display here, unlike searchComity; the caller's request carries all location
        // parameters and the reply is mapped to one CityCommunityBean.
        SoonLifecyclePost<CityCommunityBean> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_CITY_NAME_BY_BLE);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(CityCommunityBean.class, listener))
                .start();
    }

    /**
     * 注册、补录之前开通县市区
     */
    public void applyOpenCommunity(ActivityFrame activityFrame, BaseRequest request, OnLoadListener listener) {
        // The listener is a raw OnLoadListener, so the compiler does not check its type argument
        // against the String this request produces; SimpleStringLoadListener is set with
        // showMsgContent() here, as in the other write calls that show progress.
        SoonLifecyclePost<String> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.APPLY_OPEN_COMITY);
        soonLifecyclePost.showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * post搜索city
     */
    public void getHisOrgs(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<ArrayList<SearchComityCityBean>> listener) {
        // Same list mapping as searchComity but against the history organisation endpoint and
        // without a progress display.
        SoonLifecyclePost<ArrayList<SearchComityCityBean>> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_HIS_ORG_LIST);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(SearchComityCityBean.class, listener))
                .start();
    }

    /**
     * 获取授权机构
     */
    public void getAuthOrgs(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<OrgBean> listener) {
        // Returns a single OrgBean, not a list, even though the endpoint name refers to a list;
        // all parameters come from the caller's request.
        SoonLifecyclePost<OrgBean> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_AUTH_ORG_LIST);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(OrgBean.class, listener))
                .start();
    }

    /**
     * 获取楼栋信息
     */
    public void getBuildingInfor(ActivityFrame activityFrame, int orgId, OnLoadListener<ArrayList<BuildingBean>> listener) {
        // orgId is put as a bare int with no range check, so zero or negative values are sent
        // unchanged; the listener receives a list of BuildingBean.
        SoonLifecyclePost<ArrayList<BuildingBean>> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.BUILDING);
        soonLifecyclePost.putParams("orgId", orgId)
                .setOnLoadListener(SimpleListLoadListener.create(BuildingBean.class, listener)).start();
    }

    /**
     * 检查房验app版本更新
     */
    public void appUpdate(OnLoadListener<HouseOffLineBean> listener) {
        // Built with OkPost directly, so no lifecycle owner is involved and the method can be
        // called without any screen; osType is fixed at 1 for every call.
        OkPost<HouseOffLineBean> okPost = new OkPost<>(UserCenterHelper.Url.CHECK_OFFLINE_HOUSER_UPDATE);
        okPost.putParams("osType", 1)
                .setOnLoadListener(SimpleModelLoadListener.create(HouseOffLineBean.class, listener))
                .start();
    }

    /**
     * 新增组织信息到用户
     */
    public void addOrgInfor(Lifecycle lifecycleOwner, int newOrgID, OnLoadListener<UserBean> listener) {
        // The request object is built inline instead of being passed in, so the only
        // caller-controlled value is newOrgID.
        SoonLifecyclePost<UserBean> request = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.ADD_ORG);
        request.showProgress()
                .setReqeust(new BaseRequest() {
                    @Override
                    public void addRequestParams(HttpRequestParams httpRequestParams) {
                        httpRequestParams.putParams("orgId", newOrgID);
                    }
                }.filterOrgId())
                .setTimeOut(15)
                .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
                .start();
    }

    /**
     * 获取房间情况
     */
    public void getRoomInfor(ActivityFrame activityFrame, String unitId, OnLoadListener<ArrayList<RoomBean>> listener) {
        // unitId is sent as a String exactly as given; a progress display is shown and the reply
        // becomes a list of RoomBean.
        SoonLifecyclePost<ArrayList<RoomBean>> request = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.ROOM);
        request.showProgress()
                .putParams("unitId", unitId)
                .setOnLoadListener(SimpleListLoadListener.create(RoomBean.class, listener))
                .start();
    }

    /**
     * 校验附近的机构
     */
    public void getCummunityNearby(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<VerifyNearbyOrgBean> listener) {
        // Named request1 because request is already the parameter holding the caller's
        // BaseRequest, which supplies all location parameters.
        SoonLifecyclePost<VerifyNearbyOrgBean> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.VERIFY_LOGIN_NEARBY_ORG);
        request1.setReqeust(request).setOnLoadListener(SimpleModelLoadListener.create(VerifyNearbyOrgBean.class, listener))
                .start();
    }

    /**
     * 请求敬老院申请信息状态
     */
    public void requestApplyHouseState(ActivityFrame activityFrame, SimpleRequest request, final OnLoadListener listener) {
        // Delivered as a raw String to the untyped listener, so the caller parses any state value
        // itself.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_USERHOUSE_APPLY_STATE);
        request1.showProgress()
                .setReqeust(request).setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent()).start();
    }

    /**
     * 获取省市列表
     */
    public void getProvinceCommunity(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<ArrayList<ProvinceCityBean>> listener) {
        // The whole chain sits on one line but keeps the usual order: progress, caller request,
        // list listener, then start().
        SoonLifecyclePost<ArrayList<ProvinceCityBean>> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.PROVINCE_CITY);
        request1.showProgress().setReqeust(request).setOnLoadListener(SimpleListLoadListener.create(ProvinceCityBean.class, listener))
                .start();
    }

    /**
     * 认证首页敬老院默认显示列表
     */
    public void requestCommunityList(Lifecycle lifecycleOwner, String areaId, OnLoadListener<ArrayList<SearchComityCityBean>> listener) {
        // The key is the snake-case area_id, unlike the camel-case keys elsewhere; areaId is sent
        // as given, null or empty included.
        SoonLifecyclePost<ArrayList<SearchComityCityBean>> request = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.ORGList);
        request.putParams("area_id", areaId)
                .setOnLoadListener(SimpleListLoadListener.create(SearchComityCityBean.class, listener))
                .start();
    }

    /**
     * 用户认证情况
     */
    public void requesetAuthHouse(Lifecycle lifecycleOwner, SimpleRequest request, OnLoadListener<UserBean> listener) {
        // The caller's SimpleRequest carries all parameters; the reply is mapped to a full
        // UserBean.
        SoonLifecyclePost<UserBean> request1 = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.AUTH);
        request1.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
                .start();
    }

    /**
     * 用户认证情况
     */
    public void requestHouseList(ActivityFrame activityFrame, OnLoadListener<ArrayList<HouseAuthBean>> listener) {
        // Sends no parameters; the list elements are HouseAuthBean.
        SoonLifecyclePost<ArrayList<HouseAuthBean>> request = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_USERHOUSE_NEW);
        request.setOnLoadListener(SimpleListLoadListener.create(HouseAuthBean.class, listener)).start();
    }

    /**
     * 获取推送开关状态
     */
    public void requsetSaveButtonState(ActivityFrame activityFrame, UserCenterRequest request, OnLoadListener<PushBean> listener) {
        // The URL is passed through UserCenterUtil.appendAssesToken before create, as in the other
        // calls built that way, and the caller's UserCenterRequest supplies the body; the reply is
        // one PushBean.
        SoonLifecyclePost<PushBean> request1 = SoonLifecyclePost.create(activityFrame, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.GETPUSH));
        request1.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(PushBean.class, listener))
                .start();
    }

    /**
     * 保存单个推送开关状态
     */
    public void requsetSaveButtonStateSigle(ActivityFrame activityFrame, UserCenterRequest request, OnLoadListener<String> listener) {
        // Shares the token-appended URL step with the read call above but returns a raw String,
        // with no message display flag set.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.SAVEPUSH));
        request1.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 我关注的
     */
    public void requestHouserInfo(ActivityFrame activityFrame, OnLoadListener<ArrayList<UserBean.House>> listener) {
        // No parameters; each list element is the nested UserBean.House type.
        SoonLifecyclePost<ArrayList<UserBean.House>> request = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_USERHOUSE);
        request.setOnLoadListener(SimpleListLoadListener.create(UserBean.House.class, listener))
                .start();
    }

    /**
     * 待审核
     */
    public void requestAuthrStatus(ActivityFrame activityFrame, OnLoadListener<AuthrStatusBean> listener) {
        // No parameters; the reply is one AuthrStatusBean.
        SoonLifecyclePost<AuthrStatusBean> request = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.AUTHR_STATUS);
        request.setOnLoadListener(SimpleModelLoadListener.create(AuthrStatusBean.class, listener))
                .start();
    }

    /**
     * 待审核申请中
     */
    public void requestOwerCertificationHouseInfo(ActivityFrame activityFrame, OnLoadListener<ArrayList<UserBean.House>> listener) {
        // Same element type and setup as requestHouserInfo; only the endpoint differs.
        SoonLifecyclePost<ArrayList<UserBean.House>> request = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_OWERCERTIFICATION);
        request.setOnLoadListener(SimpleListLoadListener.create(UserBean.House.class, listener))
                .start();
    }

    /**
     * 我关注的保存操作
     */
    public void requestSaveHouseInfo(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<UserBean> listener) {
        // Posts to the same ADD_ORG endpoint as addOrgInfor, but here the caller builds the
        // request, and neither filterOrgId() nor the custom timeout is applied.
        SoonLifecyclePost<UserBean> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.ADD_ORG);
        request1.showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(UserBean.class, listener))
                .start();
    }

    /**
     * 删除认证人员
     */
    public void requestDeleteSomeOne(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<String> listener) {
        // Same setup as requestDeleteSomeOneNew apart from the endpoint constant; choosing between
        // them is left to the caller.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.DELETE_SOMEONE_AUTH);
        request1.showProgress()
                .setReqeust(request).setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 删除认证人员
     */
    public void requestDeleteSomeOneNew(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<String> listener) {
        // Identical chain to requestDeleteSomeOne, pointed at the newer delete constant.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.DELETE_SOMEONE_AUTH_NEW);
        request1.showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 删除房屋
     */
    public void requestDeleteHouseNew(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener listener) {
        // The listener is raw, so the String result is not type-checked against it; progress and
        // message display are both enabled.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.DELETE_NEW);
        request1.showProgress()
                .setReqeust(request).setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 获取敬老院申请信息
     */
    public void requestHouseApplyInfo(ActivityFrame activityFrame, OnLoadListener<ArrayList<UserCenterApplyHouserBean>> listener) {
        // No parameters; the reply becomes a list of UserCenterApplyHouserBean.
        SoonLifecyclePost<ArrayList<UserCenterApplyHouserBean>> request = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.GET_USERHOUSE_APPLY);
        request.setOnLoadListener(SimpleListLoadListener.create(UserCenterApplyHouserBean.class, listener))
                .start();
    }

    /**
     * 修改手机号
     */
    public void requestChangePhoneNumber(ActivityFrame activityFrame, String currentPassword, String newMobilePhone, String inputCode, OnLoadListener<String> listener) {
        // Builds its own UserCenterRequest from three arguments rather than taking one from the
        // caller; the verification code goes under the lower-case key inputcode regardless of the
        // Java parameter name.
        UserCenterRequest request = new UserCenterRequest();
        HashMap<String, Object> params = new HashMap<>();
        params.put("currentPassword", currentPassword);
        params.put("newMobilePhone", newMobilePhone);
        params.put("inputcode", inputCode);
        // HashMap accepts null values, so a null argument reaches addParams unchanged; no check
        // happens here.
        request.addParams(params);

        // The request is fully filled before the URL is built with the appended token and the call
        // started.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.CHANGE_NEW_PHONE));
        request1.showProgress()
                .setReqeust(request).setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent()).start();
    }

    /**
     * token验证的请求验证码
     */
    public void requestVerifyCode(ActivityFrame activityFrame, String moblePhone, OnLoadListener<PhoneBean> listener) {
        // The phone number goes under the key mobilephone as given, with no format check; the
        // reply is one PhoneBean.
        SoonLifecyclePost<PhoneBean> request1 = SoonLifecyclePost.create(activityFrame, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.VERIFY_CODE));
        request1.putParams("mobilephone", moblePhone)
                .setOnLoadListener(SimpleModelLoadListener.create(PhoneBean.class, listener))
                .start();
    }

    /**
     * 上传用户头像
     */
    public void uploadPhotoAvatar(ActivityFrame activityFrame, File file, OnLoadListener<UserBean.Avatar> listener) {
        // The file is attached as a part named avatar; this URL constant is also used by
        // postChangePersonInfo, the two differing in body: a file here, a caller request there.
        SoonLifecyclePost<UserBean.Avatar> request = SoonLifecyclePost.create(activityFrame, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.REMOVE_THIRD_PARTY));
        request.showProgress()
                .putFile("avatar", file)
                .setOnLoadListener(SimpleModelLoadListener.create(UserBean.Avatar.class, listener))
                .start();
    }

    /**
     * 更改用户信息
     */
    public void postChangePersonInfo(ActivityFrame activityFrame, UserCenterRequest request, OnLoadListener<String> listener) {
        // Raw String result with no message display flag; the caller's UserCenterRequest holds
        // every changed field.
        SoonLifecyclePost<String> request1 = SoonLifecyclePost.create(activityFrame, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.REMOVE_THIRD_PARTY));
        request1.showProgress()
                .setReqeust(request).setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 获取拍照获取字符串
     */
    public void idCardOcr(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<IdCardPojo> listener) {
        // setTimeOut(60) is the largest timeout in this class, compared with 15 in addOrgInfor;
        // the caller's request carries the image data and the reply is one IdCardPojo.
        SoonLifecyclePost<IdCardPojo> cardPojoSoonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.OCR_IDCARD);
        cardPojoSoonLifecyclePost.showProgress()
                .setTimeOut(60)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(IdCardPojo.class, listener))
                .start();
    }

    /**
     * 认证中心获取照片信息
     */
    public void getIdCardInfo(ActivityFrame activityFrame, OnLoadListener<CertificationInfo> listener) {
        // No parameters; the reply is one CertificationInfo.
        SoonLifecyclePost<CertificationInfo> certificationInfoPost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.CertificationInfoUrl);
        certificationInfoPost.setOnLoadListener(SimpleModelLoadListener.create(CertificationInfo.class, listener))
                .start();
    }

    /**
     * 认证中心提交信息
     */
    public void submitIdCard(ActivityFrame activityFrame, BaseRequest baseRequest, OnLoadListener<String> listener) {
        // Uses progress and message display like the other write calls; the caller's BaseRequest
        // holds the whole submission.
        SoonLifecyclePost<String> certificationInfoPost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.SUBMIT_CERTIFICATION_INFO);
        certificationInfoPost.showProgress()
                .setReqeust(baseRequest).setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 账户余额明细
     */
    public void getAccontInfo(ActivityFrame activityFrame, PageRequest request, String accountType, OnLoadListener<ArrayList<BalanceInfoBean>> listener) {
        // The paging request is attached first and the accounttype key is put after it; the list
        // elements are BalanceInfoBean.
        SoonLifecyclePost<ArrayList<BalanceInfoBean>> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.ACCOUNTINFO);
        soonLifecyclePost.setReqeust(request)
                .putParams("accounttype", accountType)
                .setOnLoadListener(SimpleListLoadListener.create(BalanceInfoBean.class, listener))
                .start();
    }

    /**
     * 已失效优惠券列表
     */
    public void getCommonInvalidSaleList(Lifecycle lifecycleOwner, PageRequest request, OnLoadListener<DiscountCommonBean> listener) {
        // Maps to the same DiscountCommonBean as getCommonSaleList; only the endpoint differs, and
        // paging comes from the caller's PageRequest.
        SoonLifecyclePost<DiscountCommonBean> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.PURSE_COMMON_INVALID_SALE);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(DiscountCommonBean.class, listener))
                .start();
    }

    /**
     * 优惠券列表
     */
    public void getCommonSaleList(Lifecycle lifecycleOwner, PageRequest request, OnLoadListener<DiscountCommonBean> listener) {
        // Same bean and paging as the invalid-coupon call, against the active coupon endpoint.
        SoonLifecyclePost<DiscountCommonBean> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.PURSE_COMMON_SALE);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(DiscountCommonBean.class, listener))
                .start();
    }

    /**
     * 优惠券数量
     */
    public void getCouponCount(Lifecycle lifecycleOwner, OnLoadListener<String> listener) {
        // The count arrives as a raw String, so turning it into a number is up to the caller.
        SoonLifecyclePost<String> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.COUPON_COUNT);
        soonLifecyclePost.setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 优惠券去使用
     */
    public void getQuanToUse(Lifecycle lifecycleOwner, String couponId, OnLoadListener<QuanToUseBean> listener) {
        // couponId is sent as a String under couponId; the reply is one QuanToUseBean.
        SoonLifecyclePost<QuanToUseBean> soonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.QUAN_TOUSE);
        soonLifecyclePost.putParams("couponId", couponId)
                .setOnLoadListener(SimpleModelLoadListener.create(QuanToUseBean.class, listener))
                .start();
    }

    /**
     * 咨询类接口
     * -------------------------------------------------
     */

    /**
     * 获取客服聊天信息
     */
    public void getList_KF(ActivityFrame activityFrame, String agentUserId, OnLoadListener<ArrayList<KeFuMessageData>> listener) {
        // Sends the agent id under agentUserId exactly as given, with no disposeID step, unlike
        // the unread-count calls below.
        SoonLifecyclePost<ArrayList<KeFuMessageData>> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.LIST_KF);
        soonLifecyclePost.putParams("agentUserId", agentUserId)
                .setOnLoadListener(SimpleListLoadListener.create(KeFuMessageData.class, listener))
                .start();
    }

    /**
     * 获取客户聊天信息
     */
    public void getList_KH(ActivityFrame activityFrame, String userId, OnLoadListener<ArrayList<KeFuMessageData>> listener) {
        // Customer counterpart of getList_KF: same element type, different endpoint and key.
        SoonLifecyclePost<ArrayList<KeFuMessageData>> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.LIST_KH);
        soonLifecyclePost.putParams("userId", userId)
                .setOnLoadListener(SimpleListLoadListener.create(KeFuMessageData.class, listener))
                .start();
    }

    /**
     * 统计客服未读消息
     */
    public void requestNoReadOnLineMessageNum_KF(Lifecycle lifecycleOwner, String keFuId, String appId, OnLoadListener<OnLineMessageNoReadBean> listener) {
        // keFuId is first passed through UserCenterUtil.disposeID with a fixed first argument, and
        // the result is sent as agentUserId alongside the raw appId.
        String agentUserId = UserCenterUtil.disposeID("imo2o", keFuId);
        SoonLifecyclePost<OnLineMessageNoReadBean> messageRequest_KF = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.ONLINE_MESSAGE_UNREAD_NUM_KF);
        messageRequest_KF.putParams("agentUserId", agentUserId)
                .putParams("appId", appId)
                .setOnLoadListener(SimpleModelLoadListener.create(OnLineMessageNoReadBean.class, listener))
                .start();

    }

    /**
     * 统计客户未读消息
     */
    public void requestNoReadOnLineMessageNum_KH(Lifecycle lifecycleOwner, String keHuId, OnLoadListener<OnLineMessageNoReadBean> listener) {

        // Applies the same disposeID step to the customer id, but sends no appId, unlike the agent
        // variant above.
        String userId = UserCenterUtil.disposeID("imo2o", keHuId);
        SoonLifecyclePost<OnLineMessageNoReadBean> messageRequest_Kh = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.ONLINE_MESSAGE_UNREAD_NUM_KH);
        messageRequest_Kh.putParams("userId", userId)
                .setOnLoadListener(SimpleModelLoadListener.create(OnLineMessageNoReadBean.class, listener))
                .start();
    }

    /**
     * 客服消息已读标示
     */
    public void setLitAllRead_KF(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<String> listener) {
        // The caller's request selects which messages are marked; no message display flag is set.
        SoonLifecyclePost<String> messageRequest_KF = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.LIST_ALL_READ_KF);
        messageRequest_KF.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 客户消息已读标示
     */
    public void setLitAllRead_KH(ActivityFrame activityFrame, BaseRequest request, OnLoadListener<String> listener) {
        // Mirror of the agent call above, pointed at the customer endpoint.
        SoonLifecyclePost<String> messageRequest_KH = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.LIST_ALL_READ_KH);
        messageRequest_KH.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 系统消息一键已读
     */
    public void getMessageAllRead(ActivityFrame activityFrame, OnLoadListener<String> listener) {
        // No parameters, so the whole system-message set handled by the endpoint is marked in one
        // call; progress and message display are shown.
        SoonLifecyclePost<String> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.MESSAGE_READED);
        soonLifecyclePost.showProgress()
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 客服消息单条标记已读
     */
    public void setOneRead_KF(BaseRequest request, OnLoadListener<String> listener) {
        // Uses OkPost with no lifecycle owner, so the request is not tied to any screen; the local
        // name refers to the customer side even though the endpoint is the agent one.
        OkPost<String> messageRequest_KH = new OkPost<>(UserCenterHelper.Url.LIST_ONE_READ_KF);
        messageRequest_KH.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 客户消息单条标记已读
     */
    public void setOneRead_KH(BaseRequest request, OnLoadListener<String> listener) {
        // Customer counterpart of setOneRead_KF, also built on OkPost with no owner.
        OkPost<String> messageRequest_KF = new OkPost<>(UserCenterHelper.Url.LIST_ONE_READ_KH);
        messageRequest_KF.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 系统消息获取列表
     */
    public void requestMineSystemMessage(Lifecycle lifecycleOwner, PageRequest request, OnLoadListener<MessageBean> listener) {
        // Takes a Lifecycle and a PageRequest for paging, and the URL gets the appended token
        // first; the reply is one MessageBean.
        SoonLifecyclePost<MessageBean> request1 = SoonLifecyclePost.create(lifecycleOwner, UserCenterUtil.appendAssesToken(UserCenterHelper.Url.MESSAGE));
        request1.setReqeust(request).setOnLoadListener(SimpleModelLoadListener.create(MessageBean.class, listener))
                .start();
    }

    /**
     * 系统消息单条删除
     */
    public void removeItemMess(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<String> listener) {
        // No progress display here, unlike the bulk read call, but message display is enabled.
        SoonLifecyclePost<String> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.REMOVE_ITEM_MESSAGE);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 获取FAQ列表
     */
    public void requestFAQList(Lifecycle lifecycleOwner, BaseRequest request, OnLoadListener<FAQListBean> listener) {
        // The caller's request supplies any filter or paging; the reply is one FAQListBean.
        SoonLifecyclePost<FAQListBean> faqListBeanSoonLifecyclePost = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.FAQ);
        faqListBeanSoonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(FAQListBean.class, listener))
                .start();
    }

    /**
     * 推广平台
     */
    public void requestMarketingPlatform(Lifecycle lifecycleOwner, OnLoadListener<MarketPlatformBean> listener) {
        // No parameters; the reply is one MarketPlatformBean.
        SoonLifecyclePost<MarketPlatformBean> request = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.MARKETPLATFORM);
        request.setOnLoadListener(SimpleModelLoadListener.create(MarketPlatformBean.class, listener))
                .start();
    }

    /**
     * 个人中心小红点
     */
    public void requestBadge(Lifecycle lifecycleOwner, OnLoadListener<UserBadge> listener) {
        // No parameters; the reply is one UserBadge for the badge display.
        SoonLifecyclePost<UserBadge> requestBadge = SoonLifecyclePost.create(lifecycleOwner, UserCenterHelper.Url.BADGE);
        requestBadge.setOnLoadListener(SimpleModelLoadListener.create(UserBadge.class, listener))
                .start();
    }

    /**
     * 系统消息已读/未读标记
     */
    public void requestChangeMessReadStatus(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<String> listener) {
        // The caller's SimpleRequest decides both the message and which read state is set.
        SoonLifecyclePost<String> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.READ_MESS_STATUS);
        soonLifecyclePost.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 提交意见反馈
     */
    public void requestSubmitIdea(ActivityFrame activityFrame, SimpleRequest request, OnLoadListener<String> listener) {
        // Progress display only, with no message display flag, unlike most other write calls.
        SoonLifecyclePost<String> soonLifecyclePost = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.FEEDBACK);
        soonLifecyclePost.showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 微信绑定
     */
    public void requestWxBind(ActivityFrame activityFrame, BaseRequest request, OnLoadListener listener) {
        // All binding data comes from the caller's BaseRequest; the listener is raw, so the String
        // result is not type-checked against it.
        SoonLifecyclePost<String> bind_wx = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.BIND_WX);
        bind_wx.showProgress()
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 微信解除绑定
     */
    public void requestWxUNBind(ActivityFrame activityFrame, OnLoadListener listener) {
        // Sends no parameters, so the server decides what to unbind from the session alone.
        SoonLifecyclePost<String> unbindWx = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.UNBIND_WX);
        unbindWx.showProgress().setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }

    /**
     * 福宝余额
     */
    public void getFuBaoBanlance(Lifecycle lifecycleOwner, UserCenterZzBaseRequest request, OnLoadListener<String> listener) {
        // Posts to a fixed absolute URL instead of a UserCenterHelper.Url constant, so it is not
        // switched along with those constants; the String listener is flagged with isZz(true),
        // matching the UserCenterZzBaseRequest body.
        SoonLifecyclePost<String> balanceUrl = SoonLifecyclePost.create(lifecycleOwner, "https://wallet.example/tongbao/getAccount");
        balanceUrl.setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).isZz(true))
                .start();
    }

    /**
     * 福宝账户明细
     */
    public void getFuBaoAccountDetail(Lifecycle lifecycleOwner, UserCenterZzBaseRequest request, OnLoadListener<ArrayList<FuBaoDetailBean>> listener) {

        // Same fixed-host and isZz(true) setup as the balance call, with the reply mapped to a
        // list of FuBaoDetailBean.
        SoonLifecyclePost<ArrayList<FuBaoDetailBean>> accountDetailUrl = SoonLifecyclePost.create(lifecycleOwner, "https://wallet.example/tongbao/getCoinAccountDetailList");
        accountDetailUrl.setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(FuBaoDetailBean.class, listener).isZz(true))
                .start();
    }

    /**
     * 福宝交易记录
     */
    public void getFuBaoAccountDealDetail(Lifecycle lifecycleOwner, UserCenterZzBaseRequest request, OnLoadListener<ArrayList<FuBaoDealDetailBean>> listener) {
        // Third call on the same fixed host; isZz(true) is set on the list listener, whose
        // elements are FuBaoDealDetailBean.
        SoonLifecyclePost<ArrayList<FuBaoDealDetailBean>> orderListUrl = SoonLifecyclePost.create(lifecycleOwner, "https://wallet.example/tongbao/getCoinScoreOrderList");
        orderListUrl.setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(FuBaoDealDetailBean.class, listener).isZz(true))
                .start();
    }

    /**
     * 门禁列表
     */
    public void requestOpenDoorListYunying(Lifecycle lifecycle, String orgId, OnLoadListener<ArrayList<OpenDoorDoorBean>> listener) {
        // orgId is a String here, whereas getBuildingInfor takes an int; it is sent unchanged.
        SoonLifecyclePost<ArrayList<OpenDoorDoorBean>> doorListUrl = SoonLifecyclePost.create(lifecycle, UserCenterHelper.Url.DOOR_LIST_YUNYING);
        doorListUrl.putParams("orgId", orgId)
                .setOnLoadListener(SimpleListLoadListener.create(OpenDoorDoorBean.class, listener))
                .start();
    }

    /**
     * 修改经纬度
     */
    public void requestUpdateDoorLocation(Lifecycle lifecycle, int doorId, String lat, String lon, OnLoadListener listener) {
        // doorId goes as an int and lat and lon as the caller's strings, with no range or format
        // check; the listener is raw.
        SoonLifecyclePost<String> updateDoor_location = SoonLifecyclePost.create(lifecycle, UserCenterHelper.Url.DOOR_UPDAATE_LOCATON);
        updateDoor_location.putParams("doorId", doorId)
                .putParams("lat", lat)
                .putParams("lon", lon)
                .setOnLoadListener(SimpleStringLoadListener.create(listener).showMsgContent())
                .start();
    }


    /**
     * 获取门禁卡信息
     */
    public void requestAccessCard(ActivityFrame activityFrame, OnLoadListener<AccessBean> listener) {
        // Shows progress while loading one AccessBean; no parameters are sent.
        SoonLifecyclePost<AccessBean> accessUrl = SoonLifecyclePost.create(activityFrame, UserCenterHelper.Url.ACCESS_INFO);
        accessUrl.showProgress()
                .setOnLoadListener(SimpleModelLoadListener.create(AccessBean.class, listener)).start();
    }

    /**
     * 上传身份标识
     */
    public void uploadUserIdentity(FragmentFrame fragmentFrame, BaseRequest request, OnLoadListener<String> listener) {
        // Picks between two fixed endpoints: the first when TestUrlHelper.isOnlineApi() is true,
        // the second otherwise, chosen fresh on every call.
        String iTag = TestUrlHelper.isOnlineApi() ? "https://identity.example/index/identify" : "https://pre.identity.example/index/identify";

        // The owner here is a FragmentFrame, the only such caller in this class.
        SoonLifecyclePost<String> identify = SoonLifecyclePost.create(fragmentFrame, iTag);
        // Instead of a Simple*LoadListener wrapper, a custom SimpleLoadListener reads status and
        // codemsg from the raw response and forwards to the caller's listener, which may be null
        // since every forward is guarded.
        identify.setReqeust(request)
                .setOnLoadListener(new SimpleLoadListener() {

                    @Override
                    public void onError(int code, String msg) {
                        // Each error is forwarded and then closed with onFinish, so the caller
                        // sees onError followed by exactly one onFinish on this path.
                        if (listener != null) listener.onError(code, msg);
                        if (listener != null) listener.onFinish();
                    }

                    @Override
                    public void onStart() {
                        // Only forwarded; onFinish is not called here because it follows the later
                        // success or error.
                        if (listener != null) listener.onStart();
                    }

                    @Override
                    public void onSuccess(HttpResponse response, String source) {
                        // The try covers both field reads and the success callback, so any
                        // exception thrown in that block ends in the catch below.
                        try {
                            // codemsg is read before status is checked so both branches can use
                            // it: as the value on success and as the message on failure.
                            String codemsg = GsonUtils.optString(source, "codemsg");
                            // The literal is on the left so a null status compares as false
                            // instead of throwing; for a reply with status 1 and codemsg ok, the
                            // caller gets onSuccess with ok and then onFinish.
                            if ("1".equals(GsonUtils.optString(source, "status"))) {
                                if (listener != null) listener.onSuccess(codemsg);
                                if (listener != null) listener.onFinish();

                            } else {
                                // Goes through the overridden onError above, so for status 0 and
                                // codemsg bad the caller gets onError with -1 and bad, then one
                                // onFinish.
                                onError(-1, codemsg);
                            }
                        } catch (Exception e) {
                            // Any exception during parsing reports code -1 with a fixed
                            // parse-error message, again through the onError override, so onFinish
                            // still follows.
                            onError(-1, "数据解析异常");
                        }
                    }

                }).start();
    }


}
