/*
 * Asks the router's home service to check for an app update against the current activity when a
 * page sends updateapp. If no home service is registered, nothing happens.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.web.SoonWebController;

public class ProtocolUpdateApp extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		IHomeService si = RouterHome.getHomeService();
		if (si != null)
		{
			si.checkUpdate(activity, true);
		}
	}

	public static String key()
	{
		return "nativeapiupdateapp";
	}

	@Override
	public String host()
	{
		return "updateapp";
	}
}
