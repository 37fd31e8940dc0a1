/*
 * Home-module API gateway: one shared instance whose methods each build a request, attach a
 * listener adapter that turns the response into the named bean, and start it. Endpoint strings
 * live in the nested Url interface, mostly joined from BaseUrl base addresses. Most methods use
 * SoonLifecyclePost bound to the caller's Lifecycle or ActivityFrame; getUserVipInfo uses a bare
 * OkPost and getCommunity a GET. Results and errors reach the caller only through the
 * OnLoadListener passed in.
 */
package com.solnovio.home.http;

import androidx.lifecycle.Lifecycle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.net.request.OkGet;
import com.dorvilin.base.net.request.OkPost;
import com.solnovio.home.adapter.NeighborRightsUseItem;
import com.solnovio.home.bean.CollectedJieLinliBean;
import com.solnovio.home.bean.CommunityBean;
import com.solnovio.home.bean.GetJieLinliGiftBean;
import com.solnovio.home.bean.GuanjiaWelcomeBean;
import com.solnovio.home.bean.OrgBean;
import com.solnovio.home.bean.PayBarCodeBean;
import com.solnovio.home.bean.PayCodeBean;
import com.solnovio.plank.bean.AppUpdateBean;
import com.solnovio.plank.bean.NumBean;
import com.solnovio.plank.bean.UserIdentityTagBean;
import com.solnovio.plank.bean.UserVipInfoBean;
import com.solnovio.plank.http.OnLoadListener;
import com.solnovio.plank.http.SimpleListLoadListener;
import com.solnovio.plank.http.SimpleModelLoadListener;
import com.solnovio.plank.http.SimpleStringLoadListener;
import com.solnovio.plank.http.SoonLifecyclePost;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.plank.http.request.KefuBaseRequest;
import com.solnovio.plank.http.request.SimpleRequest;
import com.solnovio.plank.http.url.BaseUrl;
import com.solnovio.plank.http.url.TestUrlHelper;

import java.util.ArrayList;

/**
 * desc 首页相关接口
 */
public class ApiCup {

   /**
    * Created eagerly when the class loads, so get never returns null and all callers share it. The
    * class holds no per-call state.
    */
   private static final ApiCup api = new ApiCup();

   public static ApiCup get() {
      return api;
   }

   /**
    * Interface fields are implicitly public static final and are computed once, when Url is first
    * initialized. Each constant therefore keeps the BaseUrl and TestUrlHelper values read at that
    * moment; USER_AGENT calls TestUrlHelper during that initialization.
    */
   public interface Url {

      //客服相关
      String BaseKefuUrl = "https://api.service.example/pay/";

      //商店的 快速购买（立即购买）
      String GOODSQUICKBUY = BaseUrl.TEST_MALL_URL + "app/order/easepay.json";

      //客服接口
      String USER_AGENT = TestUrlHelper.getApiUrl().getMineMessageOnLine() + "im/agent/isAgent.json";

      //添加社区
      String ADD_ORG = BaseUrl.TEST_URL + "app/auth/user/org/save.json";

      //指定小区
      String GUIDE_COMMUNITY = BaseUrl.TEST_URL + "app/user/auth/reorg.json";

