package com.fenreria.sdk.core.webview.jsbridge;

import android.app.Activity;
import android.text.TextUtils;

import com.fenreria.sdk.JsBridgeWebView;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

/**
 * One call from a page: {"method": name, "params": {...}, "callback": js function}. The reply goes
 * to the callback through responder.
 */
public class JsRequest {
    public final Activity activity;
    public final String url;
    public final String method;
    public final JsonObject params;
    public final Responder responder;

    public JsRequest(Activity activity, JsBridgeWebView webView, String url, String method, JsonObject params, String callback) {
        this.activity = activity;
        this.url = url;
        this.method = method;
        this.params = params;
        this.responder = new Responder(webView, callback);
    }

    @Override
    public String toString() {
        return "JsRequest(url=" + url + ", method=" + method + ", params=" + params + ", callback=" + responder.callback + ")";
    }

    /**
     * Calls the page's callback function with the result object; without a callback nothing is
     * sent. Must run on the UI thread.
     */
    public static class Responder {
        public final WeakReference<JsBridgeWebView> webViewRef;
        public final String callback;

        public Responder(JsBridgeWebView webView, String callback) {
            this.webViewRef = new WeakReference<>(webView);
            this.callback = callback;
        }

        public final void send(JsResult result) {
            JsBridgeWebView webView = webViewRef.get();
            if (webView == null || webView.destroyed || TextUtils.isEmpty(callback)) {
                return;
            }
            webView.callJs(callback, result.toJson());
        }
    }
}
