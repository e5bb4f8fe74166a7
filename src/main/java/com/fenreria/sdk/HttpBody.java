package com.fenreria.sdk;

import java.io.Closeable;
import java.io.IOException;

/**
 * A streamed response. close() closes the body stream, which also releases the connection.
 */
public class HttpBody {
    public final HttpClient.Response response;

    public HttpBody(HttpClient.Response response) {
        this.response = response;
    }

    public final void close() {
        if (response.body instanceof Closeable) {
            try {
                ((Closeable) response.body).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
