/*
 * Base class for handlers of nativeapi URLs that fixes the scheme and leaves host() and handleUrl
 * to subclasses. Its static checks work on raw strings.
 */
package com.solnovio.web.protocol;

import com.dorvilin.base.utils.StringUtils;
import com.solnovio.web.interfaces.IWebProtocol;

public abstract class NativeApiProtocol implements IWebProtocol {
	public static final String NativeApi = "nativeapi";

	@Override
	public String scheme() {
		return NativeApi;
	}


	public static boolean isNativeApi(String data) {
		return StringUtils.isNotEmpty(data) && data.startsWith(NativeApi);
	}

	public static boolean isTitleBar(String data) {
		return StringUtils.isNotEmpty(data) && data.toLowerCase().startsWith(NativeApi + "://titlebar?");
	}
}
