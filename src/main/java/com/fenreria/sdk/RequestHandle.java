package com.fenreria.sdk;

/**
 * Handle of a started request; cancel drops its pending result.
 */
public interface RequestHandle {
    void cancel();
}
