/*
 * Handles the toMyRights web protocol by opening a rights page natively: a purchased-package page
 * when the URL names a package user, otherwise the general my-rights list. key() returns the host
 * with the nativeapi prefix.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.web.SoonWebController;

/**
 * 跳转我的权益
 */
public class ProtocolToMyRights extends NativeApiProtocol {

    @Override
    public String host() {
        return "toMyRights";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        String packageUserId = uri.getParamOrDefault("packageUserId",null);
        // A null or empty packageUserId falls through to the my-rights page; a non-empty one needs
        // the privilege builder, and if none is available nothing opens.
        if(StringUtils.isNotEmpty(packageUserId)){
            IPrivilegeBuilder builder = RouterPrivilege.getPrivilegeBuilder();
            if(builder!=null) {
                builder.comboAlreadyBuy(packageUserId).jumpCombo(activity);
            }
        }else {
            //我的权益
            RouterPrivilege.myRights().navigation();
        }
    }

    public static String key(){
        return "nativeapitoMyRights";
    }
}
