/*
 * Handles the toRightsDetails protocol by choosing one of two privilege builder entry points,
 * based on which identifiers the URL carries, and then jumping to the rights detail page.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.web.SoonWebController;

/**
 * 跳转权益详情
 */
public class ProtocolToRightsDetails extends NativeApiProtocol{

    @Override
    public String host() {
        return "toRightsDetails";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        String rightsId = uri.getParam("rightsId");
        String packageId = uri.getParam("packageId");
        String urId = uri.getParam("urId");
        String packageVersionId = uri.getParam("packageVersionId");
        String rightsVersionId = uri.getParam("rightsVersionId");
        String packageFlag = uri.getParam("packageFlag");

        IPrivilegeBuilder builder;
        // The owned-rights path takes priority, and it needs urId, packageVersionId and
        // rightsVersionId all non-empty. If any of them is missing, a non-empty rightsId selects
        // the fromOther path, which also passes packageFlag. With neither set, or with no builder
        // available, nothing opens. packageId is attached in both paths, even when it is empty.
        if(StringUtils.isNotEmpty(urId) && StringUtils.isNotEmpty(packageVersionId) && StringUtils.isNotEmpty(rightsVersionId)){
            builder = RouterPrivilege.getPrivilegeBuilder();
            if(builder != null) {
                builder.fromMyRights(urId, packageVersionId, rightsVersionId)
                        .setPackageId(packageId)
                        .jumpPrivilege(activity);
            }
        }
        else if(StringUtils.isNotEmpty(rightsId)){
            builder = RouterPrivilege.getPrivilegeBuilder();
            if(builder != null) {
                builder.fromOther(rightsId)
                        .setPackageFlag(packageFlag)
                        .setPackageId(packageId)
                        .jumpPrivilege(activity);
            }
        }
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitoRightsDetails";
    }
}
