/*
 * Records a fetched [url, path] pair in the loader's OfflineConfig, stamped with the current time,
 * then emits that same pair once and completes.
 */
package com.fenreria.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class CacheWriteSubscribe implements ObservableOnSubscribe<String[]> {
    public final CacheWriteFunction owner;
    public final String[] pair;

    public CacheWriteSubscribe(CacheWriteFunction owner, String[] pair) {
        this.owner = owner;
        this.pair = pair;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> emitter) {
        String url = pair[0];
        String path = pair[1];
        // A null path means no local copy exists, so nothing is recorded, but the pair still flows
        // on to the next step.
        if (path != null) {
            owner.owner.store.upsertResource(url, path, System.currentTimeMillis());

        }
        emitter.onNext(pair);
        emitter.onComplete();
    }
}
