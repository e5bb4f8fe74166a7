package com.fenreria.sdk;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Maps each [url, path] pair to a one-item source that records it in the store, subscribed on
 * the main thread.
 */
class CacheWriteFunction implements Function<String[], ObservableSource<String[]>> {

    public final OfflineHtmlLoader owner;

    public CacheWriteFunction(OfflineHtmlLoader owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<String[]> apply(String[] pair) {

        return new ObservableCreate<>(new CacheWriteSubscribe(this, pair))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
