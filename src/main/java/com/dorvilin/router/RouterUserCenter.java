/*
 * Catalogue of user-center navigation targets: each static factory returns an EasyRouter builder
 * for one route and leaves launching to the caller. Every route builder carries the int extra
 * "KEY_EXTRA" set to Integer.MIN_VALUE. Routes take one of two forms: a direct path such as
 * "/usercenter/mine/info", or the shared host path "/bind/fragment" with the real destination
 * passed in the string extra "KEY_FRAGMENT". The class keeps no state, and getUserCenterService is
 * the only method that calls navigation() itself.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IUserCenterService;

public final class RouterUserCenter {

    /**
     * Private so the class is only used through its static factories and is never instantiated.
     */
    private RouterUserCenter() {
    }

    /**
     * Host-fragment form: the route opened is "/bind/fragment", and "/usercenter/mine/main"
     * appears only as the "KEY_FRAGMENT" value. A new fragment screen added here needs both
     * extras, not just the path.
     */
    public static EasyRouter mineHome() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/main")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Direct form: the destination is the route path itself, so no "KEY_FRAGMENT" extra is set,
     * but "KEY_EXTRA" is still added with the same value.
     */
    public static EasyRouter mineInfo() {
        return EasyRouter.build("/usercenter/mine/info").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineInvitationCode() {
        return EasyRouter.build("/usercenter/mine/invitationcode").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineEditNick() {
        return EasyRouter.build("/usercenter/mine/nick").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Names the same "/usercenter/mine/question" path as mineQuestion but wraps it in
     * "/bind/fragment". The route path differs, so the two factories are not interchangeable.
     */
    public static EasyRouter minePathQutestion() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/question")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineFeedback() {
        return EasyRouter.build("/usercenter/mine/feedback").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineFeedAndFeedback() {
        return EasyRouter.build("/usercenter/mine/feedandfeedback").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter mineAbout() {
        return EasyRouter.build("/usercenter/mine/about").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter mineHouseIdentity() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/house/identity")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineWallet() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/wallet")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    /**
     * Unlike mineWallet just above, the trade-record screen is a direct route, even though its
     * path sits under the wallet path.
     */
    public static EasyRouter mineWalletTraderecord() {
        return EasyRouter.build("/usercenter/mine/wallet/traderecord").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }



    public static EasyRouter mineFubao() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/fubao")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter minePurseDiscount() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/pursediscount")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter minePurseInvalidDiscount() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/purseinvaliddiscount")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Builds "/usercenter/mine/question" as a direct route. See minePathQutestion for the
     * host-fragment form of the same path.
     */
    public static EasyRouter mineQuestion() {
        return EasyRouter.build("/usercenter/mine/question").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineYunYingLocation() {
        return EasyRouter.build("/usercenter/mine/yunyinglocation").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter mineSettings() {
        return EasyRouter.build("/usercenter/mine/settings").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineAliYunSetting() {
        return EasyRouter.build("/usercenter/mine/alinyunsetting").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineOwerCertification() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/ower/certification")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * The house choosers (city, province, community, building, room) all go through
     * "/bind/fragment". Their fragment paths mix the "/house/" and "/choose/" prefixes, so each
     * string has to stay exactly as written for the route to match.
     */
    public static EasyRouter mineChooseCity() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/house/city")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineQuanIntroduce() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/quanintroduce")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);

    }

    public static EasyRouter mineChooseProvice() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/house/provice")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineChooseCommunity() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/house/community")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineChooseBuilding() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/choose/building")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineChooseRoom() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/choose/room")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter mineMessage() {
        return EasyRouter.build("/usercenter/mine/message").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineOnLine() {
        return EasyRouter.build("/usercenter/mine/online").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter minePushSetting() {
        return EasyRouter.build("/usercenter/mine/pushsetting").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineSetPassWord() {
        return EasyRouter.build("/usercenter/mine/setpassword").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineEditPhone() {
        return EasyRouter.build("/usercenter/mine/phone").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter citySearch() {
        return EasyRouter.build("/usercenter/mine/city/search").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    /**
     * Adds the caller's item under the key "Item" (capital I) after the two common extras. The H5
     * variant below uses the same key with a different fragment path.
     */
    public static EasyRouter mineCertifivation(String item) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/certification")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("Item", item);
    }

    public static EasyRouter mineCertifivationH5(String item) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/certification/h5")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("Item", item);
    }

    public static EasyRouter mineCertifivationCamera() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/certification/camera")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter mineCertificationSuccess() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/certification/success")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Direct route that forwards areaId under the key "area_id". The value is passed on as given,
     * with no check for null or empty input here.
     */
    public static EasyRouter applyCommunity(String areaId) {
        return EasyRouter.build("/usercenter/mine/apply/community")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("area_id", areaId);
    }


    public static EasyRouter applyCommunitySuccess() {
        return EasyRouter.build("/usercenter/mine/apply/community/success")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Uses the same fragment path as minePropertyInfoApply. The only thing telling the two apart
     * is the string extra "type": "0" here and "1" there.
     */
    public static EasyRouter minePropertyInfo() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/propertyinfo")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE).withString("type", "0");
    }


    public static EasyRouter minePropertyInfoApply() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/usercenter/mine/propertyinfo")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE).withString("type", "1");
    }


    public static EasyRouter minePassCheck() {
        return EasyRouter.build("/usercenter/mine/passcheck").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter goCoupons() {
        return EasyRouter.build("/usercenter/mine/coupons").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Resolves the user-center service by navigating to "/usercenter/service_user_center" and
     * casting the result. If the result is null, it is returned without prepare(). If it is also
     * an IEasyProvider, prepare() runs on every call to this method before the object is returned.
     * Any other non-null result raises a RuntimeException. The cast runs first, so an object that
     * is not an IUserCenterService fails with ClassCastException before the IEasyProvider check.
     */
    public static final IUserCenterService getUserCenterService() {
        IUserCenterService ret = (IUserCenterService) EasyRouter.build("/usercenter/service_user_center").navigation();
        if (null != ret) {
            if (ret instanceof IEasyProvider) {
                ret.prepare();
            } else {
                throw new RuntimeException("must extend IEasyProvider!!!");
            }
        }
        return ret;
    }

    /**
     * The three pay-password routes below use the direct form with activity-named paths under
     * "/usercenter/", and none of them sets "KEY_FRAGMENT".
     */
    public static EasyRouter jumpSetPayPassword() {
        return EasyRouter.build("/usercenter/PursePsdManagerActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter jumpReSetPayPassword() {
        return EasyRouter.build("/usercenter/PursePsdResetActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


    public static EasyRouter jumpPayPasswordManager() {
        return EasyRouter.build("/usercenter/PursePsdModifyActivity").withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }


}
