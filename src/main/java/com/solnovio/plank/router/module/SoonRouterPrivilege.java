/*
 * Holds the privilege module's routes as compile-time string constants, tagged with routing
 * annotations from the lifecycle library. Most screens are declared as a pair: an unannotated
 * constant holding the fragment's own path, and an annotated field whose value is the shared
 * "/bind/fragment" and whose fragment attribute names that constant. Two fields expose service
 * interfaces by their fully qualified names. The class has no methods or mutable state.
 */
package com.solnovio.plank.router.module;

import com.dorvilin.app.lifecycle.annotation.RouterName;
import com.dorvilin.app.lifecycle.annotation.RouterPath;
import com.dorvilin.app.lifecycle.annotation.RouterService;

/**
 * 权益模块路由定义.
 * 所有权益模块的路由都定义在这里
 */
@RouterName("RouterPrivilege")
public class SoonRouterPrivilege {

    /**
     * The path is a static final String because annotation attributes accept only constant
     * expressions, so it could not be built at runtime.
     */
    public static final String fragment_combo_package_list = "/privilege/fragment_combo_package_list";

    @RouterPath(fragment = fragment_combo_package_list)
    public static final String combo_package_list = "/bind/fragment";

    /**
     * Registers the same fragment a second time, with a tradingAreaId parameter and its own method
     * name; both entries hold "/bind/fragment" and differ only in their annotation attributes.
     */
    @RouterPath(fragment = fragment_combo_package_list, params = {"tradingAreaId"}, methodName = "comboPackageList")
    public static final String combo_package_list_use_areaid = "/bind/fragment";

    public static final String fragment_my_all_package = "/privilege/fragment_my_all_package";

    /**
     * my_all_package and my_rights are the only entries here that set extras, both to 1.
     */
    @RouterPath(fragment = fragment_my_all_package, extras = 1)
    public static final String my_all_package = "/bind/fragment";

    /**
     * Unlike the fragment entries, this route uses its own path as the field value and needs no
     * separate fragment constant.
     */
    @RouterPath
    public static final String privilege_detail = "/privilege/privilege_detail";

    public static final String fragment_purchase_rights_list = "/privilege/fragment_purchase_rights_list";

    @RouterPath(fragment = fragment_purchase_rights_list)
    public static final String purchase_rights_list = "/bind/fragment";

    public static final String fragment_purchase_combo = "/privilege/fragment_purchase_combo";

    @RouterPath(fragment = fragment_purchase_combo)
    public static final String purchase_combo = "/bind/fragment";

    public static final String fragment_my_rights = "/privilege/fragment_my_rights";

    @RouterPath(fragment = fragment_my_rights, extras = 1)
    public static final String my_rights = "/bind/fragment";

    public static final String fragment_nearby_rights_map = "/privilege/fragment_nearby_rights_map";

    /**
     * The literal equals fragment_nearby_rights_map instead of referring to it, so editing that
     * constant does not update this annotation; the two must be kept in step by hand.
     */
    @RouterPath(fragment = "/privilege/fragment_nearby_rights_map")
    public static final String nearby_rights_map = "/bind/fragment";

    public static final String fragment_red_bag_package = "/privilege/fragment_red_bag_package";

    @RouterPath(fragment = fragment_red_bag_package)
    public static final String red_bag_package = "/bind/fragment";

    public static final String fragment_privilege_like_rights = "/privilege/fragment_privilege_like_rights";

    @RouterPath(fragment = fragment_privilege_like_rights)
    public static final String privilege_like_rights = "/bind/fragment";

    public static final String fragment_classify_rgiths_list = "/privilege/fragment_classify_rgiths_list";

    @RouterPath(fragment = fragment_classify_rgiths_list,
            params = {"cityId", "classIdOne", "classIdTwo"})
    public static final String classify_rights_list = "/bind/fragment";

    public static final String fragment_privilege_get_record = "/privilege/fragment_privilege_get_record";

    @RouterPath(fragment = fragment_privilege_get_record,
            params = {"packageVersionId", "rightsVersionId", "urId"})
    public static final String privilege_get_record = "/bind/fragment";

    public static final String fragment_privilege_comment = "/privilege/fragment_privilege_comment";

    @RouterPath(fragment = fragment_privilege_comment, methodName = "rightsComment",
            params = {"rightsId", "rightsVersionId", "rightsImage", "rightsName", "resImage", "shopAddress", "distance", "lat", "lng"})
    public static final String privilege_comment = "/bind/fragment";

    /**
     * serviceName is a plain string, so the compiler does not catch a renamed or moved interface;
     * the value must be edited by hand.
     */
    @RouterService(serviceName = "com.solnovio.plank.router.service.IPrivilegeService",
            methodName = "getPrivilegeService")
    public static final String privilege_service = "/privilege/privilege_service";

    @RouterService(serviceName = "com.solnovio.plank.router.service.IPrivilegeBuilder",
            methodName = "getPrivilegeBuilder")
    public static final String privilege_builder = "/privilege/privilege_builder";
}
