/*
 * Resolves one resource URL to a [url, path] pair that points at a local copy. A cached file is
 * used directly when the page came from cache or the entry has not expired. Otherwise a
 * conditional request is sent with the stored Last-Modified and ETag values. A 304 keeps the
 * cached file, a 2xx body is saved, and a failed request falls back to any cached file. Every
 * branch that reaches the end emits the pair, with a null path when no local copy was found or
 * written.
 */
package com.fenreria.sdk;

import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OfflineFetchSubscribe implements ObservableOnSubscribe<String[]> {
    public final OfflineFetchFunction owner;
    public final String url;

    public OfflineFetchSubscribe(OfflineFetchFunction owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<String[]> emitter) {
        String thread = Thread.currentThread().getName();
        String path = null;
        // When the page HTML was served from cache, resources are taken from cache too regardless
        // of expiry; only a missing file goes on to the later checks.
        if (owner.owner.usedCache) {
            File file = owner.owner.cache.findResourceCache(url);
            path = file != null ? file.getAbsolutePath() : null;
            if (path != null) {
                emitter.onNext(new String[]{url, path});
                emitter.onComplete();
                return;
            }
        }
        // A fresh entry with a file skips the network; an expired entry, or one with no file,
        // falls through to revalidation.
        if (!owner.owner.cache.isCacheExpired(url)) {
            File file = owner.owner.cache.findResourceCache(url);
            path = file != null ? file.getAbsolutePath() : null;
            if (path != null) {
                emitter.onNext(new String[]{url, path});
                emitter.onComplete();
                return;
            }
        }
        path = null;
        OfflineFetcher fetcher = owner.owner.client;
        String cachedPath = OfflineCacheUtils.getCachedFilePath(
                OfflineCacheUtils.getCachePath(owner.owner.context), url, false);
        HashMap cachedHeaders = fetcher.storage.readHeaders(url);
        String lastModified = null;
        String eTag = null;
        // validators are only sent when a cached copy exists
        if (cachedPath != null && cachedHeaders != null) {
            // Header names match without case and only the first value is used, so a stored ETag
            // list ["\"abc\""] sends If-None-Match: "abc".
            for (Map.Entry entry : (Set<Map.Entry>) cachedHeaders.entrySet()) {
                String key = (String) entry.getKey();
                List values = (List) entry.getValue();
                if (values != null && values.size() != 0) {
                    if (key.equalsIgnoreCase("Last-Modified")) {
                        lastModified = (String) values.get(0);
                        continue;
                    }
                    if (key.equalsIgnoreCase("ETag")) {
                        eTag = (String) values.get(0);
                    }
                }
            }
        }
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(url);
        builder.readTimeout = (int) 8000L;
        if (lastModified != null) {
            builder.addHeader("If-Modified-Since", lastModified);
        }
        if (eTag != null) {
            builder.addHeader("If-None-Match", eTag);
        }
        // max-age=0 asks any HTTP cache along the way to revalidate with the origin rather than
        // serve its own stored copy.
        builder.addHeader("Cache-Control", "max-age=0");
        long startTime = System.currentTimeMillis();
        HttpClient request = builder.build();
        HttpBody body;
        try {
            // Any exception while opening the stream is logged and treated as no response, which
            // leads to the cached-file fallback below.
            body = new HttpBody(request.getStream());
            UrlUtils.stripQuery(url);
            System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("OfflineFetcher",
                    "download resource: " + UrlUtils.stripQuery(url) + " error , used: "
                    + (System.currentTimeMillis() - startTime) / 1000.0F + "s\n" + e.getLocalizedMessage());
            body = null;
        }
        // No response: an existing cached file, even an expired one, is still returned; otherwise
        // path stays null.
        if (body == null) {
            File file = owner.owner.cache.findResourceCache(url);
            path = file != null ? file.getAbsolutePath() : null;
            if (file == null) {
                Log.e("v2", "offlineResource error: response error, cache not found.");
            }
        } else {
            try {
                HttpClient.Response response = body.response;
                Map headers = response.headers;
                int code = response.code;
                // Not modified: the cached file is kept and its stored headers are replaced with
                // this response's headers.
                if (code == 304) {
                    File file = owner.owner.cache.findResourceCache(url);
                    path = file != null ? file.getAbsolutePath() : null;
                    if (path != null) {
                        owner.owner.cache.writeHeaders(url, headers);

                    } else {
                        Log.e("v2", "offlineResource error: response 304, cache not found.");
                    }
                } else if (code >= 200 && code < 300) {
                    byte[] data = null;
                    try {
                        if (null != response.body) {
                            InputStream in = (InputStream) response.body;
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            int readBytes = 0;
                            while (-1 != (readBytes = in.read(buffer))) {
                                bytes.write(buffer, 0, readBytes);
                            }
                            data = bytes.toByteArray();
                        }
                    } catch (IOException e) {
                        // A read error falls back to any cached file; data stays null, so nothing
                        // is written.
                        e.printStackTrace();
                        File file = owner.owner.cache.findResourceCache(url);
                        path = file != null ? file.getAbsolutePath() : null;
                    }
                    if (data != null) {
                        owner.owner.cache.writeHeaders(url, headers);
                        path = owner.owner.cache.writeResource(url, data);

                    }
                }
            } finally {
                // Closed in finally so the response is closed even if reading or writing throws.
                body.close();
            }
        }
        emitter.onNext(new String[]{url, path});
        emitter.onComplete();
    }
}
