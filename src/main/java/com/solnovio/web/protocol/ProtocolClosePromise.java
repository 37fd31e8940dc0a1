/*
 * Closes the hosting web page for closepromise, ignoring all URL parameters. It does the same as
 * the _closePage handler but uses its own host name.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;

public class ProtocolClosePromise extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "closepromise";
	}

	@Override
	public String host() {
		return "closepromise";
	}

	@Override
	public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
		helper.getWebFragment().closePage();
	}
}
