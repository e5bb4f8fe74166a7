package com.fenreria.sdk.core.webview.jsbridge;

/**
 * Base of the objects a page may call through the bridge: their public @JsMethod methods, each
 * taking one JsRequest.
 */
public abstract class JsHandler {
}
