package com.dorvilin.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Json 工具 (Gson). Reading never throws: text that is no json, or json of another shape, gives
 * null beans, empty lists and "" / 0 values.
 */
public class GsonUtils {

    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Builds a json object from key, value pairs:
     * toJson("a", "1", "b", 2) gives {"a":"1","b":2}. A key without a value is left out.
     */
    public static String toJson(Object... keyValues) {
        JsonObject object = new JsonObject();
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            object.add(String.valueOf(keyValues[i]), GSON.toJsonTree(keyValues[i + 1]));
        }
        return GSON.toJson(object);
    }

    /**
     * @return the bean, or null for empty or unreadable json
     */
    public static <T> T toBean(String json, Class<T> clazz) {
        if (StringUtils.isEmpty(json) || clazz == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return toBean(json, clazz);
    }

    public static <T> T jsonToBean(String json, Class<T> clazz) {
        return toBean(json, clazz);
    }

    /**
     * Reads a json array into an ArrayList of clazz; empty or unreadable json gives an empty list.
     */
    public static <T> List<T> toList(String json, Class<T> clazz) {
        ArrayList<T> list = new ArrayList<>();
        JsonElement element = parse(json);
        if (element == null || !element.isJsonArray() || clazz == null) {
            return list;
        }
        JsonArray array = element.getAsJsonArray();
        try {
            for (JsonElement item : array) {
                list.add(GSON.fromJson(item, clazz));
            }
        } catch (RuntimeException e) {
            list.clear();
        }
        return list;
    }

    /**
     * Reads a json object into a map in key order. Values that are texts or numbers come back as
     * their text ({"a":1} gives "a" -> "1"), objects and arrays as their json text, json null as
     * null. Empty or unreadable json gives an empty map.
     */
    @SuppressWarnings("unchecked")
    public static <T> Map<String, T> jsonToMap(String json) {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        JsonObject object = parseObject(json);
        if (object != null) {
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                map.put(entry.getKey(), text(entry.getValue()));
            }
        }
        return (Map<String, T>) map;
    }

    public static boolean hasKey(String json, String key) {
        JsonObject object = parseObject(json);
        return object != null && key != null && object.has(key);
    }

    /**
     * The value under key as text: a json text without its quotes, a number or boolean as
     * written, an object or array as json text. Missing keys and json null give "".
     */
    public static String optString(String json, String key) {
        JsonElement value = value(json, key);
        String text = text(value);
        return text == null ? "" : text;
    }

    /**
     * The value under key as int ({"code":100} and {"code":"100"} both give 100); missing or
     * unreadable values give 0.
     */
    public static int optInt(String json, String key) {
        return NumberUtils.toInt(optString(json, key), 0);
    }

    public static long optLong(String json, String key) {
        return NumberUtils.toLong(optString(json, key));
    }

    private static JsonElement parse(String json) {
        if (StringUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonParser.parseString(json);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonObject parseObject(String json) {
        JsonElement element = parse(json);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    private static JsonElement value(String json, String key) {
        JsonObject object = parseObject(json);
        return object == null || key == null ? null : object.get(key);
    }

    private static String text(JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return null;
        }
        if (value.isJsonPrimitive()) {
            return value.getAsString();
        }
        return value.toString();
    }
}
