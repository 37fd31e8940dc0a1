/*
 * Opens a privilege detail page for a rightsId link and builds those links.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.plank.router.service.IPrivilegeBuilder;

public class SmsRightsDetailProtocol extends JianYePlusProtoocol{
    @Override
    public String host() {
        return SmsProtocol.RIGHTS_DETAIL;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // This handler reads rightsId rather than id, matching the key that createLink writes.
        String rightsId = urlParser.getParam("rightsId");
        // An empty or missing rightsId ends handling here.
        if(StringUtils.isNotEmpty(rightsId)){
            IPrivilegeBuilder privilegeBuilder = RouterPrivilege.getPrivilegeBuilder();
            if (privilegeBuilder != null) {
                // rightsId is passed to fromOther, and the returned object navigates with
                // jumpPrivilege from the activity.
                privilegeBuilder.fromOther(rightsId).jumpPrivilege(activity);
            }
        }
    }

    public static String createLink(String rightId) {
        return String.format("%1$s://%2$s?rightsId=%3$s", "zhongfangplus", SmsProtocol.RIGHTS_DETAIL,
                rightId);
    }

}
