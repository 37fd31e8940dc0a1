/*
 * Builds an ad hoc request from caller-supplied key-value pairs and files on top of the common
 * parameters from BaseRequest. Each put method returns the request for chaining and silently skips
 * an empty key or value, so putting an empty value never removes an earlier one. Numeric puts
 * convert their value to a string and pass it through put(String, String).
 */
package com.solnovio.plank.http.request;

import android.text.TextUtils;

import com.dorvilin.base.net.HttpRequestParams;
import com.dorvilin.base.utils.NumberUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class SimpleRequest extends BaseRequest {


    public static SimpleRequest get() {
        return new SimpleRequest();
    }

    /**
     * Left empty because the put methods write every value directly into mParams.
     */
    @Override
    public void addRequestParams(HttpRequestParams mParams) {

    }

    public SimpleRequest put(String key, String value) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            mParams.putParams(key, value);
        }
        return this;
    }
    public SimpleRequest putFile(String key, String path) {
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(path)) {
            mParams.putFile(key, path);
        }
        return this;
    }

    public SimpleRequest putFiles(String key, List<File> files) {
        if (!TextUtils.isEmpty(key) && files != null && !files.isEmpty()) {
            mParams.putFiles(key, files);
        }
        return this;
    }

    /**
     * Dispatches each entry on its runtime type. Only Integer, Long, String and Double values are
     * sent; null values and any other type, such as Boolean, are skipped.
     */
    public SimpleRequest putMap(Map<String, Object> map) {
        if (map != null && !map.isEmpty()) {
            for (Map.Entry<String, Object> entry: map.entrySet()) {
                Object value = entry.getValue();
                if (value != null) {
                    if (value instanceof Integer) {
                        put(entry.getKey(), (int)value);
                    }
                    if (value instanceof Long) {
                        put(entry.getKey(), (long)value);
                    }
                    if (value instanceof String) {
                        put(entry.getKey(), (String)value);
                    }
                    if (value instanceof Double) {
                        put(entry.getKey(), (double)value);
                    }
                }
            }
        }
        return this;
    }
    public SimpleRequest put(String key, long value) {
        return put(key, String.valueOf(value));
    }

    public SimpleRequest put(String key, int value) {
        return put(key, String.valueOf(value));
    }

    public SimpleRequest put(String key, double value) {
        return put(key, NumberUtils.toString(value));
    }


}
