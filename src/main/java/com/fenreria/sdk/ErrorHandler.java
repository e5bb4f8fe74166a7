/*
 * Receives an RxJava error and passes it to ResponseParser.handleError with a null response, so
 * the failure is classified only by its message. All three branches of the kind switch make the
 * same call; postRequest passes kind 0 and getRequest passes kind 1.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer {
    public final int kind;
    public final ResponseParser callback;

    public final void accept(Object error) {
        switch (this.kind) {
            case 0:
                ResponseParser callback = this.callback;
                callback.handleError((HttpClient.Response) null, (Throwable) error);
                break;
            case 1:
                callback = this.callback;
                callback.handleError((HttpClient.Response) null, (Throwable) error);
                break;
            default:
                callback = this.callback;
                callback.handleError((HttpClient.Response) null, (Throwable) error);
        }

    }

    public ErrorHandler(ResponseParser callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }
}
