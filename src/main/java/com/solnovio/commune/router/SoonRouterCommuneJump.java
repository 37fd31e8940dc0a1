/*
 * Routes an advertisement or link record to the matching in-app screen, H5 page, mini program or
 * privilege flow by the string code in its URL type. `jumpAdvertiseType` is the single dispatcher:
 * each case reads fields of `AdInfor` and either calls a router builder directly or delegates to
 * the static helpers below. Optional services come from `RouterService`, `RouterWeb`, `RouterHome`
 * and `RouterPrivilege` and may be null, so every use is guarded and a missing service makes the
 * jump do nothing. The remaining helpers read the cart count and user credits from the home
 * service and open goods detail pages, building a URL when none is usable.
 */
package com.solnovio.commune.router;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.Optional;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterCommune;
import com.dorvilin.router.RouterHome;
import com.dorvilin.router.RouterPrivilege;
import com.dorvilin.router.RouterService;
import com.dorvilin.router.RouterWeb;
import com.frame.mob.share.platform.OpenWxMiniPrograrm;
import com.solnovio.plank.bean.AdInfor;
import com.solnovio.plank.bean.CommodityIndexJumpBean;
import com.solnovio.plank.http.url.TestUrlHelper;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IWebService;

public class SoonRouterCommuneJump {


