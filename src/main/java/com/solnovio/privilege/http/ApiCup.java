/*
 * Wraps each rights and package endpoint in one method that builds a SoonLifecyclePost for an
 * address from Url. Each method then attaches parameters, either from a request object or from
 * individual putParams calls, wraps the caller's OnLoadListener in a model, list or string adapter
 * for the expected bean type, and starts the call. Callers reach the methods through the shared
 * instance from get(). The class keeps no per-call state, so calls are independent and may be made
 * in any order. Some methods pass a Lifecycle to create and others an ActivityFrame. Only
 * getRecordsClaims and searchClassifyRights return the IHttpTask from start().
 */
package com.solnovio.privilege.http;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.IHttpTask;
import com.dorvilin.base.net.listener.SimpleLoadListener;
import com.solnovio.plank.bean.ComboOrderBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.ClassifyRightsRequest;
import com.solnovio.plank.http.request.PageRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.privilege.bean.AlreadyPackageBean;
import com.solnovio.privilege.bean.BusinessAreaBean;
import com.solnovio.privilege.bean.BuyComboAllBean;
import com.solnovio.privilege.bean.CanBuyComboBean;
import com.solnovio.privilege.bean.ComboAllBean;
import com.solnovio.privilege.bean.LikeRightsBean;
import com.solnovio.privilege.bean.MyCareRightsBean;
import com.solnovio.privilege.bean.MyRightsBean;
import com.solnovio.privilege.bean.MyRightsIdentityBean;
import com.solnovio.privilege.bean.MyRightsSteamBean;
import com.solnovio.privilege.bean.NearByRightsItem;
import com.solnovio.privilege.bean.NeighborRightsUseItem;
import com.solnovio.privilege.bean.PrivilegeDetailBean;
import com.solnovio.privilege.bean.ProvinceCityBean;
import com.solnovio.privilege.bean.RightsCommentBean;
import com.solnovio.privilege.fragment.FragmentPrivilegeGetRecord;
import com.solnovio.privilege.fragment.FragmentRedBagPackage;

import java.util.ArrayList;

/**
 * 权益api
 */
public class ApiCup {

    /**
     * Created eagerly when the class loads; because the class holds no other fields, one shared
     * instance serves every caller.
     */
    private static ApiCup apiCup = new ApiCup();

    /**
     * Returns the same instance on every call; no locking is needed because the field is assigned
     * once during class initialisation.
     */
    public static ApiCup get() {
        return apiCup;
    }

    /**
     * Each address is a path appended to a BaseUrl constant, so changing that constant moves every
     * endpoint built on it; every method in this class posts to one of the .json entries.
     */
    public interface Url {
        String RIGHTS_MAP = BaseUrl.TEST_MALL_URL + "resources/rightsMap/rightsMap.html";

        /**
         * This entry and PROVINCE_CITY are the only ones built on TEST_URL; all others use
         * TEST_MALL_URL.
         */
        String APP_VIP_PROCOL = BaseUrl.TEST_URL + "app/view/static/memberAgreement.htm"; // 会员服务协议
        String GET_USER_PACKAGE_INFO = BaseUrl.TEST_MALL_URL + "app/user/package/packageInfo.json";       // 套餐详情
        String PROVINCE_CITY = BaseUrl.TEST_URL + "app/city/list.json";                                    // 省 区
        String GET_PACKAGE_LIST_CAN_BUY = BaseUrl.TEST_MALL_URL + "app/rights/package/packageListCanBuy.json";   // 获取可以购买的套餐列表

