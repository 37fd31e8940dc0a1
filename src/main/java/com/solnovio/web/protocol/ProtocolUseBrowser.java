/*
 * Opens the system browser on the controller's current page URL, not on any URL carried by the
 * request, when a page sends usebrowser.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.ToolUtils;
import com.solnovio.web.SoonWebController;

/** 系统打开浏览器.<br>
 * @See com.solnovio.web.protocol.NativeApiProtocol */
public class ProtocolUseBrowser extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		ToolUtils.openBrowser(activity, controller.getCurrentUrl());
	}

	public static String key()
	{
		return "nativeapiusebrowser";
	}

	@Override
	public String host()
	{
		return "usebrowser";
	}
}
