/*
 * Opens a shop's goods list by forwarding the request's storeId to the router's store page and
 * navigating there; key and host name the command.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.router.RouterCommune;
import com.solnovio.web.SoonWebController;

public class ProtocolToStoreGoodsList extends NativeApiProtocol
{
	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		// storeId is passed on without any check.
		RouterCommune.jumpShopStore(urlParser.getParam("storeId")).navigation();
	}

	public static String key()
	{
		return "nativeapitoStoreGoodsList";
	}

	@Override
	public String host()
	{
		return "toStoreGoodsList";
	}
}
