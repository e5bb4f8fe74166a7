/*
 * Downloads an HTML page as a conditional request against the offline cache. Validators stored
 * with the cached copy are sent back as If-Modified-Since and If-None-Match. Caller headers are
 * copied except User-Agent, and max-age=0 asks for revalidation. The response is wrapped in an
 * HttpBody; any exception while connecting is logged with the elapsed time and turns into a null
 * result.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OfflineFetcher {
    public final OfflineStore storage;

    public OfflineFetcher(OfflineStore cache) {
        storage = cache;
    }

    public final HttpBody fetchHtml(Context context, String name, HashMap headers, long timeout) {
        String cacheDir = OfflineCacheUtils.getCachePath(context);
        String fileName = OfflineCacheUtils.getCachedFilePath(cacheDir, name, true);

        String lastModified = null;
        String etag = null;

        HashMap<String, List<String>> record;
        record = storage.readHeaders(name);
        // Reuse the validators of the cached response for a conditional request
        if (fileName != null && record != null) {
            for (Map.Entry<String, List<String>> entry : record.entrySet()) {
                String key = entry.getKey();
                List<String> values = entry.getValue();
                // Null or empty value lists are skipped, keys match in any case, and only the
                // first value of each validator is used.
                if (values == null || values.size() == 0) {
                    continue;
                }
                if (key.equalsIgnoreCase("Last-Modified")) {
                    lastModified = values.get(0);
                } else if (key.equalsIgnoreCase("ETag")) {
                    etag = values.get(0);
                }
            }
        }
        HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(name);
        // The long timeout is cast to int for the builder's read timeout.
        builder.readTimeout = (int) timeout;
        if (headers != null) {
            for (Object obj : headers.entrySet()) {
                Map.Entry entry = (Map.Entry) obj;
                String key = (String) entry.getKey();
                // Null keys and User-Agent entries in any case are dropped from the caller's
                // headers.
                if (key == null || key.equalsIgnoreCase("User-Agent")) {
                    continue;
                }
                builder.addHeader((String) entry.getKey(), (String) entry.getValue());
            }
        }
        if (lastModified != null) {
            builder.addHeader("If-Modified-Since", lastModified);
        }
        if (etag != null) {
            builder.addHeader("If-None-Match", etag);
        }
        builder.addHeader("Cache-Control", "max-age=0" );

        long start = System.currentTimeMillis();
        HttpClient connection = builder.build();

        HttpBody result;

        try {
            HttpClient.Response stream = connection.getStream();

            result = new HttpBody(stream);

            UrlUtils.stripQuery(name);
            System.currentTimeMillis();
        } catch (Exception ex) {
            String url = UrlUtils.stripQuery(name);
            // Elapsed time in seconds, e.g. 2500 ms is logged as 2.5s.
            float usedSeconds = (System.currentTimeMillis() - start) / 1000f;
            String msg = ex.getLocalizedMessage();
            Log.e("OfflineFetcher", "download html: " + url + " error , used: " + usedSeconds + "s\n" + msg);
            // Callers must treat null as a failed download.
            return null;
        }

        return result;
    }
}
