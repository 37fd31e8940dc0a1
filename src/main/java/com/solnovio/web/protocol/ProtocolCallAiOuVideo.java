/*
 * Handles callAiOuVideo inside a login gate, so the action runs through doActionWithLogin and not
 * directly. It packs deviceName and deviceId into a Bundle and navigates to the aiouSoundSender
 * route with that Bundle under "deviceData".
 */
package com.solnovio.web.protocol;

import android.os.Bundle;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.solnovio.web.SoonWebController;

public class ProtocolCallAiOuVideo  extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "callAiOuVideo";
	}

	@Override
	public String host() {
		return "callAiOuVideo";
	}


	@Override
	public void handleUrl(ActivityFrame frame, final UrlParser  urlParser, SoonWebController helper) {
		RouterLogin.getUserInfoService().doActionWithLogin(new Runnable() {
			@Override
			public void run() {
				// The parameters are read inside the Runnable, which is why urlParser is final,
				// and so they are read only when the action actually runs.
				String deviceName = urlParser.getParam("deviceName");
				String deviceId = urlParser.getParam("deviceId");

				Bundle bundle = new Bundle();
				bundle.putString("deviceName", deviceName);
				bundle.putString("deviceId", deviceId);
				RouterService.aiouSoundSender().withBundle("deviceData", bundle).navigation();
			}
		});
	}
}
