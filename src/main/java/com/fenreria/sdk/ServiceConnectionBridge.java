/*
 * Forwards Custom Tabs service connect and disconnect events to a callback that is held only
 * weakly. The connection therefore does not keep the callback alive, and events arriving after it
 * is collected are dropped.
 */
package com.fenreria.sdk;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

class ServiceConnectionBridge extends CustomTabsServiceConnection {

    /**
     * Cleared once the callback is collected, so each handler checks for null before forwarding.
     */
    public final WeakReference<CustomTabsConnectionCallback> listenerRef;

    public ServiceConnectionBridge(CustomTabsConnectionCallback cb) {
        listenerRef = new WeakReference<>(cb);
    }

    @Override
    public final void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient client) {
        CustomTabsConnectionCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onConnected(client);
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        CustomTabsConnectionCallback callback = listenerRef.get();
        if (callback != null) {
            callback.onDisconnected();
        }
    }
}