        String GETRIGHTSINFO = BaseUrl.TEST_MALL_URL + "app/user/rightsinfo.json";                         // 权益详情
        String GETRIGHTSNEWINFO = BaseUrl.TEST_MALL_URL + "app/user/rightsnewinfo.json";                   // 用户权益详情
        String DISCOVERCOLLECTION = BaseUrl.TEST_MALL_URL + "app/rightAndPackage/collection.json";         // 商品/权益收藏
        String APP_SOURCEOBTAIN = BaseUrl.TEST_MALL_URL + "app/rights/res/info.htm";                       // 领权益
        String LIST_OP = BaseUrl.TEST_MALL_URL + "app/rights/res/listOp.json";                             // 领取记录
        String RECEIVE_RIGHTS_OP = BaseUrl.TEST_MALL_URL + "app/user/receiverightsOp.json";                // 领取权益（本人）
        String RECEIVE_RIGHTS_OTHER_OP = BaseUrl.TEST_MALL_URL + "app/user/other/receiverightsOp.json";    // 领取权益（他人）
        String GET_LIKE_RIGHTS_LIST = BaseUrl.TEST_MALL_URL + "app/user/getLikeRightsList.json";           // 赠送，猜你喜欢

        String MY_NEW_RIGHTS = BaseUrl.TEST_MALL_URL + "app/user/mynewrights.json";                        // 我的权益列表，首页权益列表
        String GET_CHOICE_RIGHTS = BaseUrl.TEST_MALL_URL + "app/rights/getChoiceRights.json";              // 我的权益-分类列表
        String MY_RIGHTS_CARES = BaseUrl.TEST_MALL_URL + "app/user/myRightsCares.json";                    // 我的权益-关注
        String MY_RIGHTS_CLASS_QUERY = BaseUrl.TEST_MALL_URL + "app/user/myRightsClassQuery.json";         // 我的权益-核心权益tab
        String MY_RIGHTS_CLASS_STREAM = BaseUrl.TEST_MALL_URL + "app/user/myRightsStreamClass.json";       // 我的权益-tab下权益

        String GET_IDENTITY_NUM = BaseUrl.TEST_MALL_URL + "app/rights/identityNum.json";                   // 身份标识
        String GET_ALREADY_PACKAGE_LIST = BaseUrl.TEST_MALL_URL + "app/rights/getAlreadyPackageList.json"; // 已购买的套餐列表
        String GET_RED_BAG_RIGHTS_LIST = BaseUrl.TEST_MALL_URL + "app/rights/redBagRightsList.json";       // 红包

        String GETPACKAGEINFODETAIL = BaseUrl.TEST_MALL_URL + "app/rights/package/packageInfoOneOp.json";   // 套餐详情（数据统计）
        String COMBOSETTLMENT = BaseUrl.TEST_MALL_URL + "app/package/order/settlement.json";                   // 套餐结算
        String CLASSIFY_RIGHTS_LIST = BaseUrl.TEST_MALL_URL + "app/index/rights/rightsList.json";            // 首页权益分类查询
        String NEAR_BY_RIGHTS = BaseUrl.TEST_MALL_URL + "app/index/rights/nearbyRightsRecommend.json";             // 首页附近权益推荐
        String RIGHTS_COMMENTS_LIST = BaseUrl.TEST_MALL_URL + "app/rights/comments/list.json";             // 权益评价列表
        String CITY_TRADING = BaseUrl.TEST_MALL_URL + "app/city/trading/list.json";             // 城市商圈
    }

    /**
     * 路由地址
     */
    public interface Path {
        /**
         * Route strings without a host; nothing in this class passes them to SoonLifecyclePost.
         */
        String PRIVILEGE_DETAIL = "/pages/rights/detail/index";
        String PACKAGE_COMBO = "/pages/packageOrder/packageOrder";
    }

    /**
     * 获取已经购买的套餐列表
     */
    public void getAlreadyPakcageList(Lifecycle lifecycle,
                                      PageRequest page,
                                      OnLoadListener<AlreadyPackageBean> listener) {
        // The paged request supplies the parameters, but the model adapter types the listener to
        // one AlreadyPackageBean rather than a list, so any paging data must sit inside that bean.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_ALREADY_PACKAGE_LIST)
                .setReqeust(page)
                .setOnLoadListener(SimpleModelLoadListener.create(AlreadyPackageBean.class, listener))
                .start();
    }

