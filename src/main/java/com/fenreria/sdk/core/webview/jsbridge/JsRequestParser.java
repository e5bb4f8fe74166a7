/*
 * Turns the JSON text a page sends into a JsRequest. It throws JsRequestException when the text is
 * not a JSON object or has no usable method.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import android.app.Activity;

import com.fenreria.sdk.JsBridgeWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class JsRequestParser {

    /**
     * A request needs a method name; params default to an empty object and callback to none.
     */
    public final JsRequest parse(Activity activity, JsBridgeWebView webView, String url, String json) throws JsRequestException {
        JsonObject root;
        try {
            // Syntax errors and a root that is not an object, such as an array, both end in this
            // one bad-request error.
            root = JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            throw new JsRequestException("bad request: " + json);
        }
        JsonElement method = root.get("method");
        // A numeric method passes because getAsString converts it: {"method":5} yields the method
        // name "5".
        if (method == null || !method.isJsonPrimitive() || method.getAsString().isEmpty()) {
            throw new JsRequestException("no method: " + json);
        }
        JsonElement params = root.get("params");
        JsonElement callback = root.get("callback");
        return new JsRequest(activity, webView, url, method.getAsString(),
                params != null && params.isJsonObject() ? params.getAsJsonObject() : new JsonObject(),
                callback != null && callback.isJsonPrimitive() ? callback.getAsString() : null);
    }
}
