/*
 * Serves a web page and its subresources to a WebView from an offline cache, and routes links the
 * WebView should not open itself. Interception starts only after onPageStarted records currentUrl;
 * a request is then intercepted if it matches htmlUrl or has a resource-cache entry. The page
 * itself is read from cache when allowed, otherwise fetched from the network and optionally
 * cached, while other resources are read from files listed in the current page's OfflineConfig.
 * The resulting stream is wrapped in a WebResourceResponse whose MIME type comes from the URL
 * extension, a Content-Type header or a text/html default. shouldOverrideUrlLoading gates xblocal
 * links by per-page flags, leaves web URLs to the WebView and sends other schemes to activities.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class OfflineWebViewClient extends WebViewClient {
    /**
     * Weak so the client does not keep the activity alive; both handlers fall back to the default
     * behaviour once it is cleared.
     */
    public final WeakReference<Context> contextRef;
    /**
     * Null until the first page starts, which keeps shouldInterceptRequest from intercepting
     * anything.
     */
    public String currentUrl;
    /**
     * When false, the page itself is never supplied here and the WebView loads it normally; cached
     * resources are still served.
     */
    public boolean cacheEnabled = false;
    /**
     * Not assigned within this class; requests matching it, without their query, are always
     * intercepted.
     */
    public String htmlUrl;

    public OfflineWebViewClient(Activity activity) {
        this.contextRef = new WeakReference<>(activity);
    }

    @Override
    @Nullable
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        Context context = this.contextRef.get();
        if (context == null) {
            return super.shouldInterceptRequest(view, url);
        }
        boolean intercept;
        // 页面初始化之前，不进行拦截。
        if (currentUrl != null) {
            // Only the requested URL loses its query; htmlUrl is compared as stored.
            String stripqueryUrl = UrlUtils.stripQuery(url);
            boolean isHtml = UrlUtils.isSameUrl(htmlUrl, stripqueryUrl);
            if (isHtml) {
                intercept = true;
            } else {
                intercept = false;
                Context localContext = contextRef.get();
                // URLs unknown to the cache store are left to the WebView's own network loading.
                if (localContext != null && OfflineManager.getInstance(localContext).cacheStore.findResourceCache(url) != null) {
                    intercept = true;
                }
            }
        } else {
            intercept = false;
        }
        if (intercept) {
            String pageUrl = currentUrl;
            boolean useCache = cacheEnabled;
            Context viewContext = view.getContext();
            // Passed to the network fetch as request headers; nothing adds entries to it.
            HashMap requestHeaders = new HashMap<>();
            InputStream inputStream;
            // The page-or-resource choice uses currentUrl, not htmlUrl, so a request matched
            // through htmlUrl but not currentUrl is handled as a resource.
            if (UrlUtils.isSameUrl(url, pageUrl)) {
                MapSingleton registry = MapSingleton.getInstance();
                if (pageUrl != null && pageUrl.length() != 0) {
                    registry.cache.get(UrlUtils.stripQuery(pageUrl));
                }
                MapSingleton registry2 = MapSingleton.getInstance();
                if (pageUrl != null && pageUrl.length() != 0) {
                    registry2.cache.get(UrlUtils.stripQuery(pageUrl));
                }
                if (useCache) {
                    OfflineManager manager = OfflineManager.getInstance(viewContext);
                    AssetStreamProvider provider = new AssetStreamProvider(manager.appContext, manager.configStore, manager.htmlFetcher, manager.cacheStore);
                    // A non-expired entry the provider can open is used directly; otherwise the
                    // stored config decides whether the older copy may still be served.
                    if (manager.cacheStore.isCacheExpired(url) || (inputStream = provider.open(url)) == null) {
                        OfflineConfig record = manager.configStore.getConfig(url);
                        OfflineConfig.AssetConfig entry;
                        // A cached page younger than one day may still be served.
                        boolean fresh = !(record == null || (entry = record.getHtml()) == null
                                || System.currentTimeMillis() - entry.getUpdateTime() >= 86400000L);
                        // For example an update 23 h ago gives 82,800,000 ms, under 86,400,000, so
                        // the cache is reopened; 25 h ago leaves the stream null and goes to the
                        // network.
                        if (fresh) {
                            inputStream = provider.open(url);
                        } else {
                            inputStream = null;
                        }
                    }
                    if (inputStream == null) {
                        Set<String> fetchingUrls = manager.fetchingUrls;
                        // The set keeps one fetch per query-stripped URL at a time: add returns
                        // false while the URL is in flight, and that request falls back to the
                        // WebView. A null url skips this guard.
                        if (url == null || fetchingUrls.add(UrlUtils.stripQuery(url))) {
                            (provider.offlineConfig = new OfflineConfig()).setHtmlUrl(UrlUtils.stripQuery(url));
                            HttpBody body = manager.htmlFetcher.fetchHtml(manager.appContext, url, requestHeaders, 5000L);
                            // No response at all: fall back to whatever cached copy the provider
                            // can still open.
                            if (body == null) {
                                inputStream = provider.open(url);
                            } else {
                                Map responseHeaders = body.response.headers;
                                int code = body.response.code;
                                // HTTP 304 means the cached copy is still current: serve it, store
                                // the new headers and reset the config's update time so the
                                // one-day window restarts.
                                if (code == 304) {
                                    inputStream = provider.open(url);
                                    if (inputStream != null) {
                                        manager.cacheStore.writeHeaders(url, responseHeaders);
                                        OfflineConfig record = manager.configStore.getConfig(url);
                                        if (record != null && record.getHtml() != null) {
                                            record.getHtml().setUpdateTime(System.currentTimeMillis());
                                            manager.configStore.saveConfig(record);
                                        }
                                    }
                                    body.close();
                                } else if (code >= 200 && code < 300 && body.response.body != null) {
                                    // A 2xx with a body; unlike the other branches body is not
                                    // closed here, because the returned stream wraps it.
                                    if (useCache) {
                                        manager.cacheStore.writeHeaders(url, responseHeaders);
                                        inputStream = provider.new CachingInputStream(url, body);
                                    } else {
                                        inputStream = new AssetStreamProvider.ChunkedInputStream(body);
                                    }
                                } else {
                                    body.close();
                                    inputStream = null;
                                }
                            }
                            // Releases the in-flight guard added above after every response code.
                            manager.removeFetching(url);
                        } else {
                            Log.e("OfflineManager", "readHtmlFromNetwork skip: " + url + ", already fetching.");
                            inputStream = null;
                        }
                    }
                } else {
                    inputStream = null;
                }
            } else {
                // Resources are looked up in the config of the current page, so a file is served
                // only if that page's config lists it.
                OfflineConfig record = OfflineManager.getInstance(viewContext).configStore.getConfig(pageUrl);
                if (record != null) {
                    OfflineConfig.AssetConfig entry = record.findResource(url);
                    if (entry == null) {
                        Log.e("w2", String.format("readResourceFromCache error: not found resource '%s' in html '%s", url, pageUrl));
                        inputStream = null;
                    } else {
                        String path = entry.getPath();
                        if (path != null) {
                            File file = new File(path);
                            // A missing, non-regular or empty file gives null, so the WebView
                            // fetches the resource itself.
                            if (file.exists() && file.isFile() && file.length() != 0L) {
                                try {
                                    file.getName();
                                    inputStream = new FileInputStream(file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    inputStream = null;
                                }
                            } else {
                                inputStream = null;
                            }
                        } else {
                            Log.e("w2", "readResourceFromCache error: not found cache.");
                            inputStream = null;
                        }
                    }
                } else {
                    inputStream = null;
                }
            }
            WebResourceResponse webResourceResponse = null;
            if (inputStream != null) {
                String originalUrl = url;
                Map<String, String> headerFiltered = new HashMap<>();
                // Headers come from the cache store; when it has none and the stream wraps a
                // network response, that response's headers are used.
                Map<String, List<String>> headers = OfflineManager.getInstance(viewContext).cacheStore.readHeaders(originalUrl);
                if (headers == null && inputStream instanceof AssetStreamProvider.ChunkedInputStream) {
                    AssetStreamProvider.ChunkedInputStream chunked = (AssetStreamProvider.ChunkedInputStream) inputStream;
                    HttpBody entry = chunked.entry;
                    if (entry == null) {
                        headers = null;
                    } else {
                        headers = (Map<String, List<String>>) entry.response.headers;
                    }
                }
                if (headers != null) {
                    for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                        String key = e.getKey();
                        List<String> value = e.getValue();
                        if (value == null) {
                            continue;
                        }
                        // WebResourceResponse takes one value per header, so only the first is
                        // kept: a header with values [a, b] keeps a, and an empty list becomes an
                        // empty string.
                        headerFiltered.put(key, value.size() > 0 ? value.get(0) : "");
                    }
                }

                // MIME order: URL extension, then Content-Type header, then text/html for the page
                // itself; e.g. a URL ending in .css resolves from its extension.
                String ext = MimeTypeMap.getFileExtensionFromUrl(originalUrl);
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                if (TextUtils.isEmpty(mime)) {
                    for (Map.Entry<String, String> entry : headerFiltered.entrySet()) {
                        if ("Content-Type".equalsIgnoreCase(entry.getKey())) {
                            String contentTypeFiltered = entry.getValue();
                            // Parameters after ';' are dropped: "text/html; charset=utf-8" becomes
                            // "text/html", while "charset=utf-8; x" leaves a part containing
                            // charset and becomes null.
                            if (contentTypeFiltered != null && contentTypeFiltered.contains(";")) {
                                int endIndex = contentTypeFiltered.indexOf(";");
                                contentTypeFiltered = contentTypeFiltered.substring(0, endIndex);
                                if (contentTypeFiltered.contains("charset")) {
                                    contentTypeFiltered = null;
                                }
                            }
                            mime = contentTypeFiltered;
                            break;
                        }
                    }
                }

                if (TextUtils.isEmpty(mime) && UrlUtils.isSameUrl(originalUrl, pageUrl)) {
                    mime = "text/html";
                }
                headerFiltered.toString();
                // Charset is always utf-8 and status always 200 "ok", whatever the cached or
                // network status was.
                webResourceResponse = new WebResourceResponse(mime, "utf-8", 200, "ok", headerFiltered, inputStream);
            }
            if (webResourceResponse != null) {
                return webResourceResponse;
            }
        }
        // Not intercepted or no stream found: the WebView performs the request itself.
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        Log.i("m2", "onPageStarted:" + str);
        // Recording the URL here is what enables interception for later requests.
        currentUrl = str;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String str) {
        Context context = contextRef.get();
        if (context == null) {
            return super.shouldOverrideUrlLoading(view, str);
        }
        String url = view.getUrl();
        // Flags are looked up for the page currently shown, not for the link being opened.
        long flags = UrlFlagCache.getInstance().getFlags(url);
        boolean isLocalScheme = str.startsWith("xblocal");
        boolean skipWebLevel = (flags & 255) == 255;
        boolean isIncentive = (flags & 2) == 2;
        // Links starting with xblocal are allowed only if all low eight flag bits are set or bit
        // value 2 is set; every other link passes. E.g. flags 2 allows, flags 1 blocks.
        boolean z = !isLocalScheme || skipWebLevel || isIncentive;
        String.format("%s, loading: %s, webLevel: %s, permission: %s", new Object[]{url, str, Long.valueOf(flags), Boolean.valueOf(z)});
        // Blocked links are consumed so the WebView never loads them.
        if (!z) {
            return true;
        }
        // http and https links stay in the WebView.
        if (URLUtil.isNetworkUrl(str)) {
            return false;
        }
        boolean started = false;
        if (str.startsWith("intent://")) {
            try {
                // Clearing component and selector and adding BROWSABLE limits resolution to
                // browsable activities rather than a named target.
                Intent intent = Intent.parseUri(str, Intent.URI_INTENT_SCHEME);
                String str3 = intent.getStringExtra("browser_fallback_url");
                intent.addCategory("android.intent.category.BROWSABLE");
                intent.setComponent(null);
                intent.setSelector(null);
                // The intent is launched only if some activity resolves it; otherwise
                // browser_fallback_url is tried, loaded in the WebView when it is a web URL and
                // opened with ACTION_VIEW when not.
                if (context.getPackageManager().queryIntentActivities(intent, 0).size() > 0) {
                    // From an Activity, startActivityIfNeeded with a negative request code
                    // launches without expecting a result.
                    if (context instanceof Activity) {
                        ((Activity) context).startActivityIfNeeded(intent, -1);
                    } else {
                        context.startActivity(intent);
                    }
                    started = true;
                } else if (!TextUtils.isEmpty(str3)) {
                    if (URLUtil.isNetworkUrl(str3)) {
                        view.loadUrl(str3);
                    } else {
                        Intent fallbackIntent = new Intent("android.intent.action.VIEW", Uri.parse(str3));
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityIfNeeded(fallbackIntent, -1);
                        } else {
                            context.startActivity(fallbackIntent);
                        }
                    }
                    started = true;
                }
            } catch (Exception e) {
                // Parse or launch failures fall through to the generic ACTION_VIEW attempt below.
                Log.e("m2", "Can't resolve intent://", e);
            }
        }
        if (started) {
            return true;
        }
        // Any other scheme, including intent URIs that could not be handled, goes to ACTION_VIEW;
        // if that throws, returning false lets the WebView try loading it itself.
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str)));
            return true;
        } catch (Exception e2) {
            Log.e("AppWebViewClient", "aycisowxd", e2);
            return false;
        }
    }
}
