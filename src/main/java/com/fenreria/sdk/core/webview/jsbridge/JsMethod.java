package com.fenreria.sdk.core.webview.jsbridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Exposes a JsHandler method to pages under name. permission holds the flag bits the page's url
 * must have (see UrlFlagCache); 0 allows every page.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {
    String name();

    long permission() default 255L;
}
