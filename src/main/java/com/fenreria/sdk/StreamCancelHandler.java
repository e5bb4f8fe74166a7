/*
 * Lets disposing an RxJava subscription cancel the HttpClient streaming request it was built for.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Cancellable;

class StreamCancelHandler implements Cancellable {
    public final HttpClient client;

    public StreamCancelHandler(HttpClient client) {
        this.client = client;
    }

    @Override
    public final void cancel() {
        this.client.cancel();
    }
}
