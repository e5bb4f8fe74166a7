/*
 * Turns an HTTP outcome into one call on a SingleCallback: onSuccess with a parsed object, or
 * onFailure with a code, message and raw body. handleError covers thrown errors and non-200
 * statuses. parseBody covers 200 replies and reads an application code from the JSON before
 * handing the root to the stored JsonResponseType.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

class ResponseParser<T> {
    public final Callback<T> converter;
    public final SingleCallback<T> listener;

    public ResponseParser(JsonResponseType converter, SingleCallback listener) {
        this.converter = converter;
        this.listener = listener;
    }

    public final void handleError(HttpClient.Response<String> response, Throwable error) {
        SingleCallback<T> listener = this.listener;
        if (listener != null) {
            // A null response, as ErrorHandler always passes, gives status -1, so only the timeout
            // and fallback branches below can match.
            int httpStatus = response != null ? response.code : -1;
            String content = response != null ? response.body : null;
            int code;
            String message;
            // For example, a 404 response maps to -1005 and a 503 maps to -1002, both with an
            // empty message and the response body as content.
            if (httpStatus >= 400 && httpStatus < 500) {
                code = -1005;
                message = "";
            } else if (httpStatus >= 500 && httpStatus < 600) {
                code = -1002;
                message = "";
            } else if (error != null && error.getMessage() != null && error.getMessage().toLowerCase().contains("timeout")) {
                code = -1003;
                message = "";
            } else {
                code = -1001;
                message = error != null ? error.getMessage() : "";
            }

            listener.onFailure(code, message, content);
        }
    }

    public final void parseBody(String body) {
        SingleCallback<T> listener = this.listener;
        try {
            // A body that is not a JSON object makes getAsJsonObject throw, which lands in the
            // outer catch as -1000.
            JsonElement root = JsonParser.parseString(body);
            JsonObject json = root.getAsJsonObject();

            int appCode;
            // "code" takes priority over "ret", and with neither present the reply counts as
            // failure -1000; e.g. {"ret":3,"msg":"busy"} reports onFailure(3, "busy", body).
            if (json.has("code")) {
                appCode = json.get("code").getAsInt();
            } else if (json.has("ret")) {
                appCode = json.get("ret").getAsInt();
            } else {
                appCode = -1000;
            }

            if (appCode == 0) {
                if (listener != null) {
                    // The whole root goes to the converter, which walks its own key path; if that
                    // parsing or onSuccess itself throws, the outer catch reports -1000 instead.
                    listener.onSuccess((T) ((JsonResponseType) this.converter).parseElement(root));
                }
            } else {
                String message = null;
                // Takes the first non-empty value of user_msg, message, msg and error. A
                // non-primitive field throws here, which ends the search with whatever was found
                // so far, possibly null.
                try {
                    if (json.has("user_msg")) {
                        message = json.get("user_msg").getAsString();
                    }

                    if (TextUtils.isEmpty(message) && json.has("message")) {
                        message = json.get("message").getAsString();
                    }

                    if (TextUtils.isEmpty(message) && json.has("msg")) {
                        message = json.get("msg").getAsString();
                    }

                    if (TextUtils.isEmpty(message) && json.has("error")) {
                        message = json.get("error").getAsString();
                    }
                } catch (Exception ignored) {
                }

                if (listener != null) {
                    listener.onFailure(appCode, message, body);
                }
            }
        } catch (Exception e) {
            if (listener != null) {
                // Any parse or callback failure reports -1000 with a fixed message and the raw
                // body.
                listener.onFailure(-1000, "Gửi yêu cầu thất bại", body);
            }
        }
    }
}
