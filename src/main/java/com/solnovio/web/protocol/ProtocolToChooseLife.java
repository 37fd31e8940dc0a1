/*
 * Handles the chooseProductsDivision host, whose name differs from the class name, by sending the
 * name and targetId parameters to the commune-info service's jump; key() returns the host prefixed
 * with nativeapi.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterCommune;
import com.solnovio.plank.router.service.ICommuneInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolToChooseLife extends NativeApiProtocol {
    @Override
    public String host() {
        return "chooseProductsDivision";
    }

    @Override
    public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
        ICommuneInfoService communeInfoService = RouterCommune.getCommuneInfoService();
        if (communeInfoService != null) {
            // targetId is read as text and converted with NumberUtils.toInt, while name is passed
            // exactly as read.
            String targetId = urlParser.getParam("targetId");
            communeInfoService.jumpOptimizelife(urlParser.getParam("name"),  NumberUtils.toInt(targetId));
        }
    }

    public static String key() {
        return "nativeapichooseProductsDivision";
    }
}
