/*
 * Opens a mini program through OpenWxMiniPrograrm using the userName and path URL parameters,
 * passed through unchanged; key() returns the host prefixed with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.frame.mob.share.platform.OpenWxMiniPrograrm;
import com.solnovio.web.SoonWebController;

public class ProtocolOpenMiniProgram extends NativeApiProtocol {

    @Override
    public String host() {
        return "openMiniProgram";
    }

    @Override
    public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller) {
        String wxUserName = urlParser.getParam("userName"); //小程序原始ID
        String path = urlParser.getParam("path"); //小程序页面路径
        // Both values go to the builder as read, with no empty check, so a missing parameter
        // reaches toOpen as whatever getParam returns.
        OpenWxMiniPrograrm.make().setWxUserName(wxUserName).setWxPath(path).toOpen();
    }

    public static String key() {
        return "nativeapiopenMiniProgram";
    }
}
