/*
 * Static switch for the server environment and some debug settings kept in the URL config
 * preferences. getApiUrl lazily builds one ITestUrl and caches it in mCurrentUrl. switchUrlMode
 * writes the mode and clears the cache, so the next getApiUrl rebuilds it. Since isDebug returns
 * false, init builds OnlineUrl, the share type reads 0 and getVersionName gives the plain version
 * name.
 */
package com.solnovio.plank.http.url;

import com.dorvilin.base.utils.AndroidInfoUtils;
import com.solnovio.plank.sharedprefer.SpHelper;

public class TestUrlHelper {
	private static final String URL_MODE = "URL_MODE";
	private static final String WECHAT_MINI_SHARE_TYPE = "WECHAT_MINI_SHARE_TYPE";
	private static final String ANALY_DEBUG_MODE = "ANALY_DEBUG_MODE";

	public interface UrlMode {
		String ONLINE = "online";
		String YSC_TEST = "ysc";
	}

	private TestUrlHelper() {
		//没有必要实现
	}

	/**
	 * Cached environment; null before the first getApiUrl or debug getVersionName, and again after
	 * clean.
	 */
	private static ITestUrl mCurrentUrl;

	public static void switchUrlMode(String urlMode) {
		SpHelper.getUrlConfig().write(URL_MODE, urlMode);
		clean();
	}

	public static void setCurrentShareWechatMiniType(int type) {
		SpHelper.getUrlConfig().write(WECHAT_MINI_SHARE_TYPE, type);
	}

	public static int getCurrentShareWechatMiniType() {
		// Outside debug, the stored value is ignored and 0 is returned.
		if (isDebug()) {
			return SpHelper.getUrlConfig().readInt(WECHAT_MINI_SHARE_TYPE, 0);
		}

		return 0;
	}

	/**设置Leo打印日志*/
	public static void setAnalyDebugMode(int mode) {
		SpHelper.getUrlConfig().write(ANALY_DEBUG_MODE, mode);
	}

	/**获取Leo打印日志：默认屏蔽*/
	public static int getAnalyDebugMode() {
		// Defaults to 1 when nothing has been stored.
		return SpHelper.getUrlConfig().readInt(ANALY_DEBUG_MODE, 1);
	}

	public static void clean() {
		mCurrentUrl = null;
	}

	public static boolean isDebug() {
		return false;
	}

	/**是否显示调试入口*/
	public static boolean showSwitchEntrance() {
		return isDebug();
	}

	public static boolean isOnlineApi() {
		// Does not call init, so it is false until something has built the cache.
		return mCurrentUrl != null && mCurrentUrl instanceof OnlineUrl;
	}

	private static void init() {
		if (mCurrentUrl == null) {
			if (isDebug()) {
				String working = SpHelper.getUrlConfig().readString(URL_MODE, UrlMode.ONLINE);
				if (UrlMode.ONLINE.equals(working)) {
					mCurrentUrl = new YscUrl();
				} else {
					mCurrentUrl = new OnlineUrl();
				}
			} else {
				mCurrentUrl = new OnlineUrl();
			}
		}
	}

	public static ITestUrl getApiUrl() {
		init();

		return mCurrentUrl;
	}

	public static String getVersionName() {
		String versionName = String.format("%1$s", AndroidInfoUtils.versionName());
		if (isDebug()) {
			init();
			versionName = mCurrentUrl.getVersionName();
		}

		return versionName;
	}
}
