/*
 * Base endpoint strings; the two test ones are read from TestUrlHelper once, at class load, and
 * keep that value after switchUrlMode.
 */
package com.solnovio.plank.http.url;

public class BaseUrl {
	public static final String ZZ_URL			= "https://service.example/";
	public static final String TEST_URL			= TestUrlHelper.getApiUrl().getApiServerUrl();
	public static final String TEST_MALL_URL	= TestUrlHelper.getApiUrl().getApiServerUrlMall();
}
