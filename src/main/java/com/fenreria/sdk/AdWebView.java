/*
 * Extends JsBridgeWebView with a bridge handler that, once attach has registered it, answers a
 * page's "close" call with an empty JSON result and then calls the listener's onMarketOpened.
 * startLoad records the requested url as startOriginUrl after the parent has begun loading it.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;

import com.fenreria.sdk.core.webview.jsbridge.JsHandler;
import com.fenreria.sdk.core.webview.jsbridge.JsMethod;
import com.fenreria.sdk.core.webview.jsbridge.JsRequest;
import com.fenreria.sdk.core.webview.jsbridge.JsResult;
import com.google.gson.JsonObject;

/**
 * Adds a page-callable "close" method on top of JsBridgeWebView.
 */
public class AdWebView extends JsBridgeWebView {

    public final JsHandler jsBridge = new BrowserJsHandler() {
        @JsMethod(name = "close", permission = 0L)
        public void onClose(JsRequest req) {
            JsBridgeWebView view = AdWebView.this;
            // Without a listener the call is neither answered nor forwarded, so the page gets no
            // response.
            if (view.listener != null) {
                JsResult res = JsResult.fromJson(new JsonObject());
                // The page is answered before the listener runs, so the reply is sent even if
                // onMarketOpened throws.
                req.responder.send(res);
                view.listener.onMarketOpened();
            }
        }
    };

    public AdWebView(Context context) {
        super(context);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void attach(Activity activity, View progressContainer, ProgressBar progressBar) {
        super.attach(activity, progressContainer, progressBar);
        // The handler is registered after the parent's attach has run, once per attach call.
        registerJsBridge((BrowserJsHandler) jsBridge);
    }

    @Override
    public final void startLoad(String url) {
        super.startLoad(url);
        // Set only after the parent has started the load, so any code that super.startLoad runs
        // still sees the previous value.
        startOriginUrl = url;
    }

    @Override
    public final void destroy() {
        super.destroy();
    }

    public abstract static class BaseEventListener implements JsBridgeWebView.PageEventListener {}

}
