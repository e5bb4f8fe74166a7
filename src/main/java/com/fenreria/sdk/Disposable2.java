package com.fenreria.sdk;

/**
 * Handle of a started request; cancel drops its pending result.
 */
public interface Disposable2 {
    void cancel();
}