      //通宝激活
      String PURSE_TONGBAO_ACTIVE = BaseUrl.TEST_MALL_URL + "app/tongbao/activesuccess.htm";
      //获取条形码
      String getBarCode = BaseUrl.TEST_URL + "app/auth/zzcard/getBarCode.json";
      //获得付款码 code
      String PURSE_PAY_CODE = BaseUrl.TEST_URL + "app/auth/zzcard/getPayCode.json";
      //请求订单数据
      String GoToServiceReceived = BaseUrl.TEST_MALL_URL + "app/order/goToShopServiceReceived.json";
      //发押金二维码 准备
      String QRCODE_PREPARE = BaseUrl.TEST_URL + "app/qrcode/prepare.json";
      //获取优惠券或领取优惠券
      String GET_OR_ABANDON_DISCOUNT_ = BaseUrl.TEST_MALL_URL + "app/coupon/receivemycoupon.json";
      //检测是否含有优惠券并自动领取
      String CHECK_AND_GET_DISCOUNT = BaseUrl.TEST_MALL_URL + "app/coupon/receivecouponlist.json";
      //app 公用接口
      String APP_COMMON_URL = BaseUrl.TEST_URL + "app/config.json";
      //app 公用-商城 接口
      String APP_MALL_COMMON_URL = BaseUrl.TEST_MALL_URL + "app/common/config.json";
      //是否开通通宝
      String IS_OPEN_TONGBAO = BaseUrl.TEST_URL + "app/user/tongbao/info.json";
      //获取购物车数量
      String SHAOPPING_NUM = BaseUrl.TEST_MALL_URL + "app/cart/count.json";
      //推荐用于权益
      String RECOMMEND_USE_RIGHTS = BaseUrl.TEST_MALL_URL + "app/index/rights/recommendUseRights.json";
      //商城获取热搜商品列表
      String COMMODITY_SEARCH_HOT = BaseUrl.TEST_MALL_URL + "app/search/config.json";
      //收集用户信息
      String COLLECT_USER_INFO = BaseUrl.TEST_URL + "app/auth/user/userstartnfo.json";
      //通宝激活
      String TONGBAO_STATE = BaseUrl.TEST_URL + "app/auth/user/tongbao/isactive.json";
      //客服电话
      String SERVICE_CALL_PHONE = BaseUrl.TEST_URL + "app/auth/faq/getPhone.json";
      //门禁钥匙
      String DOOR_GET_KEY = BaseUrl.TEST_URL + "app/auth/opendoor/check.json";
      //是否存在派发的红包
      String ISEXIST_HONGBAO = BaseUrl.TEST_URL + "app/auth/luckmoney/isExistLuckmoneyInfo.json";
      //广告位首页的轮播图
      String AD_SHOW_PAGER = BaseUrl.TEST_URL + "app/service/home/advertpic.json";
      //上传各个推送通道
      String SAVE_DEVICE_INFOR = BaseUrl.TEST_URL + "app/auth/user/device/save.json";
      // 会员卡-会员信息
      String getVipUserInfo = BaseUrl.TEST_MALL_URL + "app/user/vip/info.json";
      //会员身份认证
      String getUserIdentityTagUrl = BaseUrl.TEST_URL + "app/user/identitytag.json";
      //更新用户位置
      String UPDATELOCATION = BaseUrl.TEST_URL + "app/user/updateLocation.json";
      //获取用户缓存的位置信息
      String GETUSERLOCATION = BaseUrl.TEST_MALL_URL + "app/index/getUserLocation.json";
      //获取城市
      String SIMPLECITYLOCATION = BaseUrl.TEST_URL + "app/lbs/simple/city.json";
      //未读消息
      String READ_MESS_STATUS = BaseUrl.TEST_URL + "app/auth/user/messages/changeread.json";
      //获取首页背景图
      String INDEX_BACKGROUND_INFO = BaseUrl.TEST_URL + "app/index/getIndexBackgroundInfo.json";
      //校验用户是否已经领取过节礼礼
      String CHECK_USER_COLLECTED_JIELINLI = BaseUrl.TEST_URL + "wxapp/nighborhood/checkUserIsNotCollected.json";
      //查看用户是否领取过节礼礼
      String FIND_USER_GET_GIFT_INFO = BaseUrl.TEST_URL + "wxapp/nighborhood/findUserGetGiftInfo.json";
      //客服弹窗接口
      String GUANJIA_WELCOME_POP_UP = BaseUrl.TEST_URL + "app/serviceinfo/welcomePopUp.json";
      //未读消息数
      String UnReadMessNumUrl = BaseUrl.TEST_URL + "app/auth/user/messagenotice/count.json";
      //获取已经添加的社区
      String GET_AUTH_ORG_LIST = BaseUrl.TEST_URL + "app/user/org/certlist.json";
   }

