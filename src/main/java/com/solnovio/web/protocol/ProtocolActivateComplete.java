/*
 * Reacts to activatecomplete only when a status parameter exists. It posts the status, converted
 * to a boolean, on the event bus under its key, then calls tongBaoActivityGone on the home
 * service.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.frame.event.EventUtils;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.web.SoonWebController;

public class ProtocolActivateComplete extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "activatecomplete";
	}

	@Override
	public String host() {
		return "activatecomplete";
	}

	@Override
	public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
		if (urlParser.hasParam("status")) {
			EventUtils.postData("envent_bus_reseiver_tb_avtivate", NumberUtils.toBool(urlParser.getParam("status")));
			IHomeService service = RouterHome.getHomeService();
			// The home service may not be available, and then only the event is posted.
			if (service != null) {
				service.tongBaoActivityGone();
			}
		}
	}
}
