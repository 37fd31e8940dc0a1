package com.base.util.net;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Server JSON to beans.
 */
public class BeanUtil {
    private static final Gson GSON = new Gson();

    /**
     * A JSON array (or one object) as a list of clazz; null when the text is no JSON or clazz is
     * null.
     */
    public static List antiSerializationJsonString(String json, Class clazz) {
        if (json == null || clazz == null) {
            return null;
        }
        try {
            JsonElement element = JsonParser.parseString(json);
            List<Object> list = new ArrayList<>();
            if (element.isJsonArray()) {
                JsonArray array = element.getAsJsonArray();
                for (JsonElement item : array) {
                    list.add(GSON.fromJson(item, clazz));
                }
            } else if (element.isJsonObject()) {
                list.add(GSON.fromJson(element, clazz));
            } else {
                return null;
            }
            return list;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
