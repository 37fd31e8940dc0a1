package com.dorvilin.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvilin.BaseApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SharedPreferences 存储: SPUtils.get(fileName) gives the store of one preferences file.
 * Objects and lists are kept as json text. A value read as another type than it was written is
 * converted where it can be ("12" read as int gives 12), else the default comes back.
 */
public class SPUtils {

    private static final Map<String, SPUtils> CACHE = new ConcurrentHashMap<>();

    private final SharedPreferences sp;

    private SPUtils(String fileName) {
        sp = BaseApp.getApp().getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static SPUtils get(String fileName) {
        SPUtils spUtils = CACHE.get(fileName);
        if (spUtils == null) {
            spUtils = new SPUtils(fileName);
            CACHE.put(fileName, spUtils);
        }
        return spUtils;
    }

    /**
     * Removes the preferences file itself, with everything in it.
     */
    public static void deleteFile(Context context, String fileName) {
        get(fileName).clear();
        CACHE.remove(fileName);
        context.deleteSharedPreferences(fileName);
    }

    public boolean hasKey(String key) {
        return sp.contains(key);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    public void clear() {
        sp.edit().clear().apply();
    }

    public void write(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void write(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void write(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void write(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public void write(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * Keeps the object as json; null removes the key.
     */
    public void writeObject(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            write(key, GsonUtils.toJson(value));
        }
    }

    /**
     * Keeps the list as a json array; null removes the key.
     */
    public void writeList(String key, List<?> list) {
        writeObject(key, list);
    }

    private Object value(String key) {
        return key == null ? null : sp.getAll().get(key);
    }

    public String readString(String key) {
        return readString(key, "");
    }

    public String readString(String key, String defValue) {
        Object value = value(key);
        return value == null ? defValue : String.valueOf(value);
    }

    public int readInt(String key) {
        return readInt(key, 0);
    }

    public int readInt(String key, int defValue) {
        Object value = value(key);
        if (value instanceof java.lang.Number) {
            return ((java.lang.Number) value).intValue();
        }
        return value instanceof String ? NumberUtils.toInt((String) value, defValue) : defValue;
    }

    public boolean readBoolean(String key) {
        return readBoolean(key, false);
    }

    public boolean readBoolean(String key, boolean defValue) {
        Object value = value(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value instanceof String ? NumberUtils.toBool((String) value) : defValue;
    }

    /**
     * The object written by writeObject, or null when there is none or it does not read as clazz.
     */
    public <T> T readObject(String key, Class<T> clazz) {
        return GsonUtils.toBean(readString(key, null), clazz);
    }

    /**
     * The list written by writeList (or a list written by writeObject); empty when there is none.
     */
    public <T> ArrayList<T> readList(String key, Class<T> clazz) {
        return (ArrayList<T>) GsonUtils.toList(readString(key, null), clazz);
    }
}
