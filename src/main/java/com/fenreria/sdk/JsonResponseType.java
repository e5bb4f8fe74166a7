/*
 * Turns a parsed JSON tree into an object of a given class, first stepping down through an
 * optional chain of object keys. One shared Gson, built once in the static block, does the
 * mapping; ResponseParser calls parseElement with the whole response root on success.
 */
package com.fenreria.sdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public class JsonResponseType<T> implements Callback<T> {
    public static final Gson gson;
    public final Class<T> type;
    public final String[] path;

    public JsonResponseType(Class<T> type) {
        this(type, new String[0]);
    }

    public JsonResponseType(Class<T> type, String... path) {
        this.type = type;
        this.path = path;
    }

    public final T parseElement(JsonElement elem) {
        JsonElement result = elem;

        String[] paths = this.path;
        if (paths != null && paths.length > 0) {
            // Each key descends one level: path {"data","ad"} on {"code":0,"data":{"ad":{...}}}
            // yields the inner ad object. A missing middle key leaves null, and the next step then
            // throws outside the try, so that error is not rewrapped.
            for (String key : paths) {
                JsonObject obj = result.getAsJsonObject();
                result = obj.get(key);
            }
        }

        T response;
        // A null result, as from a missing last key or JSON null, is reported with the whole
        // pretty-printed input. Every failure inside the try leaves as a JsonParseException
        // holding only the message.
        try {
            response = gson.fromJson(result, type);
            if (response == null) {
                throw new JsonParseException("json parse error: \n" + (new GsonBuilder()).setPrettyPrinting().create().toJson(elem));
            } else {
                return response;
            }
        } catch (Exception e) {
            throw new JsonParseException(e.getMessage());
        }
    }

    static {
        // Underscore naming covers fields without @SerializedName; AdvertData and its subclasses
        // go through AdTypeAdapter instead of reflection.
        gson = (new GsonBuilder())
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeHierarchyAdapter(AdvertData.class, new AdTypeAdapter())
                .create();
    }
}
