/*
 * Registers the usecamera command through key and host. handleUrl receives the activity, parsed
 * URL and controller and performs no action with them.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.solnovio.web.SoonWebController;

/** 打开照相机.<br>
 * @See com.solnovio.web.protocol.NativeApiProtocol */
public class ProtocolUseCamera extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{

	}

	public static String key()
	{
		return "nativeapiusecamera";
	}

	@Override
	public String host()
	{
		return "usecamera";
	}
}
