/*
 * Parses JSON into the given Type with a fresh Gson per call that uses UtilDateDeserializer for
 * Date fields and the "yyyyMMddhhmmss" date pattern.
 */
package com.solnovio.usercenter.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Date;

public class UserCenterGsonUtil {

    public static <T> T fromJson(String json, Type type) {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Date.class, new UtilDateDeserializer())
                .setDateFormat("yyyyMMddhhmmss").create();
        return gson.fromJson(json, type);

    }
}
