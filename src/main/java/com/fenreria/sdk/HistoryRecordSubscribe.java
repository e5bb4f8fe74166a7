/*
 * Adds a resource URL to the loader's OfflineConfig as an asset with only its URL set, then emits
 * that URL once and completes so it can flow on to the next stage.
 */
package com.fenreria.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class HistoryRecordSubscribe implements ObservableOnSubscribe<String> {
    public final HistoryRecordFunction owner;
    public final String url;

    public HistoryRecordSubscribe(HistoryRecordFunction owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) {
        OfflineConfig.AssetConfig asset = new OfflineConfig.AssetConfig();
        asset.setUrl(url);
        owner.owner.store.addResource(asset);
        emitter.onNext(url);
        emitter.onComplete();
    }
}
