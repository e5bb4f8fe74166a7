/*
 * Adapts an HttpClient to RxJava's Cancellable, so disposing a subscription cancels that client's
 * request.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Cancellable;

class BodyCancelHandler implements Cancellable {
    public final HttpClient client;

    public BodyCancelHandler(HttpClient client) {
        this.client = client;
    }

    @Override
    public final void cancel() {
        this.client.cancel();
    }
}
