/*
 * Performs one blocking HTTP GET when a Single is subscribed. Optional params are URL-encoded and
 * added to the builder's query, and an ASCII-only User-Agent is added when the SDK has a context.
 * Cancellation is then registered, and the response or error is emitted unless the subscriber has
 * already disposed.
 */
package com.fenreria.sdk;

import android.content.Context;

import com.fenreria.sdk.core.FenreRiaSdk;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.Map;

final class FormRequestSubscriber implements SingleOnSubscribe<HttpClient.Response<String>> {
    public final String url;
    public final Map params;

    public FormRequestSubscriber(String url, Map params) {
        this.url = url;
        this.params = params;
    }

    @Override
    public final void subscribe(SingleEmitter<HttpClient.Response<String>> emitter) throws UnsupportedEncodingException {
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(url);

        /* Set params */
        Map params = this.params;
        if (params != null) {
            int i = 0;

            // Two slots per entry, keys at even indices and values at odd ones; keys and values
            // must be Strings or the casts throw ClassCastException.
            String[] paramsArray = new String[params.size() << 1];
            Iterator ir = params.entrySet().iterator();
            while (ir.hasNext()) {
                Map.Entry entry = (Map.Entry) ir.next();

                paramsArray[i++] = (String) entry.getKey();
                paramsArray[i++] = (String) entry.getValue();
            }

            // With no existing query, pairs are joined by "&": {"a":"1","b":"x y"} gives
            // "a=1&b=x+y", since URLEncoder encodes a space as "+". Pair order follows the map's
            // iteration order.
            if (builder.query == null || builder.query.length() == 0) {
                StringBuilder encodes = new StringBuilder(1024);
                for (i = 0; i < paramsArray.length; i += 2) {
                    if (i != 0) {
                        encodes.append("&");
                    }
                    encodes.append(URLEncoder.encode(paramsArray[i], "UTF-8"));
                    encodes.append("=");
                    // A null value is sent as an empty value, such as "k="; a null key makes
                    // URLEncoder.encode throw NullPointerException.
                    encodes.append(URLEncoder.encode((paramsArray[i + 1] != null) ? paramsArray[i + 1] : "", "UTF-8"));
                }

                builder.query = encodes.toString();
            } else {
                // With an existing query, each pair is prefixed by "&" and the result is appended,
                // so query "v=2" plus {"a":"1"} gives "v=2&a=1".
                StringBuilder encodes = new StringBuilder(1024);
                for (i = 0; i < paramsArray.length; i += 2) {
                    encodes.append("&");
                    encodes.append(URLEncoder.encode(paramsArray[i], "UTF-8"));
                    encodes.append("=");
                    encodes.append(URLEncoder.encode((paramsArray[i + 1] != null) ? paramsArray[i + 1] : "", "UTF-8"));
                }
                encodes.insert(0, builder.query);

                builder.query = encodes.toString();
            }
        }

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
        // Registered before the blocking get, so disposing mid-request calls client.cancel().
        emitter.setCancellable(new FormCancelHandler(client));

        try {
            HttpClient.Response<String> response = client.get();
            if (!emitter.isDisposed()) {
                emitter.onSuccess(response);
            }
        } catch (Exception e) {
            if (!emitter.isDisposed()) {
                emitter.onError(e);
            } else {
                e.printStackTrace();
            }
        }
    }
}