    /**
     * 获取可以购买的套餐
     */
    public void getCanBuyPackagelist(Lifecycle lifecycle,
                                     PageRequest request,
                                     OnLoadListener<CanBuyComboBean> listener) {
        // Same shape as getAlreadyPakcageList: a paged request in, one CanBuyComboBean model out.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_PACKAGE_LIST_CAN_BUY)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(CanBuyComboBean.class, listener))
                .start();
    }

    /**
     * 获取权益选项
     */
    public void getChoiceRights(Lifecycle lifecycle,
                                OnLoadListener<MyRightsBean.RightsClass> listener) {
        // There is no request object and no putParams call, so the call carries no caller-supplied
        // parameters; the listener gets one RightsClass model.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_CHOICE_RIGHTS)
                .setOnLoadListener(SimpleModelLoadListener.create(MyRightsBean.RightsClass.class, listener))
                .start();
    }

    /**
     * 获取城市商圈
     */
    public void getCityAndBusinessArea(ActivityFrame context,
                                       BaseRequest request,
                                       OnLoadListener<ArrayList<BusinessAreaBean>> listener) {
        // The list adapter gives the listener an ArrayList of BusinessAreaBean, and create
        // receives the ActivityFrame instead of a Lifecycle.
        SoonLifecyclePost
                .create(context, Url.CITY_TRADING)
                .setReqeust(request)
                .setOnLoadListener(SimpleListLoadListener.create(BusinessAreaBean.class, listener))
                .start();
    }

    /**
     * 权益收藏
     */
    public void getCollection(ActivityFrame context,
                              CollectionRightsRequest request,
                              OnLoadListener<String> listener) {
        // The string adapter types the listener to a String rather than a bean; build the request
        // with CollectionRightsRequest.combo or rights and then collection(...) so that mealStatus
        // is set.
        SoonLifecyclePost
                .create(context, Url.DISCOVERCOLLECTION)
                .setReqeust(request)
                .setOnLoadListener(SimpleStringLoadListener.create(listener))
                .start();
    }

    /**
     * 身份标识
     */
    public void getIdentitgtayPackage(Lifecycle lifecycle,
                                      OnLoadListener<ArrayList<MyRightsIdentityBean>> listener) {
        // A parameterless call whose reply goes through the list adapter into MyRightsIdentityBean
        // items.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_IDENTITY_NUM)
                .setOnLoadListener(SimpleListLoadListener.create(MyRightsIdentityBean.class, listener))
                .start();
    }

    /**
     * 获取猜你喜欢数据
     */
    public void getLikeRightsList(Lifecycle lifecycle,
                                  String mealId,
                                  int type,
                                  OnLoadListener<LikeRightsBean> listener) {
        // Parameters are put one by one instead of through a request object: "type" is always the
        // constant 2, mealId is sent as "rightsId", and the int argument named type is sent as
        // "resId". For example, getLikeRightsList(lc, "42", 3, l) posts type=2, rightsId=42,
        // resId=3.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_LIKE_RIGHTS_LIST)
                .putParams("type", 2)
                .putParams("rightsId", mealId)
                .putParams("resId", type)
                .setOnLoadListener(SimpleModelLoadListener.create(LikeRightsBean.class, listener))
                .start();
    }

    /**
     * 最新获得的权益
     */
    public void getMyNewRights(Lifecycle lifecycle,
                               OnLoadListener<NeighborRightsUseItem> listener) {
        // No parameters; the reply is adapted to one NeighborRightsUseItem, the same type that
        // searchClassifyRights delivers, so one listener implementation can serve both calls.
        SoonLifecyclePost
                .create(lifecycle, Url.MY_NEW_RIGHTS)
                .setOnLoadListener(SimpleModelLoadListener.create(NeighborRightsUseItem.class, listener))
                .start();
    }

    /**
     * 我的权益-关注
     */
    public void getMyRightsCares(Lifecycle lifecycle,
                                 OnLoadListener<MyCareRightsBean> listener) {
        // No parameters; the listener receives one MyCareRightsBean.
        SoonLifecyclePost
                .create(lifecycle, Url.MY_RIGHTS_CARES)
                .setOnLoadListener(SimpleModelLoadListener.create(MyCareRightsBean.class, listener))
                .start();
    }