    /**
     * 跳转广告信息
     *
     * @param adInfor
     */
    public static void jumpAdvertiseType(Context context, AdInfor adInfor) {
        // Fetched before the input check because only cases "99" and "100" use it, and both skip
        // the jump when it is null.
        final IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
        // A null record or an empty URL type ends the call with no navigation.
        if (adInfor == null || !StringUtils.isNotEmpty(adInfor.getUrlType())) {
            return;
        }
        // Codes are compared as exact strings, and a code not listed here falls through the switch
        // with no effect.
        switch (adInfor.getUrlType()) {
            case "23":
                // The transfer service may be absent, in which case the topic detail jump is
                // silently skipped.
                ITransferService transferService = RouterService.getTransferService();
                if (transferService != null) {
                    transferService.jumpTopicDetailById(adInfor.targetId);
                }
                break;
            // Shop pages are opened with type 1 here, while case "16" uses type 2 for the same
            // destination.
            case "12":
                //跳转至店铺
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", adInfor.targetId)
                        .withString("shopName", adInfor.storeName)
                        .withInt("type", 1)
                        .navigation();
                break;
            // Opens a WeChat mini program using the record's user name and path, with no check on
            // either value.
            case "42":
                OpenWxMiniPrograrm.make()
                        .setWxUserName(adInfor.userName)
                        .setWxPath(adInfor.path)
                        .toOpen();
                break;
            // The third argument marks an activity page (1) as opposed to a plain shareable H5
            // page (0, case "22").
            case "21":
                //活动H5
                jumpWebViewHaveShareActivity(context, adInfor.targetId, 1);
                break;
            case "22":
                //跳转至H5(分享)
                jumpWebViewHaveShareActivity(context, adInfor.targetId, 0);
                break;
            // The topic jump requires an Activity context and a target id other than -1, and
            // otherwise nothing happens.
            case "24":
                if (context instanceof Activity) {
                    //跳转至话题
                    if (adInfor.targetId != -1) {
                        jumpTopicEventHomeActivity((Activity) context, adInfor.targetId);
                    }
                }
                break;
            // When the title is empty, the web page's own received title is used instead.
            case "3"://跳转至H5图
                IWebService webService = RouterWeb.getWebService();
                if (webService != null) {
                    webService.url(adInfor.getH5Url())
                            .title(adInfor.title)
                            .setUseReceivedTitle(StringUtils.isEmpty(adInfor.title))
                            .jump();
                }
                break;

            // Only an Activity context opens the third-party video, and the platform type is
            // passed on as text.
            case "41":
                if (context instanceof Activity) {
                    IWebService videoWebService = RouterWeb.getWebService();
                    if (videoWebService != null) {
                        videoWebService.openThridVideo(adInfor.h5Url, String.valueOf(adInfor.platform_type));
                    }
                }
                break;
            case "11": //跳转至商品详情
                jumpGoodsDetails(adInfor.getH5Url(), adInfor.targetId);
                break;
            // Handles subtypes 2, 4 and 1. Any other subtype does nothing, and only subtype 1 uses
            // the fallback name.
            case "13": //跳转至商品类处理
                String defaultName = "一家优选";
                if (adInfor.subtype == 2) {//限时抢购
                    CommodityIndexJumpBean mCommodityIndexJumpBean = new CommodityIndexJumpBean();
                    mCommodityIndexJumpBean.className = "限时抢购";
                    mCommodityIndexJumpBean.classType = 2;
                    mCommodityIndexJumpBean.classId = adInfor.targetId;
                    RouterCommune.jumpLimitBuy()
                            .withSerializable("mCommodityIndexJumpBean", mCommodityIndexJumpBean)
                            .navigation();
                } else if(adInfor.subtype == 4){//送水
                    RouterCommune.jumpSendWater().navigation();
                }else if (adInfor.subtype == 1) {//优分类商品（跳转至优选生活页面）
                    // A non-empty store name replaces the default category title, for example a
                    // store name of "Fruit" makes the page open titled "Fruit".
                    if(!StringUtils.isEmpty(adInfor.storeName)){
                        //查看大分类列表
                        defaultName = adInfor.storeName;
                    }
                    startOptimizeLife(defaultName,adInfor.targetId);
                }
                break;
            // Needs an Activity context, and the numeric target id is sent as a string.
            case "14":
                if (context instanceof Activity) {
                    RouterCommune.jumpShopStore(String.valueOf(adInfor.targetId)).navigation();
                }
                break;
            case "17":
                //优分类
                startOptimizeLife(Optional.of(adInfor.title).orElse("一家优选"), adInfor.targetId == 0 ? -1 : adInfor.targetId);
                break;
            case "99":
                //套餐
                if (privilegeBuilder != null) {
                    // The context is cast to `ActivityFrame`, so a caller passing any other
                    // `Context` here gets a `ClassCastException`.
                    privilegeBuilder.combo(adInfor.targetId + "")
                            .jumpCombo((ActivityFrame) context);
                }
                break;

            case "100":
                //特权
                if (privilegeBuilder != null) {
                    // Same cast precondition as the combo case, and the package id travels along
                    // with the target id.
                    privilegeBuilder.fromOther(adInfor.targetId + "")
                            .setPackageId(adInfor.packageId)
                            .jumpPrivilege((ActivityFrame) context);
                }

                break;

            case "101"://分类权益列表
                // Only the category id is supplied, and the first two arguments are passed as
                // null.
                RouterPrivilege.classifyRightsList(null, null, String.valueOf(adInfor.targetId)).navigation();
                break;

            case "15":
                //团购、代购
                RouterCommune.jumpGoodsCategory()
                        .withInt("requestId", adInfor.targetId)
                        .navigation();
                break;

            // The same shop destination as case "12", but with type 2 and a fallback shop name.
            case "16":
                RouterCommune.jumpCommodityShop()
                        .withInt("shopId", adInfor.targetId)
                        .withString("shopName", Optional.of(adInfor.storeName).orElse("商品"))
                        .withInt("type", 2)
                        .navigation();
                break;

            case "18":
                CommodityIndexJumpBean commodityIndexJumpBean = new CommodityIndexJumpBean();
                commodityIndexJumpBean.className = Optional.of(adInfor.title).orElse("限时抢购");
                commodityIndexJumpBean.classType = 2;
                // Mirrors case "17": a target id of 0 becomes -1, and class type 2 selects the
                // flash-sale listing.
                commodityIndexJumpBean.classId = adInfor.targetId == 0 ? -1 : adInfor.targetId;
                RouterCommune.jumpLimitBuy()
                        .withSerializable("mCommodityIndexJumpBean", commodityIndexJumpBean)
                        .navigation();
                break;
        }

    }

