/*
 * Opens a user's posts page for a web request carrying userid, going through login when needed. If
 * the user info service reports a logged-in user, the jump runs at once. Otherwise the same jump
 * is wrapped in a Runnable and handed to doActionWithAuth.
 */
package com.solnovio.web.protocol;

import android.app.Activity;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.router.RouterLogin;
import com.dorvilin.router.RouterService;
import com.solnovio.plank.router.service.ITransferService;
import com.solnovio.plank.router.service.IUserInfoService;
import com.solnovio.web.SoonWebController;

public class ProtocolToUserInfo extends NativeApiProtocol
{
	/**
	 * Does nothing when the router has no transfer service registered.
	 */
	private void jumpDongTai(final Activity activity, final int userId)
	{
		ITransferService ds = RouterService.getTransferService();
		if (ds != null)
		{
			ds.jumpMyDongTai(userId);
		}
	}

	@Override
	public void handleUrl(ActivityFrame activity, UrlParser urlParser, SoonWebController controller)
	{
		// Without a userid parameter, or when the user info service is null, the request does
		// nothing.
		if (urlParser.hasParam("userid"))
		{
			IUserInfoService us = RouterLogin.getUserInfoService();
			// Declared final so that the anonymous Runnable below can capture it.
			final int userId = NumberUtils.toInt(urlParser.getParam("userid"));
			if (us != null)
			{
				if (us.isLogin())
				{
					jumpDongTai(activity, userId);
				}
				else
				{
					us.doActionWithAuth(true, new Runnable() {

						@Override
						public void run()
						{
							jumpDongTai(activity, userId);
						}
					});
				}
			}
		}
	}

	public static String key()
	{
		return "nativeapitouserinfo";
	}

	@Override
	public String host()
	{
		return "touserinfo";
	}
}
