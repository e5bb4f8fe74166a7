/*
 * Performs one blocking HTTP POST of a string body when a Single is subscribed, and emits the
 * response or the error. It builds the request from the url, sets the body, adds an ASCII-only
 * User-Agent when the SDK has a context, registers cancellation, and then posts.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.FenreRiaSdk;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.ByteArrayInputStream;

final class BodyPostSubscriber implements SingleOnSubscribe<HttpClient.Response<String>> {
    public final String url;
    public final String body;

    public BodyPostSubscriber(String url, String body) {
        this.url  = url;
        this.body = body;
    }

    @Override
    public final void subscribe(SingleEmitter<HttpClient.Response<String>> emitter) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(url);

        /* Set request body */
        byte[] bytes = body.getBytes();
        // The getBytes call above uses the platform default charset; a null body throws there,
        // outside the try, and RxJava's create operator reports that as onError.
        if (bytes != null) {
            builder.body = new ByteArrayInputStream(bytes);
        }

        /* Set default user agent. */
        FenreRiaSdk sdk = FenreRiaSdk.getInstance();
        Context context = sdk.getContext();
        if (context != null) {
            String userAgent = UserAgentProvider.getUserAgent(context);
            if (userAgent != null) {
                // Every character outside 7-bit ASCII becomes "?", so the header value holds only
                // ASCII.
                builder.addHeader("User-Agent", userAgent.replaceAll("[^\\x00-\\x7F]", "?"));
            }
        }

        HttpClient client = builder.build();
        // Registered before the blocking post, so disposing while waiting calls client.cancel().
        emitter.setCancellable(new BodyCancelHandler(client));

        try {
            HttpClient.Response<String> response = client.post();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                // A disposed emitter no longer delivers events, so a late failure is only printed.
                e.printStackTrace();
            }
        }
    }
}
