/*
 * Closes the hosting web page for _closePage, ignoring all URL parameters. Because the host keeps
 * its underscore, key() gives "nativeapi_closePage".
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;

public class ProtocolClosePage extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "_closePage";
	}

	@Override
	public String host() {
		return "_closePage";
	}

	@Override
	public void handleUrl(ActivityFrame frame, UrlParser urlParser, SoonWebController helper) {
		helper.getWebFragment().closePage();
	}
}
