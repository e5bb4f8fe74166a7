/*
 * Holds the state shared by the offline page loading steps: the Android context, the fetcher and
 * store used for network and disk, the OfflineConfig built for the current page, the listener and
 * the usedCache flag. Its static helpers pull resource URLs out of HTML and turn a reference into
 * an absolute URL; both the HTML and the stylesheet parsing steps use them. readCachedBytes
 * records the cached page in store, so store must be assigned before it is called.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class OfflineHtmlLoader {

    public interface OfflineCallback {
        void onLoaded(String url);

        void onFailed(String url);
    }

    public final Context context;
    public final OfflineConfigManager tracker;
    public final OfflineFetcher client;
    public final OfflineStore cache;
    public String name;
    public OfflineConfig store;
    /**
     * May be null; the success and failure handlers check for null before calling it.
     */
    public OfflineCallback listener;
    /**
     * Set when the page bytes come from the local cache; resource fetches then prefer cached files
     * over the network.
     */
    public boolean usedCache = false;

    public OfflineHtmlLoader(
            Context context,
            OfflineConfigManager tracker,
            OfflineFetcher fetcher,
            OfflineStore cache) {
        this.context = context;
        this.tracker = tracker;
        this.client = fetcher;
        this.cache = cache;
    }

    /**
     * Extract URLs of all the resources from HTML content.
     *
     * @param baseUrl     The Base Url
     * @param html        The HTML content
     * @param excludedTags Resources in these types of tags will not be extracted
     * @return HashSet containing the extracted resource URLs
     */
    public static HashSet<String> extractResources(String baseUrl, byte[] html, String[] excludedTags) {
        HashSet<String> excludedTagSet = new HashSet<String>();
        if (excludedTags != null && excludedTags.length > 0) {
            excludedTagSet.addAll(Arrays.asList(excludedTags));
        }

        HashSet<String> resourceUrlSet = new HashSet<String>();
        String htmlString = null;

        try {
            htmlString = new String(html, CharsetUtils.getCharset());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If decoding fails, htmlString stays null and an empty set is returned.
        if (htmlString != null) {
            // A tag type is skipped when its name is in excludedTags, so {"script"} leaves only
            // img, link and style.
            boolean allowImg = !excludedTagSet.contains("img");
            boolean allowCss = !excludedTagSet.contains("link");
            boolean allowJs = !excludedTagSet.contains("script");
            boolean allowStyle = !excludedTagSet.contains("style");
            ResourceTagCollector collector = new ResourceTagCollector(allowImg, allowCss, allowJs, allowStyle, baseUrl, resourceUrlSet);
            // Html.fromHtml runs only for its parse: tags reach the collector through
            // HtmlContentHandler, the collector adds into resourceUrlSet, and the returned text is
            // discarded.
            Html.fromHtml(htmlString, null, new HtmlContentHandler(collector));
        }

        return resourceUrlSet;
    }

    /**
     * Returns an absolute URL for a resource reference, or null for data: URIs. Double and single
     * quotes, backslashes and spaces are removed first, so "\"a b\\c.png\"" becomes "abc.png".
     * A relative one resolves as a browser does, "../" included.
     */
    public static String resolveUrl(String baseUrl, String urlSrc) {

        String urlStr = urlSrc.replaceAll("[\"']", "");
        urlStr=urlStr.replace('\\',' ');
        urlStr = urlStr.replaceAll(" ", "");
        if (TextUtils.isEmpty(urlSrc)) {
            return null;
        }
        if (urlStr.startsWith("data:")) {
            return null;
        } else if (urlStr.startsWith("/")) {
            String pathPrefix = null;
            try {
                URL url = new URL(baseUrl);
                if (urlStr.startsWith("//")) {
                    return url.getProtocol() + ":" + urlStr;
                }
                String host = url.getHost();
                if (host != null) {
                    int pathStart = baseUrl.indexOf("/", baseUrl.indexOf(host) + host.length());
                    if (pathStart >= 0 && pathStart <= baseUrl.length()) {
                        pathPrefix = baseUrl.substring(0, pathStart);
                    } else {
                        String root = new URL(url, "/").toString();
                        pathPrefix = root.substring(0, root.length() - 1);
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (pathPrefix == null) {
                // An unparsable base leaves the reference as a root-relative path.
                return urlStr;
            }

            urlStr = pathPrefix  + urlStr;
        } else if (urlStr.startsWith("http")) {
            // already absolute
        } else {
            int urlHierarchicalEnd = baseUrl.lastIndexOf("/");
            if (urlHierarchicalEnd <= 0 || urlHierarchicalEnd > baseUrl.length()) {
                return urlStr;
            }
            String pathPrefix = baseUrl.substring(0, urlHierarchicalEnd + 1);
            try {
                urlStr = new URL(new URL(pathPrefix), urlStr).toString();
            } catch (MalformedURLException e) {
                // If the prefix is not a valid URL, the reference is appended to it as text.
                urlStr = pathPrefix  + urlStr;
            }
        }
        return urlStr;
    }

    /**
     * Returns the cached page bytes for url, or null when there is no cached file path or reading
     * fails; when a path exists it also records that file as the page in store, even if the read
     * then fails.
     */
    public final byte[] readCachedBytes(String url) {

        String path = OfflineCacheUtils.getCachedFilePath(cache.cacheDir, url, true);
        File file = path == null ? null : new File(path);
        if (file != null) {
            file.getName();
            OfflineConfig.AssetConfig html = new OfflineConfig.AssetConfig();
            html.setUrl(url);
            html.setPath(file.getPath());
            store.setHtml(html);
        } else {
            return null;
        }
        byte[] result = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int readBytes = 0;
            while (-1 != (readBytes = in.read(buffer))) {
                bytes.write(buffer, 0, readBytes);
            }
            result = bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        return result;
    }

    /**
     * Only builds the loader; its store, name and listener are left for the caller to set.
     */
    public static class LoaderFactory {
        public final OfflineHtmlLoader loader;

        public LoaderFactory(
                Context context,
                OfflineConfigManager tracker,
                OfflineFetcher client,
                OfflineStore cache) {
            this.loader = new OfflineHtmlLoader(context, tracker, client, cache);
        }
    }

}
