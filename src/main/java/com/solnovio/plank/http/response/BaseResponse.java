/*
 * Models the common wrapper of a server reply: a result code, an upgrade flag, the server
 * timestamp and a message. syncPost runs a blocking POST, parses the body into this class and
 * keeps the raw text. convertData and convertList later read the payload under the "data" key from
 * that text as a typed bean or list. isSuccess also seeds ServerTime on success, so callers should
 * check it before relying on server time.
 */
package com.solnovio.plank.http.response;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.net.request.OkSyncPost;
import com.dorvilin.base.utils.GsonUtils;
import com.dorvilin.base.utils.ServerTime;
import com.dorvilin.base.utils.StringUtils;

import java.util.ArrayList;

/**
 *	网络请求基类数据结构
 */
public class BaseResponse {
	public int opercode = 0; // 1:需要升级
	/**
	 * Starts at -1, so a reply whose JSON lacks a code never matches ErrorCode.OK (100).
	 */
	public int code = -1;
	public long now;
	public String msg;

	/**
	 * Raw JSON body, set only by syncPost; without it convertData and convertList have nothing to
	 * parse.
	 */
	private String responseResult;

	public boolean isSuccess() {
		boolean result = code == ErrorCode.OK;
		if (result) {
			// Side effect: each successful check re-seeds the shared server clock with this
			// reply's now value.
			ServerTime.getInstance().init(now);
		}
		return result;
	}

	public boolean shouldUpdate() {
		return opercode == ErrorCode.ZZOK;
	}

	public String getErrorMsg() {
		return msg;
	}

	public static BaseResponse syncPost(String url, HttpRequestParams params) {
		String result = OkSyncPost.create(url).setReqeustParams(params).start().getResult();
		BaseResponse response = null;
		try {
			// An empty or missing body returns null before any parsing.
			if (!StringUtils.isNotEmpty(result))
				return null;

			response = GsonUtils.jsonToBean(result, BaseResponse.class);
            response.responseResult = result;
		} catch(Exception e) {
			e.printStackTrace();
		}

		// Null when the body was empty or parsing threw.
		return response;
	}

	public <T> T convertData(Class c) {
		T t = null;
		try {
            // Gives null unless the key exists and holds non-empty text; any exception is printed
            // and also gives null.
            if (GsonUtils.hasKey(responseResult, ErrorCode.DATA)) {
                String data = GsonUtils.optString(responseResult, ErrorCode.DATA);
                if (StringUtils.isNotEmpty(data))
                    t = (T) GsonUtils.toBean(data, c);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return t;
	}

	public <T> ArrayList<T> convertList(Class c) {
		ArrayList<T> list = null;
		try {
            // Follows the same rules as convertData, but the text is parsed as a list of c.
            if (GsonUtils.hasKey(responseResult, ErrorCode.LIST)) {
                String data = GsonUtils.optString(responseResult, ErrorCode.LIST);
                if (StringUtils.isNotEmpty(data))
                    list = (ArrayList<T>) GsonUtils.toList(data, c);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}

		return list;
	}

	public static class ErrorCode {
		public static final int OK = 100;
		public static final int ZZOK = 1;	// 需要升级

        public static final String DATA = "data";
        public static final String LIST = "data";
	}
}
