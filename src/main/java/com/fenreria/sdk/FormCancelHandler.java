/*
 * Lets disposing an RxJava subscription cancel the HttpClient request it was built for.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Cancellable;

class FormCancelHandler implements Cancellable {
    public final HttpClient client;

    public FormCancelHandler(HttpClient client) {
        this.client = client;
    }

    @Override
    public final void cancel() {
        this.client.cancel();
    }
}
