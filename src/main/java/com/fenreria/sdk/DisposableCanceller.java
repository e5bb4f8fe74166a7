package com.fenreria.sdk;

import io.reactivex.disposables.Disposable;

/**
 * Adapts an RxJava Disposable to RequestHandle; cancel disposes it.
 */
class DisposableCanceller implements RequestHandle {
    public final Disposable disposable;

    public DisposableCanceller(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void cancel() {
        this.disposable.dispose();
    }
}
