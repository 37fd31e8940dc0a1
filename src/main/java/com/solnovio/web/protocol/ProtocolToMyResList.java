/*
 * Opens the record screen for a package right by passing the packageVersionId, rightsVersionId and
 * urId parameters to RouterPrivilege.privilegeGetRecord; key() returns the host prefixed with
 * nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterPrivilege;
import com.solnovio.web.SoonWebController;

public class ProtocolToMyResList extends NativeApiProtocol {

    @Override
    public String host() {
        return "toMyResList";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        String packageVersionId = urlParser.getParam("packageVersionId");
        String rightsVersionId = urlParser.getParam("rightsVersionId");
        String urId = urlParser.getParam("urId");
        // All three values are passed as read, with no decoding, emptiness check or number
        // conversion here.
        RouterPrivilege.privilegeGetRecord(packageVersionId, rightsVersionId, urId);
    }

    public static String key() {
        return "nativeapitoMyResList";
    }
}
