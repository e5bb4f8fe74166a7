/*
 * Wraps an RxJava Disposable as a LoadHandle, exposing it through a public final field.
 */
package com.fenreria.sdk;

import io.reactivex.disposables.Disposable;

class DisposableWrapper implements LoadHandle {
    public final Disposable disposable;

    public DisposableWrapper(Disposable disposable) {
        this.disposable = disposable;
    }
}
