package com.fenreria.sdk;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;

/**
 * Wraps each resource URL in a one-item source that records it in the store, subscribed on the
 * main thread.
 */
class HistoryRecordFunction implements Function<String, ObservableSource<String>> {

    public final OfflineHtmlLoader owner;

    public HistoryRecordFunction(OfflineHtmlLoader owner) {
        this.owner = owner;
    }

    @Override
    public ObservableSource<String> apply(String url) throws Exception {

        return new ObservableCreate<>(new HistoryRecordSubscribe(this, url))
                .subscribeOn(AndroidSchedulers.mainThread());
    }
}
