/*
 * Collects client and user identifiers from BaseRequest into one JSON string and passes it to the
 * page's get_user_info function. URL parameters are ignored.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.GsonUtils;
import com.solnovio.plank.http.request.BaseRequest;
import com.solnovio.web.SoonWebController;

public class ProtocolGetUserInfo  extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "get_user_info";
	}

	@Override
	public String host() {
		return "get_user_info";
	}


	@Override
	public void handleUrl(ActivityFrame frame, UrlParser  urlParser, SoonWebController helper) {
		// Keys and values alternate in the arguments, and appversion is "android" with the version
		// appended directly after it.
		String value = GsonUtils.toJson("clientid", BaseRequest.clientId(), "access_token", BaseRequest.token(), "appversion", "android" + BaseRequest.version(), "o2ouserid", BaseRequest.userId(), "orgid", BaseRequest.orgId());
		helper.loadJs("get_user_info", value);
	}
}
