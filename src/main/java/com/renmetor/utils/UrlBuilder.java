/*
 * Serves two separate uses. parse splits a string at '#' into a base and key=value pairs joined by
 * '&', which getBaseUrl, getParam and hasParam then read. create keeps a URL to which addParam
 * queues pairs that build appends as a query string. The parsed map and the queued map never meet:
 * a parsed instance keeps url as "", so its build returns "" plus any added pairs.
 * appendAccessToken is a standalone static helper.
 */
package com.renmetor.utils;

import android.text.TextUtils;

import com.dorvilin.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class UrlBuilder {
    private Map<String, String> extraParams = null;
    private Map<String, String> queryParams;
    private String baseUrl;
    private String url = "";
    /**
     * Set only by the parsing constructor's catch; isValid reports its negation.
     */
    private boolean error = false;

    private UrlBuilder() {
        baseUrl = "";
    }

    // 解析'#'之后的key=value&...参数
    private UrlBuilder(String url) {
        baseUrl = "";
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            int index = url.indexOf("#");
            String query_param_str = url.substring(index + 1);
            // Without a '#', index is -1 and this substring throws, so the catch sets error and
            // baseUrl stays "".
            baseUrl = url.substring(0, index);
            while (!TextUtils.isEmpty(query_param_str)) {
                index = query_param_str.indexOf("=");
                // Text after the last pair that has no '=' ends parsing, and that text is dropped.
                if (index == -1) {
                    return;
                }
                String param_key = query_param_str.substring(0, index);
                int p_index = query_param_str.indexOf("&");
                // For "a&b=1" the first '=' lies after the '&', so "a" is skipped and parsing
                // resumes at "b=1".
                if (p_index != -1 && p_index < index) {
                    // A bare flag without '=' before the next '&' is skipped.
                    query_param_str = query_param_str.substring(p_index + 1);
                    continue;
                }
                String param_val = "";
                // For "x#a=1&b=2" the first pass stores a=1 and keeps "b=2". The second stores b=2
                // and sets the rest to null, which ends the loop.
                if (p_index == -1) {
                    param_val = query_param_str.substring(index + 1);
                    query_param_str = null;
                } else {
                    param_val = query_param_str.substring(index + 1, p_index);
                    query_param_str = query_param_str.substring(p_index + 1);
                }
                if (queryParams == null) {
                    queryParams = new HashMap<>();
                }
                // A pair like "=v" is dropped, though the map has already been created. A repeated
                // key keeps its last value.
                if (!TextUtils.isEmpty(param_key)) {
                    queryParams.put(param_key, param_val);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            error = true;
        }
    }

    public static UrlBuilder parse(String url) {
        return new UrlBuilder(url);
    }

    public static UrlBuilder create(String url) {
        UrlBuilder builder = new UrlBuilder();
        builder.url = url == null ? "" : url;
        return builder;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getParam(String key) {
        // A missing key yields "" rather than null.
        return hasParam(key) ? queryParams.get(key) : "";
    }

    public boolean hasParam(String key) {
        if (!TextUtils.isEmpty(key) && queryParams != null) {
            return queryParams.containsKey(key);
        }
        return false;
    }

    public UrlBuilder addParam(String key, String val) {
        // Pairs with an empty key or value are ignored, not queued.
        if (StringUtils.isNotEmpty(key) && StringUtils.isNotEmpty(val)) {
            if (extraParams == null) {
                extraParams = new HashMap<>();
            }
            extraParams.put(key, val);
        }
        return this;
    }

    public String build() {
        String rst_url = url;
        if (extraParams != null && !extraParams.isEmpty()) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                // The first appended pair opens the query with '?' unless the URL already has one.
                // HashMap order decides the pair order, and keys and values go in unencoded.
                if (rst_url.contains("?")) {
                    rst_url = String.format("%1$s&%2$s=%3$s", rst_url, entry.getKey(), entry.getValue());
                } else {
                    rst_url = String.format("%1$s?%2$s=%3$s", rst_url, entry.getKey(), entry.getValue());
                }
            }
        }
        return rst_url;
    }

    public boolean isValid() {
        return !error;
    }

    public static String appendAccessToken(String url, String token) {
        if (url == null || url.isEmpty())
            return "";
        // Any URL containing "http" anywhere passes, so the "https" check adds nothing.
        // javascript: URLs come back unchanged.
        if ((!url.contains("http") && !url.contains("https")) || url.contains("javascript:"))
            return url;
        if (TextUtils.isEmpty(token))
            return url;
        if (url.contains("?"))
            return url + "&access_token=" + token;
        return url + "?access_token=" + token;
    }
}
