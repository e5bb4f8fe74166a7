/*
 * Feeds an Observable with the stored config for one URL, read through the manager's store, and
 * then completes. When the store finds no file or loading yields null, the stream completes
 * without emitting, so subscribers get an empty stream rather than an error.
 */
package com.fenreria.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class ConfigLoadOnSubscribe implements ObservableOnSubscribe<OfflineConfig> {

    @Override
    public final void subscribe(ObservableEmitter<OfflineConfig> emitter) {
        final OfflineConfigManager manager = this.manager;
        final OfflineConfigStore store = manager.store;
        final String url = this.url;
        OfflineConfig config = null;
        File file = store.getConfigFile(url);
        if (file != null) {
            config = store.loadConfig(file);
        }
        if (config != null) {
            emitter.onNext(config);
        }
        emitter.onComplete();
    }

    public final OfflineConfigManager manager;
    public final String url;
    public ConfigLoadOnSubscribe(OfflineConfigManager manager, String url) {
        this.manager = manager;
        this.url = url;
    }
}
