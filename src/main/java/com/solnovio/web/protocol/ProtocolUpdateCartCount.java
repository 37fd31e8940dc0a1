/*
 * Pushes the cart quantity sent by a web page to the home service, then tells the web fragment to
 * show its cart.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterHome;
import com.solnovio.plank.router.service.IHomeService;
import com.solnovio.web.SoonWebController;

public class ProtocolUpdateCartCount extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		IHomeService hs = RouterHome.getHomeService();
		if (hs != null)
		{
			// Both steps are skipped when the home service is null. The goodscartCount string is
			// converted with NumberUtils.toInt before it is stored.
			hs.updateShopCarQuantity(NumberUtils.toInt(urlParser.getParam("goodscartCount")));
			controller.getWebFragment().setShopCarShow(true);
		}
	}

	public static String key()
	{
		return "nativeapiupdateCartCount";
	}

	@Override
	public String host()
	{
		return "updateCartCount";
	}
}
