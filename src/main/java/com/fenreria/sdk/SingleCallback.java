package com.fenreria.sdk;

/**
 * Result of one request, delivered on the main thread. code and message come from ResponseParser.
 */
public interface SingleCallback<T> {
    void onSuccess(T result);

    void onFailure(int code, String message, String body);
}
