/*
 * Opens the member rights screen through RouterPrivilege, ignoring every URL parameter; key()
 * returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.web.SoonWebController;

public class ProtocolToMemberPackage extends NativeApiProtocol {

    @Override
    public String host() {
        return "toMemberPackage";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        // Navigation happens directly, with no login gate in this handler.
        RouterPrivilege.myRights().navigation();
    }

    public static String key() {
        return "nativeapitoMemberPackage";
    }
}
