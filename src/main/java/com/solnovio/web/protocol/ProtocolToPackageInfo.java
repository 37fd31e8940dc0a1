/*
 * Handles the toPackageInfo protocol by opening a combo page for packageId through the privilege
 * builder, passing the full protocol URL along.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IPrivilegeBuilder;
import com.solnovio.web.SoonWebController;

/**
 * 跳转权益优惠详情
 */
public class ProtocolToPackageInfo extends NativeApiProtocol {

    @Override
    public String host() {
        return "toPackageInfo";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser uri, SoonWebController helper) {
        IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
        // When no privilege builder is available the URL is dropped without notice; packageId is
        // passed on without any emptiness check.
        if(privilegeBuilder != null){
            privilegeBuilder.combo(uri.getParam("packageId")).setProtocolUrl(uri.getUrl()).jumpCombo(activity);
        }
    }

    /**
     * 作用:获取key
     */
    public static String key(){
        return "nativeapitoPackageInfo";
    }
}
