/*
 * Gson deserializer that reads a JSON number as epoch milliseconds and wraps it in a
 * java.util.Date; non-primitive input throws.
 */
package com.solnovio.usercenter.util;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;
import java.util.Date;

public class UtilDateDeserializer implements JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) {
        return new Date(json.getAsJsonPrimitive().getAsLong());
    }

}
