/*
 * Exposes actions to web page scripts through the JS bridge. Each method carrying a JsMethod
 * annotation reads its arguments from the request's JSON params, acts outside the web view, and
 * replies through request.responder. The four opener methods share one shape. They return without
 * any reply when the request has no activity. They reply with error code -1 when the "url" param
 * is null or empty. Otherwise they report whether the open attempt worked. getSupportJsb lets a
 * page find out which bridge names this handler answers to by reflecting over its own annotated
 * methods.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.fenreria.sdk.core.DeepLinkOpener;
import com.fenreria.sdk.core.webview.jsbridge.JsHandler;
import com.fenreria.sdk.core.webview.jsbridge.JsMethod;
import com.fenreria.sdk.core.webview.jsbridge.JsRequest;
import com.fenreria.sdk.core.webview.jsbridge.JsResult;
import com.google.gson.JsonObject;

import java.lang.reflect.Method;

public class BrowserJsHandler extends JsHandler {
    public BrowserJsHandler() {
    }

    @JsMethod(name = "openDeeplink", permission = 0L)
    public void openDeeplink(JsRequest request) {
        Activity activity = request.activity;
        // No reply is sent in this case, so the page's callback is left unanswered; the other
        // openers behave the same way.
        if (activity == null) {
            return;
        }
        JsonObject params = request.params;
        String deeplinkPackage = JsonUtils.getStringOrNull(params, "url");
        // TextUtils.isEmpty treats a null value and an empty string alike, so both get the "url is
        // empty." reply.
        if (TextUtils.isEmpty(deeplinkPackage)) {
            request.responder.send(JsResult.error(-1, "url is empty."));
            return;
        }

        // Only the boolean result of the open attempt decides which reply is sent.
        boolean isSuccess = DeepLinkOpener.openDeeplink(activity, deeplinkPackage, deeplinkPackage, -1);
        JsResult result;
        if (isSuccess) {
            result = JsResult.success(null);
        } else {
            result = JsResult.error(-1, "open error.");
        }
        request.responder.send(result);
    }

    @JsMethod(name = "openMarket", permission = 0L)
    public void openMarket(JsRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        JsonObject params = request.params;
        String url = JsonUtils.getStringOrNull(params, "url");
        if (TextUtils.isEmpty(url)) {
            request.responder.send(JsResult.error(-1, "url is empty."));
            return;
        }
        boolean isSuccess = DeepLinkOpener.openMarket(activity, url, url);
        JsResult result;
        if (isSuccess) {
            result = JsResult.success(null);
        } else {
            result = JsResult.error(-1, "open error.");
        }
        request.responder.send(result);
    }

    @JsMethod(name = "openUrlOutSide", permission = 0L)
    public void openUrlOutSide(JsRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        JsonObject params = request.params;
        String url = JsonUtils.getStringOrNull(params, "url");
        if (TextUtils.isEmpty(url)) {
            request.responder.send(JsResult.error(-1, "url is empty."));
            return;
        }

        boolean isSuccess = DeepLinkOpener.openOutside(activity, url);
        JsResult result;
        if (isSuccess) {
            result = JsResult.success(null);
        } else {
            result = JsResult.error(-1, "open error.");
        }
        request.responder.send(result);
    }

    @JsMethod(name = "openChromeTab", permission = 0L)
    public void openChromeTab(JsRequest request) {
        Activity activity = request.activity;
        if (activity == null) {
            return;
        }
        JsonObject params = request.params;
        String url = JsonUtils.getStringOrNull(params, "url");
        if (TextUtils.isEmpty(url)) {
            request.responder.send(JsResult.error(-1, "url is empty."));
            return;
        }
        JsResult result;
        if (URLUtil.isHttpUrl(url) || URLUtil.isHttpsUrl(url)) {
            // The helper is created on first use with this activity and kept in a static field, so
            // later calls reuse it, even from other activities.
            if (CustomTabsHelper.instance == null) {
                CustomTabsHelper.instance = new CustomTabsHelper(activity);
            }
            CustomTabsHelper.instance.launchUrl(activity, url);
            // Success is reported as soon as launchUrl returns; its outcome is not checked.
            result = JsResult.success(null);
        } else {
            result = JsResult.error(-1, "open error.");
        }
        request.responder.send(result);
    }

    @JsMethod(name = "getSupportJsb", permission = 0L)
    public void getSupportJsb(JsRequest request) {
        JsonObject result = new JsonObject();
        StringBuilder jsbList = new StringBuilder();

        // getMethods returns public methods, inherited ones included, so annotated public methods
        // of superclasses are listed too. Names are joined with commas and no trailing separator,
        // e.g. "openDeeplink,openMarket", in whatever order reflection returns them.
        for (Method method : this.getClass().getMethods()) {
            JsMethod annotation = method.getAnnotation(JsMethod.class);
            if (annotation != null) {
                String methodName = annotation.name();
                if (jsbList.length() > 0) {
                    jsbList.append(",");
                }
                jsbList.append(methodName);
            }
        }
        result.addProperty("jsbList", jsbList.toString());
        request.responder.send(JsResult.success(result));
    }

}
