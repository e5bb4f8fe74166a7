package com.fenreria.sdk;

import io.reactivex.disposables.Disposable;

/**
 * Adapts an RxJava Disposable to Disposable2; cancel disposes it.
 */
class DisposableCanceller implements Disposable2 {
    public final Disposable disposable;

    public DisposableCanceller(Disposable disposable) {
        this.disposable = disposable;
    }

    @Override
    public final void cancel() {
        this.disposable.dispose();
    }
}