   /**
    * 客服弹窗接口
    * @param lifecycle
    * @param onLoadListener
    */
   public void welcomePopUp(Lifecycle lifecycle, OnLoadListener<GuanjiaWelcomeBean> onLoadListener) {
      // Sends no extra parameters; the model adapter parses the response into GuanjiaWelcomeBean.
      SoonLifecyclePost.create(lifecycle, Url.GUANJIA_WELCOME_POP_UP)
              .setOnLoadListener(SimpleModelLoadListener.create(GuanjiaWelcomeBean.class, onLoadListener))
              .start();
   }
   /**
    * 是否显示节礼礼弹窗
    *
    * @param lifecycle
    * @param onLoadListener
    */
   public void checkUserCollectedJielinli(Lifecycle lifecycle, OnLoadListener<CollectedJieLinliBean> onLoadListener) {
      // Like the welcome popup call, it adds no parameters; only the target bean type differs.
      SoonLifecyclePost.create(lifecycle, Url.CHECK_USER_COLLECTED_JIELINLI)
              .setOnLoadListener(SimpleModelLoadListener.create(CollectedJieLinliBean.class, onLoadListener))
              .start();
   }

   /**
    * 会员领取礼礼详情
    * @param lifecycle
    * @param onLoadListener
    */
   public void findUserGetGiftInfo(Lifecycle lifecycle, OnLoadListener<GetJieLinliGiftBean> onLoadListener) {
      // Same pattern, with GetJieLinliGiftBean as the target type.
      SoonLifecyclePost.create(lifecycle,Url.FIND_USER_GET_GIFT_INFO)
              .setOnLoadListener(SimpleModelLoadListener.create(GetJieLinliGiftBean.class, onLoadListener))
              .start();
   }

   /**
    * 首页背景图
    *
    * @param lifecycle   activity 生命周期
    * @param listener    回调
    */
   public void getIndexBackgroundInfo(Lifecycle lifecycle, OnLoadListener<String> listener) {
      // Always sends type "2". The listener is typed on String, so no bean is parsed here.
      SoonLifecyclePost.create(lifecycle, Url.INDEX_BACKGROUND_INFO)
              .putParams("type","2")
              .setOnLoadListener(SimpleStringLoadListener.create(listener))
              .start();
   }
   /**
    * 获取数据条形状
    *
    * @param lifecycle   activity 生命周期
    * @param customid    用户id
    * @param listener    回调
    */
   public void getBarCode(Lifecycle lifecycle, String customid, OnLoadListener<PayBarCodeBean> listener) {
      // Sends the caller's customid as the only parameter and maps the reply to PayBarCodeBean.
      SoonLifecyclePost.create(lifecycle, Url.getBarCode)
              .putParams("customid", customid)
              .setOnLoadListener(SimpleModelLoadListener.create(PayBarCodeBean.class, listener))
              .start();
   }
   /**
    * 获取已开通的小区
    *
    * @param context
    * @param id
    * @param onLoadListener
    */
   public void getCommunity(ActivityFrame context, String id, OnLoadListener<ArrayList<CommunityBean>> onLoadListener) {
      // Unlike the other methods, this is a GET to a fixed service host with the id appended to
      // the path, so id "12" targets ".../archives/12". A KefuBaseRequest is set as the request,
      // and the reply is parsed as a list of CommunityBean.
      KefuBaseRequest request=new KefuBaseRequest();
      OkGet.create(context.getLifecycle(),"https://api.service.example/member-data-centre-biz/room/member/archives/" + id)
              .setOnLoadListener(SimpleListLoadListener.create(CommunityBean.class,onLoadListener))
              .setReqeust(request).start();
   }
   /**
    * 获取付款码
    *
    * @param lifecycle   activity 生命周期
    * @param customid    用户id
    * @param listener    回调
    */
   public void getPayCodeUrl(Lifecycle lifecycle, String customid, OnLoadListener<String> listener) {
      // Unwraps the PayCodeBean so the caller receives only payCodeUrl. The wrapper forwards
      // onError and onFinish directly, so listener must be non-null on those paths.
      SoonLifecyclePost.create(lifecycle, Url.PURSE_PAY_CODE)
              .putParams("customid", customid)
              .setOnLoadListener(SimpleModelLoadListener.create(PayCodeBean.class, new OnLoadListener<PayCodeBean>() {
                 @Override
                 public void onError(int errorCode, String error) {
                    listener.onError(errorCode, error);
                 }

                 @Override
                 public void onFinish() {
                    listener.onFinish();
                 }

                 @Override
                 public void onSuccess(PayCodeBean model) {
                    // A reply the bean marks unsuccessful is turned into onError with code -1 and
                    // the bean's error text, so the caller sees a failure rather than a success
                    // with no URL.
                    if (model.isSuccess()) {
                       if (listener != null) listener.onSuccess(model.payCodeUrl);
                    } else {
                       onError(-1,model.getErrorStr());
                    }
                 }
              }))
              .start();
   }

