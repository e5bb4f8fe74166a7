/*
 * Used by getRequest to route a response: only status 200 has its body parsed by ResponseParser,
 * while any other status goes to handleError with no throwable.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

final class ResultConsumerB implements Consumer<HttpClient.Response<String>> {
    public final ResponseParser handler;

    @Override
    public final void accept(HttpClient.Response<String> response) {
        int code = response.code;
        if (code == 200) {
            handler.parseBody(response.body);
        } else {
            handler.handleError(response, null);
        }
    }

    public ResultConsumerB(ResponseParser handler) {
        this.handler = handler;
    }
}
