/*
 * Works as an RxJava error-mapping function and as a consumer, both of which discard their input.
 * apply turns any error into an empty Observable, so a failing stream completes without emitting
 * anything. accept only casts its argument and returns.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableEmpty;

public final class ResultAdapter implements Function, Consumer {
    /**
     * Set to 1, accept casts its argument to Void; any other value casts it to Throwable. A value
     * of the other type throws ClassCastException.
     */
    public final int mode;

    public ResultAdapter(int i) {
        this.mode = i;
    }

    // Replaces an error with an empty observable
    @Override
    public Object apply(Object obj) {
        Throwable th = (Throwable) obj;
        int i = ImageRequest.requestCount;
        return ObservableEmpty.INSTANCE;
    }

    @Override
    public void accept(Object obj) {
        switch (this.mode) {
            case 1: {
                Void unused = (Void) obj;
                return;
            }
            default: {
                Throwable th = (Throwable) obj;
                return;
            }
        }
    }
}
