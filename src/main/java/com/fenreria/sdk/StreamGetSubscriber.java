/*
 * Performs one blocking HTTP GET when a Single is subscribed and returns the body as an
 * InputStream. It sets readTimeout to 601000, adds an ASCII-only User-Agent when the SDK has a
 * context, and wires cancellation to the client.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.FenreRiaSdk;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.InputStream;

final class StreamGetSubscriber implements SingleOnSubscribe<HttpClient.Response<InputStream>> {
    public final String url;

    public StreamGetSubscriber(String url) {
        this.url = url;
    }

    @Override
    public final void subscribe(SingleEmitter<HttpClient.Response<InputStream>> emitter) {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(url);
        builder.readTimeout = 601000;

        /* Set default user agent. */
        FenreRiaSdk sdk = FenreRiaSdk.getInstance();
        Context context = sdk.getContext();
        if (context != null) {
            String userAgent = UserAgentProvider.getUserAgent(context);
            if (userAgent != null) {
                builder.addHeader("User-Agent", userAgent.replaceAll("[^\\x00-\\x7F]", "?"));
            }
        }

        HttpClient client = builder.build();
        // Registered before getStream, so disposing while connecting or waiting calls
        // client.cancel().
        emitter.setCancellable(new StreamCancelHandler(client));

        try {
            HttpClient.Response<InputStream> response = client.getStream();
            if (!emitter.isDisposed()) {
                // This method does not read or close the returned stream; that is left to whoever
                // receives the response.
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                // Once disposed, the emitter drops events, so a late failure is only printed.
                e.printStackTrace();
            }
        }
    }
}
