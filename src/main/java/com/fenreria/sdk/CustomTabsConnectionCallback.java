package com.fenreria.sdk;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Told when the Custom Tabs service connects or goes away.
 */
public interface CustomTabsConnectionCallback {
    void onConnected(CustomTabsClient client);

    void onDisconnected();
}