   /**
    * 获取会员信息
    *
    * @param onLoadListener
    */
   public void getUserVipInfo(OnLoadListener<UserVipInfoBean> onLoadListener) {
      // Built with a plain OkPost and no Lifecycle or request object, unlike the lifecycle-bound
      // calls around it.
      new OkPost(Url.getVipUserInfo)
              .setOnLoadListener(SimpleModelLoadListener.create(UserVipInfoBean.class, onLoadListener))
              .start();
   }

   /**
    * APP更新
    *
    * @param frame
    * @param listener
    */
   public void appUpdate(ActivityFrame frame, OnLoadListener<AppUpdateBean> listener) {
      // The update URL is read from TestUrlHelper on each call rather than from a Url constant,
      // and osType "1" is sent with it.
      SoonLifecyclePost.create(frame, TestUrlHelper.getApiUrl().updateUrl())
              .setReqeust(SimpleRequest.get().put("osType", "1"))
              .setOnLoadListener(SimpleModelLoadListener.create(AppUpdateBean.class, listener))
              .start();
   }

   /**
    * 获取用户身份信息
    *
    * @param frame
    * @param listener
    */
   public void getUserIdentityTag(Lifecycle frame, OnLoadListener<UserIdentityTagBean> listener) {
      // No parameters are added; the identity-tag reply is mapped to UserIdentityTagBean.
      SoonLifecyclePost.create(frame, Url.getUserIdentityTagUrl)
              .setOnLoadListener(SimpleModelLoadListener.create(UserIdentityTagBean.class, listener))
              .start();
   }

   /**
    * 查询代办消息和系统消息
    *
    * @param frame
    * @param listener
    */
   public void getUnReadMessNum(Lifecycle frame, OnLoadListener<NumBean> listener) {
      // The count reply is mapped to NumBean.
      SoonLifecyclePost.create(frame, Url.UnReadMessNumUrl)
              .setOnLoadListener(SimpleModelLoadListener.create(NumBean.class, listener))
              .start();
   }

   //获取官方推荐使用的权益优惠券数据
   public void getRecommendUseRights(Lifecycle frame, OnLoadListener<NeighborRightsUseItem> listener) {
      // Mapped to a single NeighborRightsUseItem, not a list.
      SoonLifecyclePost.create(frame, Url.RECOMMEND_USE_RIGHTS)
              .setOnLoadListener(SimpleModelLoadListener.create(NeighborRightsUseItem.class, listener))
              .start();
   }

   //获取已经添加的社区
   public void getAuthOrgs(ActivityFrame frame, BaseRequest request, final OnLoadListener<OrgBean> listener) {
      // The caller builds the request, so its parameters are decided outside this method; any
      // BaseRequest subclass, such as AddOrgRequest, fits the parameter type.
      SoonLifecyclePost.create(frame, Url.GET_AUTH_ORG_LIST)
              .setReqeust(request)
              .setOnLoadListener(SimpleModelLoadListener.create(OrgBean.class, listener))
              .start();
   }
}
