/*
 * Handles checkNetworkStatus by calling the JavaScript function named in the callback parameter
 * with "1" when the network is connected and "0" when it is not.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NetUtils;
import com.solnovio.web.SoonWebController;

public class ProtocolAiOuNewWorkerState extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "checkNetworkStatus";
	}

	@Override
	public String host() {
		return "checkNetworkStatus";
	}


	@Override
	public void handleUrl(ActivityFrame frame, UrlParser  urlParser, SoonWebController helper) {
		helper.loadJs(urlParser.getParam("callback"), NetUtils.isNetConnected() ? "1" : "0");
	}
}
