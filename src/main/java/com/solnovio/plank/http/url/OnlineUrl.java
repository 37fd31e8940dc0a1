/*
 * Supplies the production endpoints for ITestUrl as fixed strings. updateUrl appends the update
 * path to the API base, and the version label prefixes the installed app's version name. Debug
 * output is off.
 */
package com.solnovio.plank.http.url;

import com.dorvilin.base.utils.AndroidInfoUtils;

/**
 *	好生活+生产环境地址
 */
public class OnlineUrl implements ITestUrl {

	@Override
	public String testName() {
		return "好生活+生产环境";
	}

	@Override
	public String getApiServerUrl() {
		return "http://api.example/jyo2o_web/";
	}

	@Override
	public String getApiServerUrlMall() {
		return "http://mall-api.example/mall/";
	}

	@Override
	public String updateUrl() {
		return getApiServerUrl() + "app/checkupdate.json";
	}

	@Override
	public String getMineMessageOnLine() {
		return "https://message.example/";
	}

	@Override
	public String getPushUrl() {
		return "http://push.example:9999";
	}

	@Override
	public String getVersionName() {
		return "好生活+生产 - " + AndroidInfoUtils.versionName();
	}

	@Override
	public boolean getLeoDebug() {
		return false;
	}
}
