/*
 * Single no-argument callback used to signal that an operation has finished.
 */
package com.fenreria.sdk;

public interface CompleteCallback {

    void onFinish();
}