    /**
     * 跳转活动中心或者话题
     *
     * @param topicId 主题id
     */
    public static void jumpTopicEventHomeActivity(Activity activity, int topicId) {

    }


    /**
     * Returns 0 when the home service is unavailable, so callers cannot tell an empty cart from a
     * missing service.
     */
    public static int getShopCarNum() {
        IHomeService instance = RouterHome.getHomeService();
        if (instance != null) {
            return instance.getShopCarQuantity();
        }
        return 0;
    }

    /**
     * Class type 1 marks the category page, unlike the flash-sale bean which uses type 2.
     */
    public static void startOptimizeLife(String name,int id) {
        CommodityIndexJumpBean bean = new CommodityIndexJumpBean();
        bean.classId = id;
        bean.className = name;
        bean.classType = 1;
        RouterCommune.jumpOptimizelife()
                .withSerializable("bean", bean)
                .navigation();
    }


    /**
     * Credits stay 0 unless both the home service and its VIP info are present.
     */
    public static double getUserCredits() {

        double credits = 0;
        IHomeService instance = RouterHome.getHomeService();
        if (instance != null && instance.getUserVipInfo() != null) {
            credits = instance.getUserVipInfo().getUserCreditesNumber();
        }
        return credits;
    }

    /**
     * 跳转WebView H5 页面，包含分享功能
     *
     * @param activityId 活动id
     * @param isActive   是为活动页
     */
    public static void jumpWebViewHaveShareActivity(Context mContext, int activityId, int isActive) {
    }


    /**
     * 跳转到商品详情
     *
     * @param urlH5String H5跳转地址,或者null
     * @param goodsId     商品id
     */
    public static void jumpGoodsDetails(String urlH5String, int goodsId) {

        // A URL that is empty or does not start with "http" (case-insensitive) is replaced by one
        // built from the goods id, and with no positive id there is nothing to open.
        if (!StringUtils.isNotEmpty(urlH5String) || !urlH5String.toLowerCase().startsWith("http")) {
            if (goodsId <= 0) {
                return;
            } else {
                // The first "http" of the mall base URL becomes "https", and the id fills both the
                // file name and the query, for example id 42 gives
                // "…app/static/goods/42.html?goodsId=42".
                urlH5String = String.format("%1$sapp/static/goods/%2$s.html?goodsId=%3$s", TestUrlHelper.getApiUrl()
                        .getApiServerUrlMall().replaceFirst("http", "https"), goodsId, goodsId);

            }

        }

        // The goods id is passed alongside the URL even when the URL was supplied by the caller.
        IWebService webService = RouterWeb.getWebService();
        if (webService != null) {
            webService.url(urlH5String)
                    .setGoodsId(goodsId)
                    .jump();
        }
    }


    /**
     * @param urlH5String
     * @param goodsId
     * @param priceString 优惠券 修改商品详情赋值用给价格
     */

    public static void jumpGoodsDetails(String urlH5String, int goodsId, String priceString) {

        // Same URL rule as the two-argument overload.
        if (!StringUtils.isNotEmpty(urlH5String) || !urlH5String.toLowerCase().startsWith("http")) {
            if (goodsId <= 0) {
                return;
            } else {
                urlH5String = String.format("%1$sapp/static/goods/%2$s.html?goodsId=%3$s", TestUrlHelper.getApiUrl()
                        .getApiServerUrlMall().replaceFirst("http", "https"), goodsId, goodsId);

            }

        }
        // The price string travels to the detail page in a bundle under the key
        // "jumpGoodsDetails_price", and it may be null.
        Bundle mBundle = new Bundle();
        mBundle.putString("jumpGoodsDetails_price",priceString);
        IWebService webService = RouterWeb.getWebService();
        if (webService != null) {
            webService.url(urlH5String)
                    .setGoodsId(goodsId)
                    .setBundle(mBundle)
                    .jump();
        }
    }

}
