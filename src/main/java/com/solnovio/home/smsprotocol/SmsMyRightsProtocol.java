/*
 * Opens the my rights page and builds the bare my_rights link.
 */
package com.solnovio.home.smsprotocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;

public class SmsMyRightsProtocol extends JianYePlusProtoocol {
    @Override
    public String host() {
        return SmsProtocol.MY_RIGHTS;
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser) {
        // Unlike most handlers here, navigation is given the activity as its context.
        RouterPrivilege.myRights().navigation(activity);
    }

    public static String createLink() {
        return String.format("%1$s://%2$s", "zhongfangplus", SmsProtocol.MY_RIGHTS);
    }

}
