/*
 * Builds EasyRouter requests for the privilege screens and resolves two privilege services. Most
 * screen methods target the shared "/bind/fragment" route and name the real privilege fragment in
 * the KEY_FRAGMENT string extra; privilegeDetail uses its own route instead. Every screen method
 * sets KEY_EXTRA, to Integer.MIN_VALUE except myAllPackage and myRights, which set 1. Builders are
 * returned unsent, while getPrivilegeBuilder and getPrivilegeService navigate at once, check for
 * IEasyProvider and call prepare() before returning the service.
 */
package com.dorvilin.router;

import com.dorvilin.base.frame.easyrouter.EasyRouter;
import com.dorvilin.base.frame.easyrouter.IEasyProvider;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.plank.router.service.IPrivilegeService;

public final class RouterPrivilege {

    /**
     * Private constructor keeps the class static-only.
     */
    private RouterPrivilege() {
    }

    /**
     * The three ids are added as string extras whose keys are the exact parameter names ("cityId",
     * "classIdOne", "classIdTwo"), so any reader must use the same spelling.
     */
    public static EasyRouter classifyRightsList(String cityId, String classIdOne,
                                                String classIdTwo) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_classify_rgiths_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("cityId", cityId)
                .withString("classIdOne", classIdOne)
                .withString("classIdTwo", classIdTwo);
    }

    /**
     * Same fragment as comboPackageList(String), but no tradingAreaId extra is set.
     */
    public static EasyRouter comboPackageList() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_combo_package_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * A null lookup is returned as null. A non-null object that is not an IPrivilegeBuilder fails
     * at the cast with ClassCastException. One that is an IPrivilegeBuilder but not an
     * IEasyProvider raises the RuntimeException. Otherwise prepare() is called on each invocation
     * before the builder is handed back.
     */
    public static final IPrivilegeBuilder getPrivilegeBuilder() {
        IPrivilegeBuilder service = (IPrivilegeBuilder) EasyRouter.build("/privilege/privilege_builder").navigation();
        if (service == null) {
            return null;
        }
        if (!(service instanceof IEasyProvider)) {
            throw new RuntimeException("must extend IEasyProvider!!!");
        }
        service.prepare();
        return service;
    }

    /**
     * Same resolve, check and prepare sequence as getPrivilegeBuilder, against the
     * "/privilege/privilege_service" route.
     */
    public static final IPrivilegeService getPrivilegeService() {
        IPrivilegeService service = (IPrivilegeService) EasyRouter.build("/privilege/privilege_service").navigation();
        if (service == null) {
            return null;
        }
        if (!(service instanceof IEasyProvider)) {
            throw new RuntimeException("must extend IEasyProvider!!!");
        }
        service.prepare();
        return service;
    }

    /**
     * KEY_EXTRA is 1 here and in myRights, unlike the Integer.MIN_VALUE used by every other screen
     * in this class.
     */
    public static EasyRouter myAllPackage() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_my_all_package")
                .withInt("KEY_EXTRA", 1);
    }

    public static EasyRouter myRights() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_my_rights")
                .withInt("KEY_EXTRA", 1);
    }

    public static EasyRouter nearbyRightsMap() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_nearby_rights_map")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * Goes straight to its own route rather than through "/bind/fragment" with KEY_FRAGMENT, and
     * sets no other extra.
     */
    public static EasyRouter privilegeDetail() {
        return EasyRouter.build("/privilege/privilege_detail")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * packageVersionId, rightsVersionId and urId are added as string extras under those names,
     * after KEY_FRAGMENT and KEY_EXTRA.
     */
    public static EasyRouter privilegeGetRecord(String packageVersionId, String rightsVersionId,
                                                String urId) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_privilege_get_record")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("packageVersionId", packageVersionId)
                .withString("rightsVersionId", rightsVersionId)
                .withString("urId", urId);
    }

    public static EasyRouter privilegeLikeRights() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_privilege_like_rights")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter purchaseCombo() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_purchase_combo")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter purchaseRightsList() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_purchase_rights_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    public static EasyRouter redBagPackage() {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_red_bag_package")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE);
    }

    /**
     * All nine arguments, including distance, lat and lng, are passed as strings under their
     * parameter names. Nothing is parsed or checked here, so the caller must format numeric
     * values.
     */
    public static EasyRouter rightsComment(String rightsId, String rightsVersionId,
                                           String rightsImage, String rightsName, String resImage,
                                           String shopAddress, String distance, String lat,
                                           String lng) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_privilege_comment")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("rightsId", rightsId)
                .withString("rightsVersionId", rightsVersionId)
                .withString("rightsImage", rightsImage)
                .withString("rightsName", rightsName)
                .withString("resImage", resImage)
                .withString("shopAddress", shopAddress)
                .withString("distance", distance)
                .withString("lat", lat)
                .withString("lng", lng);
    }

    /**
     * Overload of the no-argument comboPackageList that adds tradingAreaId as a string extra; both
     * use the same fragment path.
     */
    public static EasyRouter comboPackageList(String tradingAreaId) {
        return EasyRouter.build("/bind/fragment")
                .withString("KEY_FRAGMENT", "/privilege/fragment_combo_package_list")
                .withInt("KEY_EXTRA", Integer.MIN_VALUE)
                .withString("tradingAreaId", tradingAreaId);
    }

}
