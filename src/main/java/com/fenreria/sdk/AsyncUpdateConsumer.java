/*
 * Takes a config loaded in the background and stores it in the manager's map under its HTML URL.
 * It then marks the linked OfflineManager as loaded and starts any free-cache pass that was
 * waiting on that flag. A config with an empty HTML URL is only logged, with the URL given at
 * construction.
 */
package com.fenreria.sdk;

import android.text.TextUtils;
import android.util.Log;

import io.reactivex.functions.Consumer;

class AsyncUpdateConsumer implements Consumer<OfflineConfig> {
    @Override
    public final void accept(OfflineConfig config) {
        final String url = this.url;
        if (!TextUtils.isEmpty(config.getHtmlUrl())) {
            final OfflineConfigManager manager = this.manager;
            // Replaces any config already held for the same HTML URL, since the map keeps one
            // entry per key.
            manager.configs.put(config.getHtmlUrl(), config);
            if (manager.listener != null) {
                OfflineManager offlineManager = ((OfflineManager.UpdaterCallback) manager.listener).manager;
                offlineManager.configLoaded = true;
                if (offlineManager.pendingFreeCache) {
                    offlineManager.startFreeCache();
                }
            }
        } else {
            Log.e("OfflineConfigManager", "asyncUpdateConfig fail: " + url);
        }
    }

    public final OfflineConfigManager manager;
    public final String url;
    public AsyncUpdateConsumer(OfflineConfigManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }
}
