/*
 * Wraps android.net.Uri to pull the scheme, host and non-empty query parameters out of a URL
 * string into fields that the getters read. Until setUrl or the one-argument constructor runs, the
 * getters see empty strings and a null map. Each parse resets the scheme and host and clears the
 * map, so values from an earlier URL do not linger. Parameter getters fall back to "" or to a
 * caller default.
 */
package com.renmetor.utils;

import android.net.Uri;

import com.dorvilin.base.utils.NumberUtils;
import com.dorvilin.base.utils.StringUtils;

import java.util.HashMap;
import java.util.Set;

public class UrlParser {
    private String scheme = "";
    private String host = "";
    private String url = "";
    private HashMap<String, String> params;

    public void setUrl(String url) {
        this.url = url;
        parseUrl();
    }

    public UrlParser(String url) {
        this.url = url;
        parseUrl();
    }

    public UrlParser() {
    }

    private void parseUrl() {
        try {
            // 解析前将+替换为全角＋
            Uri uri = Uri.parse(url.replace("+", "＋"));
            this.scheme = "";
            this.host = "";
            setScheme(uri.getScheme());
            setHost(uri.getHost());
            Set<String> params = uri.getQueryParameterNames();
            // The map is cleared in place, so a map handed out earlier by getParams sees the new
            // contents.
            if (this.params != null) {
                this.params.clear();
            }
            if (params != null && !params.isEmpty()) {
                if (this.params == null) {
                    this.params = new HashMap<String, String>();
                }
                for (String key : params) {
                    if (StringUtils.isNotEmpty(key)) {
                        String value = uri.getQueryParameter(key);
                        // A parameter with an empty value, as in "?a=", is not stored, so hasParam
                        // reports false for it.
                        if (StringUtils.isNotEmpty(value)) {
                            this.params.put(key, value);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    private void setHost(String host) {
        if (StringUtils.isNotEmpty(host)) {
            this.host = host;
        }
    }

    /**
     * A null or empty scheme keeps the current value, which parseUrl has reset to "".
     */
    private void setScheme(String scheme) {
        if (StringUtils.isNotEmpty(scheme)) {
            this.scheme = scheme;
        }
    }

    public String getHost() {
        return host;
    }

    public String getScheme() {
        return scheme;
    }

    public boolean hasParam(String key) {
        return params != null && StringUtils.isNotEmpty(key) && params.containsKey(key);
    }

    public int getIntParam(String key, int def) {
        // Reads through getParam, so a missing key reaches NumberUtils as "".
        return NumberUtils.toInt(getParam(key), def);
    }

    public String getParam(String key) {
        return hasParam(key) ? params.get(key) : "";
    }

    public String getParamOrDefault(String key, String def) {
        return hasParam(key) ? params.get(key) : def;
    }

    public int getIntParamOrZero(String key) {
        return getIntParam(key, 0);
    }

    /**
     * Returns the live map, which stays null if no parsed URL ever had parameters.
     */
    public HashMap<String, String> getParams() {
        return params;
    }

    public String getUrl() {
        return url;
    }
}
