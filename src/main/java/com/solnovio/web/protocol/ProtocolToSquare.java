/*
 * Opens the square screen through the router when a web page sends toSquare. The integer type
 * parameter chooses which tab label is passed to jumpLinli.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterService;
import com.solnovio.web.SoonWebController;

/**
 * web打开广场.<br>
 */
public class ProtocolToSquare extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		// A missing type reads as zero and selects the first label. Any value other than 0, 1 or 2
		// passes an empty label.
		int type = urlParser.getIntParamOrZero("type");
		if (type == 0)
		{
            RouterService.jumpLinli("广场").navigation();
		}
		else if (type == 1)
		{
            RouterService.jumpLinli("邻里").navigation();
		}
		else if (type == 2)
		{
			RouterService.jumpLinli("活动").navigation();
		}
		else
		{
			RouterService.jumpLinli("").navigation();
		}
	}

	public static String key()
	{
		return "nativeapitoSquare";
	}

	@Override
	public String host()
	{
		return "toSquare";
	}
}
