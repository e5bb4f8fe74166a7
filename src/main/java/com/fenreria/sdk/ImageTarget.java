package com.fenreria.sdk;

/**
 * Receives the loaded image, or the failure, on the main thread.
 */
public interface ImageTarget<T> {
    void onLoaded(T resource);

    void onFailed();
}
