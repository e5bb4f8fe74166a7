/*
 * Carries the reply to a page call and converts it to and from the JSON object that is handed to
 * the page's callback.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Reply to a page's call: code 0 with optional data, or an error code and message.
 */
public class JsResult {
    public final int code;
    public final String msg;
    public final JsonObject data;

    public JsResult(int code, String msg, JsonObject data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public static JsResult success(JsonObject data) {
        return new JsResult(0, "success", data);
    }

    public static JsResult error(int code, String msg) {
        return new JsResult(code, msg, null);
    }

    /**
     * Reads {"code", "msg", "data"}; a missing code counts as 0, success.
     */
    public static JsResult fromJson(JsonObject json) {
        JsonElement code = json.get("code");
        JsonElement msg = json.get("msg");
        JsonElement data = json.get("data");
        // A code that is a non-numeric string, such as "x", makes getAsInt throw. A data value
        // that is not an object becomes null.
        return new JsResult(code != null && code.isJsonPrimitive() ? code.getAsInt() : 0,
                msg != null && msg.isJsonPrimitive() ? msg.getAsString() : null,
                data != null && data.isJsonObject() ? data.getAsJsonObject() : null);
    }

    public final JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("code", code);
        // msg is always written, as JSON null when absent, while a null data is left out: error(3,
        // "x") gives {"code":3,"msg":"x"}.
        json.addProperty("msg", msg);
        if (data != null) {
            json.add("data", data);
        }
        return json;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
