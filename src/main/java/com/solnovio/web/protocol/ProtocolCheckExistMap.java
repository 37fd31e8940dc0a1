/*
 * Reports which of three map apps are installed by calling the page's callback with three flags in
 * a fixed order: Baidu, Tencent, Gaode. Each flag is "1" or "0", so a device with only Gaode gets
 * "0","0","1". The static checks check package names and can be used on their own.
 */
package com.solnovio.web.protocol;

import com.renmetor.utils.UrlParser;
import com.dorvilin.base.frame.activity.ActivityFrame;
import com.dorvilin.base.utils.AndroidInfoUtils;
import com.solnovio.web.SoonWebController;

public class ProtocolCheckExistMap extends NativeApiProtocol {
	public static String key() {
		return NativeApiProtocol.NativeApi + "checkExistMap";
	}

	@Override
	public String host() {
		return "checkExistMap";
	}


	@Override
	public void handleUrl(ActivityFrame frame, UrlParser  urlParser, SoonWebController helper) {
		helper.loadJs(urlParser.getParam("callback"),
				hasBaiduMap() ? "1" : "0",
				hasTencent() ? "1" : "0",
				hasGaode() ? "1" : "0");
	}

	public static boolean hasBaiduMap() {
		return AndroidInfoUtils.checkPackage("com.baidu.BaiduMap");
	}

	public static boolean hasTencent() {
		return AndroidInfoUtils.checkPackage("com.tencent.map");
	}

	public static boolean hasGaode() {
		return AndroidInfoUtils.checkPackage("com.autonavi.minimap");
	}

}
