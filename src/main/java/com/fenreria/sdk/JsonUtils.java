package com.fenreria.sdk;

import com.google.gson.JsonObject;

public class JsonUtils {

    /**
     * get string value from json object
     * @param jsonObject json object
     * @param key key
     * @return  String value
     */
    public static String getStringOrNull(JsonObject jsonObject, String key) {
        // Any exception while reading the value is swallowed, so callers get null instead of a
        // failure.
        if (jsonObject.has(key)) {
            try {
                return jsonObject.get(key).getAsString();
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
