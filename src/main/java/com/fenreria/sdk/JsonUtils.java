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
        if (jsonObject.w(key)) {
            try {
                return jsonObject.t(key).n();
            } catch (Exception ignored) {
            }
        }
        return null;
    }
}
