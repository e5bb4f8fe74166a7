package com.fenreria.sdk;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Fetches each resource URL into a [url, path] pair, subscribed on the scheduler from
 * ExecutorHolder.
 */
class OfflineFetchFunction
        implements Function<String, ObservableSource<String[]>> {

    public final OfflineHtmlLoader owner;

    public OfflineFetchFunction(OfflineHtmlLoader owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<String[]> apply(String url) throws Exception {
        return new ObservableCreate<>(new OfflineFetchSubscribe(this, url))
                .subscribeOn(ExecutorHolder.getExecutorScheduler());
    }
}