    /**
     * 我的权益-tab下权益
     */
    public void getMyRightsSteam(Lifecycle lifecycle,
                                 PageRequest request,
                                 OnLoadListener<MyRightsSteamBean> listener) {
        // This call and getMyRightsSteamTab share types from MyRightsSteamBean; this one is paged
        // and delivers one bean, while the tab call delivers a list of its nested Tab.
        SoonLifecyclePost
                .create(lifecycle, Url.MY_RIGHTS_CLASS_STREAM)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(MyRightsSteamBean.class, listener))
                .start();
    }

    /**
     * 我的权益-核心权益tab
     */
    public void getMyRightsSteamTab(Lifecycle lifecycle,
                                    OnLoadListener<ArrayList<MyRightsSteamBean.Tab>> listener) {
        // No parameters are sent; the list adapter builds items of the nested Tab type.
        SoonLifecyclePost
                .create(lifecycle, Url.MY_RIGHTS_CLASS_QUERY)
                .setOnLoadListener(SimpleListLoadListener.create(MyRightsSteamBean.Tab.class, listener))
                .start();
    }

    /**
     * 获取套餐详情
     */
    public void getPackageInfoDetail(Lifecycle lifecycle,
                                     String packageVersionId,
                                     String templateVersionId,
                                     OnLoadListener<ComboAllBean> listener) {
        // Keys differ from the argument names: packageVersionId goes out as "packageId" and
        // templateVersionId as "onlineDrId", so renaming a key changes what the server receives.
        SoonLifecyclePost
                .create(lifecycle, Url.GETPACKAGEINFODETAIL)
                .putParams("packageId", packageVersionId)
                .putParams("onlineDrId", templateVersionId)
                .setOnLoadListener(SimpleModelLoadListener.create(ComboAllBean.class, listener))
                .start();
    }

    /**
     * 省或者市
     */
    public void getProvinceCommunity(ActivityFrame context,
                                     BaseRequest req,
                                     OnLoadListener<ArrayList<ProvinceCityBean>> listener) {
        // Uses the ActivityFrame form of create and the list adapter; the only parameters are
        // those that req adds.
        SoonLifecyclePost
                .create(context, Url.PROVINCE_CITY)
                .setReqeust(req)
                .setOnLoadListener(SimpleListLoadListener.create(ProvinceCityBean.class, listener))
                .start();
    }

    /**
     * 权益领取记录列表
     */
    public IHttpTask getRecordsClaims(Lifecycle lifecycle,
                                      PageRequest req,
                                      OnLoadListener<FragmentPrivilegeGetRecord.Record> listener) {
        // Returns the started IHttpTask instead of dropping it, so the caller keeps a handle to
        // this paged call; the reply is adapted to FragmentPrivilegeGetRecord.Record.
        return SoonLifecyclePost
                .create(lifecycle, Url.LIST_OP)
                .setReqeust(req)
                .setOnLoadListener(SimpleModelLoadListener.create(FragmentPrivilegeGetRecord.Record.class, listener))
                .start();
    }

    /**
     * 红包
     */
    public void getRedBagRightsList(Lifecycle lifecycle,
                                    PageRequest request,
                                    OnLoadListener<FragmentRedBagPackage.Data> listener) {
        // A paged call whose reply is adapted to the Data type nested in FragmentRedBagPackage.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_RED_BAG_RIGHTS_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(FragmentRedBagPackage.Data.class, listener))
                .start();
    }

    /**
     * 用户权益详情
     */
    public void getRightsNewInfo(ActivityFrame context,
                                 BaseRequest req,
                                 OnLoadListener<PrivilegeDetailBean> listener) {
        // Delivers the same PrivilegeDetailBean type as getRightsinfo but posts to
        // GETRIGHTSNEWINFO, so the caller selects the endpoint by choosing the method.
        SoonLifecyclePost
                .create(context, Url.GETRIGHTSNEWINFO)
                .setReqeust(req)
                .setOnLoadListener(SimpleModelLoadListener.create(PrivilegeDetailBean.class, listener))
                .start();
    }

    /**
     * 权益领取操作
     */
    public void getRightsOp(Lifecycle lifecycle,
                            GetPrivilegeRequest rightRequest,
                            SimpleLoadListener listener) {
        // The caller's SimpleLoadListener is attached directly with no bean adapter, so no bean
        // type is imposed on the reply here; GetPrivilegeRequest supplies the id, resVersionId and
        // isContinue parameters.
        SoonLifecyclePost
                .create(lifecycle, Url.RECEIVE_RIGHTS_OP)
                .setReqeust(rightRequest)
                .setOnLoadListener(listener)
                .start();
    }

    /**
     * 权益详情
     */
    public void getRightsinfo(ActivityFrame context,
                              BaseRequest request,
                              OnLoadListener<PrivilegeDetailBean> listener) {
        // Posts to GETRIGHTSINFO through an ActivityFrame-bound call and adapts the reply to
        // PrivilegeDetailBean.
        SoonLifecyclePost
                .create(context, Url.GETRIGHTSINFO)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(PrivilegeDetailBean.class, listener))
                .start();
    }

    /**
     * 套餐详情
     */
    public void getUserPackageInfo(Lifecycle lifecycle,
                                   String packageUserId,
                                   OnLoadListener<BuyComboAllBean> listener) {
        // A single putParams call sends packageUserId under the same key, and the reply is adapted
        // to BuyComboAllBean.
        SoonLifecyclePost
                .create(lifecycle, Url.GET_USER_PACKAGE_INFO)
                .putParams("packageUserId", packageUserId)
                .setOnLoadListener(SimpleModelLoadListener.create(BuyComboAllBean.class, listener))
                .start();
    }

    /**
     * 首页附近推荐接口
     */
    public void nearByRecommendRights(Lifecycle lifecycle,
                                      PageRequest request,
                                      OnLoadListener<NearByRightsItem.Data> listener) {
        // A paged call; the listener receives one NearByRightsItem.Data.
        SoonLifecyclePost
                .create(lifecycle, Url.NEAR_BY_RIGHTS)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(NearByRightsItem.Data.class, listener))
                .start();
    }

    /**
     * 套餐结算
     */
    public void packageOrder(ActivityFrame context,
                             BaseRequest req,
                             OnLoadListener<ComboOrderBean> listener) {
        // Posts the settlement request from an ActivityFrame and adapts the reply to
        // ComboOrderBean, which comes from the plank bean package rather than this module's.
        SoonLifecyclePost
                .create(context, Url.COMBOSETTLMENT)
                .setReqeust(req)
                .setOnLoadListener(SimpleModelLoadListener.create(ComboOrderBean.class, listener))
                .start();
    }

    /**
     * 权益评价列表
     */
    public void rightsComments(Lifecycle lifecycle,
                               BaseRequest request,
                               OnLoadListener<RightsCommentBean.Data> listener) {
        // Accepts any BaseRequest as the parameter source; the listener receives one
        // RightsCommentBean.Data.
        SoonLifecyclePost
                .create(lifecycle, Url.RIGHTS_COMMENTS_LIST)
                .setReqeust(request)
                .setOnLoadListener(SimpleModelLoadListener.create(RightsCommentBean.Data.class, listener))
                .start();
    }

    /**
     * 首页权益分类查询
     */
    public IHttpTask searchClassifyRights(Lifecycle lifecycle,
                                          ClassifyRightsRequest req,
                                          OnLoadListener<NeighborRightsUseItem> listener) {
        // Like getRecordsClaims, this returns the started IHttpTask; the ClassifyRightsRequest
        // supplies the parameters, and the reply is adapted to NeighborRightsUseItem.
        return SoonLifecyclePost
                .create(lifecycle, Url.CLASSIFY_RIGHTS_LIST)
                .setReqeust(req)
                .setOnLoadListener(SimpleModelLoadListener.create(NeighborRightsUseItem.class, listener))
                .start();
    }
}
