/*
 * Opens a combo package page through the privilege builder for the link's id.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

public class SmsPackageDetailProtocol extends JianYePlusProtoocol{


    @Override
    public String host() {
        return SmsProtocol.PACKAGE_DETAIL;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Without an id the link is ignored.
        if(urlParser.hasParam("id")){
            IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
            // The builder lookup may return null; then nothing opens.
            if (privilegeBuilder != null) {
                // id stays a string; it goes to combo, and the returned object navigates with
                // jumpCombo from the activity.
                privilegeBuilder.combo(urlParser.getParam("id")).jumpCombo(activity);
            }
        }
    }
}
