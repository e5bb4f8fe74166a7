/*
 * Builds a table of the handler's methods once, when it is constructed. It keeps each public
 * method marked @JsMethod that takes exactly one JsRequest, under its annotation name, with that
 * method's permission bits beside it.
 */
package com.fenreria.sdk.core.webview.jsbridge;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * The handler's @JsMethod methods and their permissions, by name, as JsBridgeWebView's bridge looks
 * them up.
 */
public class JsBridgeDispatcher {
    public final JsHandler handler;
    public final JsRequestParser parser;
    public final HashMap<String, Method> methods = new HashMap<>();
    public final HashMap<String, Long> permissions = new HashMap<>();

    public JsBridgeDispatcher(JsHandler handler, JsRequestParser parser) {
        this.handler = handler;
        this.parser = parser;
        // getMethods returns public methods, inherited ones included. If two methods share an
        // annotation name, the later one replaces the earlier in both maps.
        for (Method method : handler.getClass().getMethods()) {
            JsMethod annotation = method.getAnnotation(JsMethod.class);
            if (annotation != null && method.getParameterTypes().length == 1
                    && method.getParameterTypes()[0] == JsRequest.class) {
                method.setAccessible(true);
                methods.put(annotation.name(), method);
                permissions.put(annotation.name(), annotation.permission());
            }
        }
    }
}
