/*
 * Produces the page's HTML bytes, using the local copy while its cache entry is fresh and
 * otherwise revalidating over the network. A 304 reuses the local file, while a 2xx body is
 * written to the cache and recorded as the page in the shared OfflineConfig. A missing response
 * falls back to whatever is cached. usedCache is set whenever the local copy is what gets emitted,
 * and later resource fetches read that flag. If no bytes are obtained, the stream ends with an
 * IOException.
 */
package com.fenreria.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

class HtmlFetchSubscribe implements ObservableOnSubscribe<byte[]> {
    public final OfflineHtmlLoader owner;
    public final String url;

    public HtmlFetchSubscribe(OfflineHtmlLoader owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void subscribe(ObservableEmitter<byte[]> emitter) {
        byte[] body = null;
        Thread.currentThread().getName();
        // The order matters: readCachedBytes runs only when the entry is not expired and its
        // result is kept in body; a fresh entry with no readable file still goes to the network.
        if (((OfflineHtmlLoader) owner).cache.isCacheExpired(url)
                || (body = ((OfflineHtmlLoader) owner).readCachedBytes(url)) == null) {
            // A null result is treated as no response, and the else branch falls back to the
            // cached bytes.
            HttpBody bodyPlus = ((OfflineHtmlLoader) owner).client.fetchHtml(((OfflineHtmlLoader) owner).context, url, null, 10000L);
            if (bodyPlus != null) {
                try {

                    HttpClient.Response response = bodyPlus.response;
                    Map headers = response.headers;
                    int code = response.code;
                    // Not modified: the cached file is reused and its headers and the page's
                    // update time are refreshed; if that file is missing, body stays null and the
                    // stream errors.
                    if (code == 304) {
                        if ((body = ((OfflineHtmlLoader) owner).readCachedBytes(url)) != null) {
                            ((OfflineHtmlLoader) owner).usedCache = true;
                            ((OfflineHtmlLoader) owner).cache.writeHeaders(url, headers);
                            ((OfflineHtmlLoader) owner).store.getHtml().setUpdateTime(System.currentTimeMillis());
                        }
                    } else if (code >= 200 && code < 300) {
                        try {
                            if (null != response.body) {
                                InputStream in = (InputStream) response.body;
                                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                                byte[] buffer = new byte[4096];
                                int readBytes = 0;
                                while (-1 != (readBytes = in.read(buffer))) {
                                    bytes.write(buffer, 0, readBytes);
                                }
                                body = bytes.toByteArray();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        if (body != null) {
                            ((OfflineHtmlLoader) owner).cache.writeHeaders(url, headers);
                            String path = ((OfflineHtmlLoader) owner).cache.writeResource(url, body);
                            OfflineConfig.AssetConfig html = new OfflineConfig.AssetConfig();
                            html.setUrl(url);
                            html.setPath(path);

                            html.setResponseTime(System.currentTimeMillis());
                            html.setUpdateTime(System.currentTimeMillis());

                            ((OfflineHtmlLoader) owner).store.setHtml(html);
                        }
                    }
                } finally {
                    // The response is closed whether or not reading the body succeeded.
                    bodyPlus.close();
                }
            } else {
                body = ((OfflineHtmlLoader) owner).readCachedBytes(url);
                if (body != null) {
                    ((OfflineHtmlLoader) owner).usedCache = true;
                }
            }
        } else {
            ((OfflineHtmlLoader) owner).usedCache = true;
        }
        if (body != null) {
            emitter.onNext(body);
        } else {
            emitter.onError(new IOException("html null"));
        }
        emitter.onComplete();
    }
}
