/*
 * Handles bindcomplete by posting the status parameter as a boolean under the add_uncard event key
 * when that parameter is present, then closing the web page.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.solnovio.web.SoonWebController;

public class ProtocolBindComplete extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "bindcomplete";
	}

	@Override
	public String host() {
		return "bindcomplete";
	}


	@Override
	public void handleUrl(ActivityFrame frame, UrlParser  urlParser, SoonWebController helper) {
		if (urlParser.hasParam("status")) {
			EventUtils.postData("envent_bus_reseiver_add_uncard", NumberUtils.toBool(urlParser.getParam("status")));
		}
		// The page closes whether or not status was given.
		helper.getWebFragment().closePage();
	}
}
