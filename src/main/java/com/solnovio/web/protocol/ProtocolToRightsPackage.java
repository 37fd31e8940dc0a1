/*
 * Handles the toRightsPackage protocol by opening a rights page from the owned-rights identifiers
 * through the privilege builder.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.web.SoonWebController;

/**
 * 跳转权益优惠包详情
 */
public class ProtocolToRightsPackage extends NativeApiProtocol{

    @Override
    public String host() {
        return "toRightsPackage";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
        if(builder != null){
            // Unlike the details handler, this passes urId, packageVersionId and rightsVersionId
            // without emptiness checks and sets no packageId; if no builder is available, no jump
            // happens.
            builder.fromMyRights(uri.getParam("urId"), uri.getParam("packageVersionId"), uri.getParam("rightsVersionId"))
                    .jumpPrivilege(activity);
        }
    }

    /**
     * 获取协议key
     */
    public static String key(){
        return "nativeapitoRightsPackage";
    }
}
