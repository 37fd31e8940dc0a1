package com.solnovio.plank.http.url;

/**
 *	调试接口类
 */
public interface ITestUrl {
	/**环境名字*/
	String testName();

	/**api接口*/
	String getApiServerUrl();

	/**mall api接口*/
	String getApiServerUrlMall();

	/**升级接口*/
	String updateUrl();

	/**消息地址*/
	String getMineMessageOnLine();

	/**推送地址*/
	String getPushUrl();

	/**版本号,显示名字*/
	String getVersionName();

	/**app leo库输出调试开关*/
	boolean getLeoDebug();
}
