/*
 * Starts a phone call through ToolUtils.callPhone using the phonenum parameter when a page sends
 * usephone.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.StringUtils;
import com.dorvilin.base.utils.ToolUtils;
import com.solnovio.web.SoonWebController;

/** 打开拨打电话.<br>
 * @See com.solnovio.web.protocol.NativeApiProtocol */
public class ProtocolUsePhone extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		String phoneNum = urlParser.getParam("phonenum");
		// An empty or missing number skips the call entirely.
		if (StringUtils.isNotEmpty(phoneNum))
		{
			ToolUtils.callPhone(activity, phoneNum);
		}
	}

	public static String key()
	{
		return "nativeapiusephone";
	}

	@Override
	public String host()
	{
		return "usephone";
	}
}
