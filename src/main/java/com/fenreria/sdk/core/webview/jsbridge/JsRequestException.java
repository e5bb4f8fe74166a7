/*
 * Signals page request text that cannot become a JsRequest.
 */
package com.fenreria.sdk.core.webview.jsbridge;

public class JsRequestException extends Exception {
    public JsRequestException(String message) {
        super(message);
    }
}
