package com.fenreria.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.fenreria.sdk.core.DeepLinkOpener;
import com.fenreria.sdk.core.activity.ActivityLauncher;
import com.fenreria.sdk.core.activity.ActivityResultHandler;
import com.fenreria.sdk.core.webview.jsbridge.JsBridgeDispatcher;
import com.fenreria.sdk.core.webview.jsbridge.JsRequest;
import com.fenreria.sdk.core.webview.jsbridge.JsRequestException;
import com.fenreria.sdk.core.webview.jsbridge.JsRequestParser;
import com.fenreria.sdk.core.webview.jsbridge.JsResult;

import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * WebView with support for JsBridge
 */
public class JsBridgeWebView extends WebView implements ActivityResultHandler {
    /**
     * Unused by this class. The URL strings below are compared through UrlUtils.isSameUrl rather
     * than equals.
     */
    public static final int ZERO = 0;
    public String startOriginUrl;
    public String loadingUrl;
    public String currentUrl;
    public String errorUrl;

    public long startWebLevel;
    public boolean pageCommitted = false;
    public boolean destroyed = false;
    public boolean loading = false;
    public boolean startPageLoaded = false;
    public boolean preloadEnabled = false;
    /**
     * Held weakly so the view does not keep its activity alive. destroy() clears it, so readers
     * that null-check get null afterwards.
     */
    public WeakReference<Activity> activityRef;
    public View errorView;
    public ProgressBar progressBar;

    /**
     * The overridden setWebViewClient and setWebChromeClient store their arguments here. The
     * clients actually installed are webClient and chromeClient, which forward to these while not
     * destroyed.
     */
    public WebViewClient clientDelegate;
    public WebChromeClient chromeDelegate;
    public OfflineWebViewClient webClient;
    public final JsRequestParser jsRegistry = new JsRequestParser();
    public final HashMap<String, Object> javascriptInterfaces = new HashMap<>();

    /**
     * Drives the progress bar and error hiding before forwarding to chromeDelegate.
     */
    public final WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (progressBar != null) {
                progressBar.setProgress(newProgress);
                // At 100 the bar becomes INVISIBLE, which keeps its layout space. onPageFinished
                // later sets it to GONE.
                progressBar.setVisibility(newProgress == 100 ? View.INVISIBLE : View.VISIBLE);
            }
            if (!destroyed && chromeDelegate != null) {
                chromeDelegate.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String url = view.getUrl();
            // Titles that contain the page url are neither forwarded to the listener nor to the
            // delegate.
            if (url != null && title != null && !title.contains(url)) {
                if (!destroyed) {
                    // A title can still arrive for the url that failed. Blanking and hiding the
                    // page keeps errorView the only thing shown.
                    if (UrlUtils.isSameUrl(url, errorUrl)) {
                        view.loadUrl("javascript:document.body.innerHTML=''");
                        view.setVisibility(View.GONE);
                    }
                    if (listener != null) listener.onTitleReceived(title);
                }
                if (!destroyed && chromeDelegate != null) {
                    chromeDelegate.onReceivedTitle(view, title);
                }
            }
        }

        // For API 21 +

        @TargetApi(21)
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                WebChromeClient.FileChooserParams fileChooserParams) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            Arrays.toString(acceptTypes);
            fileChooserParams.isCaptureEnabled();
            JsBridgeWebView.this.filePathCallback = filePathCallback;
            String type = acceptTypes.length > 0 ? acceptTypes[0] : "*/*";
            fileChooserParams.isCaptureEnabled();
            Activity activity = activityRef.get();
            boolean launched = false;
            if (activity != null) {
                Intent chooser = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooser.setType(type);
                // Only an ActivityLauncher host can start the picker. The result returns through
                // onActivityResult, with this view as handler.
                if (activity instanceof ActivityLauncher) {
                    try {
                        ((ActivityLauncher) activity).launchForResult(chooser, JsBridgeWebView.this);
                        launched = true;
                    } catch (Exception e) {
                        // ignored
                    }
                }
            }
            // Without a started picker nothing answers later, so the page gets no files now and
            // can open the chooser again.
            if (!launched) {
                filePathCallback.onReceiveValue(null);
                JsBridgeWebView.this.filePathCallback = null;
            }
            // Returning true tells WebView that filePathCallback is answered, now or later.
            return true;
        }
    };

    /**
     * Downloads are handed to the system as ACTION_VIEW of the url. Nothing happens once the
     * activity is gone or the view is destroyed, and a missing handler is swallowed.
     */
    public final DownloadListener downloadListener = new DownloadListener() {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition,
                String mimetype, long contentLength) {
            Activity activity = activityRef != null ? activityRef.get() : null;
            if (activity == null) {
                return;
            }

            if (destroyed) {
                return;
            }

            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                // ignored
            }
        }
    };

    /**
     * destroy() sets the listener to null, so no callback reaches it after that.
     */
    public interface PageEventListener {
        void onUrlLoading();

        void onTitleReceived(String title);

        void onPageCommitted();

        void onPageStarted2();

        void onRedirect();

        void onLoadError();

        void onPageFinished2();

        void onMarketOpened();
    }

    public PageEventListener listener;

    public void setOnActionListener(PageEventListener listener) {
        this.listener = listener;
    }

    public JsBridgeWebView(Context context) {
        super(context);
    }

    /**
     * Requires activityRef to be set. attach() calls this once, when webClient is still null.
     */
    public final void initWebView() {
        Activity activity = activityRef.get();
        webClient = new OfflineWebViewClient(activity) {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onLoadResource(view, url);
                }
            }

            @Override
            public void onPageCommitVisible(WebView view, String url) {
                super.onPageCommitVisible(view, url);
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onPageCommitVisible(view, url);
                }
                if (!destroyed) {
                    UrlUtils.isSameUrl(url, loadingUrl);
                    // onPageCommitted fires at most once per load. onPageStarted resets the flag,
                    // and invalidate() may set it first.
                    if (!pageCommitted) {
                        if (listener != null) listener.onPageCommitted();
                    }
                    pageCommitted = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onPageFinished(view, url);
                }
                if (!destroyed) {
                    loading = false;
                    boolean sameUrl = UrlUtils.isSameUrl(url, loadingUrl);
                    if (listener != null) listener.onPageFinished2();
                    // After the url given to startLoad finishes, overridden navigations are no
                    // longer reported as redirects.
                    if (sameUrl) {
                        startPageLoaded = true;
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onPageStarted(view, url, favicon);
                }
                if (!destroyed) {
                    String startUrl = url;
                    // A new page start clears the error state and shows the WebView again, undoing
                    // what an earlier error hid.
                    currentUrl = startUrl;
                    errorUrl = null;
                    if (errorView != null) {
                        errorView.setVisibility(View.GONE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    view.setVisibility(View.VISIBLE);
                    pageCommitted = false;
                    loading = true;
                    UrlUtils.isSameUrl(startUrl, loadingUrl);
                    if (listener != null) listener.onPageStarted2();
                }
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onReceivedError(view, errorCode, description, failingUrl);
                }
                // Errors without a failing url are ignored.
                if (!destroyed && failingUrl != null) {
                    if (listener != null) {
                        UrlUtils.isSameUrl(failingUrl, loadingUrl);
                        listener.onLoadError();
                    }
                    errorUrl = failingUrl;
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    // Blanking the body and hiding the view replaces WebView's own error page with
                    // errorView.
                    view.loadUrl("javascript:document.body.innerHTML=''");
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedHttpError(WebView view,
                                            WebResourceRequest request, WebResourceResponse error) {
                super.onReceivedHttpError(view, request, error);
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onReceivedHttpError(view, request, error);
                }
            }

            @TargetApi(21)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                // A non-null response from the delegate wins. Otherwise the offline client
                // decides.
                if (!destroyed && clientDelegate != null) {
                    WebResourceResponse resourceReponse =
                            clientDelegate
                                    .shouldInterceptRequest(view, request);
                    if (resourceReponse != null) {
                        return resourceReponse;
                    }
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(
                    WebView view, String url) {
                if (!destroyed && clientDelegate != null) {
                    WebResourceResponse resourceReponse =
                            clientDelegate
                                    .shouldInterceptRequest(view, url);
                    if (resourceReponse != null) {
                        return resourceReponse;
                    }
                }
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The delegate may claim a url before any handling here.
                if (!destroyed && clientDelegate != null) {
                    if (clientDelegate.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }
                if (listener != null) listener.onUrlLoading();
                if (Pattern.compile("^market://details?\\S+$").matcher(url).find()) {
                    DeepLinkOpener.openMarket(
                            activityRef != null ? activityRef.get() : null,
                            "com.android.vending", url);
                    if (listener != null) listener.onMarketOpened();
                    return true;
                }
                // When the offline client overrides a url before the start page has finished, that
                // counts as a redirect.
                boolean ret = super.shouldOverrideUrlLoading(view, url);
                if (ret) {
                    if (!startPageLoaded) {
                        // have redirect
                        if (listener != null) listener.onRedirect();
                    }
                }
                // Only http and https urls load inside the WebView. Any other scheme is reported
                // as handled, so it is never loaded here.
                if (!URLUtil.isNetworkUrl(url)) {
                    return true;
                }
                return ret;
            }

            @TargetApi(23)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                error.getErrorCode();
                Objects.toString(error.getDescription());
                if (!destroyed && clientDelegate != null) {
                    clientDelegate.onReceivedError(view, request, error);
                }
                String url = request.getUrl().toString();
                // This callback also fires for subresources. Only a failure of the current main
                // url shows the error UI.
                if (!destroyed && UrlUtils.isSameUrl(url, currentUrl)) {
                    UrlUtils.isSameUrl(url, loadingUrl);
                    if (listener != null) {
                        error.getErrorCode();
                        error.getDescription().toString();
                        listener.onLoadError();
                    }
                    errorUrl = url;
                    if (errorView != null) {
                        errorView.setVisibility(View.VISIBLE);
                    }
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }
                    view.loadUrl("javascript:document.body.innerHTML=''");
                    view.setVisibility(View.GONE);
                }
            }
        };

        WebSettings settings = getSettings();
        // JavaScript is needed for the "xblocal" bridge and for the javascript: urls used to blank
        // pages.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        settings.setSupportZoom(true);
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);

        // Fixed at 100 so the system font scale does not change page text size.
        settings.setTextZoom(100);

        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Lets media in the page start without a tap.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // super is called because this class's own setters only store delegates.
        super.setWebViewClient(webClient);
        super.setWebChromeClient(chromeClient);
        super.setDownloadListener(downloadListener);

        // preloadEnabled is read only here, so it must be set before the first attach.
        if (preloadEnabled) {
            webClient.cacheEnabled = true;
        }
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public final void loadUrl(String url) {
        // attach() must have run first, or webClient is null. Only the first url loaded through
        // this client is recorded and added to UrlFlagCache. Later loads, including javascript:
        // urls, leave it unchanged.
        OfflineWebViewClient client = webClient;
        // Remember the first url loaded by this client
        if (client.htmlUrl == null) {
            client.htmlUrl = UrlUtils.stripQuery(url);
            UrlFlagCache.getInstance().recordUrl(client.htmlUrl);
            client.currentUrl = url;
        }
        super.loadUrl(url);
    }

    // ----------- for activity result ---------------
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityResult(int requestCode, int resultCode,
            Intent result) {
        // Only request code 101 is handled. A cancelled or empty pick answers null, and the
        // callback is cleared so it is answered once.
        if (requestCode == 101) {
            Uri resultUri = result != null && resultCode == Activity.RESULT_OK ? result.getData() : null;
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(resultUri != null ? new Uri[]{resultUri} : null);
                filePathCallback = null;
            }
        }
    }

    /**
     * Both views stay hidden until a load starts or fails. A later attach replaces the activity
     * reference, but webClient keeps the context it was built with.
     */
    public void attach(Activity activity, View errorView, ProgressBar progressBar) {
        activityRef = new WeakReference<>(activity);
        this.errorView = errorView;
        this.progressBar = progressBar;
        if (this.errorView != null) {
            this.errorView.setVisibility(View.GONE);
        }
        if (this.progressBar != null) {
            this.progressBar.setVisibility(View.GONE);
        }
        if (webClient == null) {
            initWebView();
        }
    }

    @Override
    public void destroy() {
        // Set first so callbacks arriving during teardown are ignored.
        destroyed = true;
        if (activityRef != null) {
            activityRef.clear();
        }
        if (webClient != null) {
            webClient.contextRef.clear();
        }
        if (progressBar != null) {
            progressBar = null;
        }
        errorView = null;
        listener = null;
        if (javascriptInterfaces != null) {
            // Each interface is removed from the WebView by name before the map is emptied.
            for (String key : javascriptInterfaces.keySet()) {
                removeJavascriptInterface(key);
            }
            javascriptInterfaces.clear();
        }
        clientDelegate = null;

        super.destroy();
    }

    /**
     * Registers under the name "xblocal". A second call replaces both the map entry and the
     * injected object.
     */
    public final void registerJsBridge(BrowserJsHandler handler) {
        JsBridgeDispatcher jsBridge = new JsBridgeDispatcher(handler,
                jsRegistry);
        JsBridgeInterface jsInterface = new JsBridgeInterface(jsBridge, this);
        javascriptInterfaces.put("xblocal", jsInterface);
        addJavascriptInterface(jsInterface, "xblocal");
    }

    /**
     * Start web load.
     *
     * @param url url of the content to load.
     */
    public void startLoad(String url) {
        // Does nothing until attach() has built the client.
        if (webClient == null) {
            Log.e("n2",
                    "startLoad, WebViewClient not initialized.");
            return;
        }
        startOriginUrl = url;
        loadingUrl = url;
        // The flags for the start url are read before loadUrl adds the first url to UrlFlagCache.
        startWebLevel = UrlFlagCache.getInstance().getFlags(loadingUrl);
        loadUrl(loadingUrl);
    }

    public Activity getActivity() {
        return activityRef != null ? activityRef.get() : null;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public String getStartOriginUrl() {
        return startOriginUrl;
    }

    public long getStartWebLevel() {
        return startWebLevel;
    }

    /**
     * Call JavaScript function.
     *
     * @param name name of function to invoke.
     * @param args optional args.
     */
    public final void callJs(String name, Object... args) {
        // Builds a call such as callJs("f", "x", 1, new int[]{2, 3}) → f("x",1,[2,3]). The result
        // is discarded, and like any evaluateJavascript call it must run on the UI thread.
        StringBuilder sb = new StringBuilder();
        sb.append(name).append("(");
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append(formatArg(args[i]));
        }
        sb.append(")");
        String js = sb.toString();
        evaluateJavascript(js, null);
    }

    /**
     * Transform {@code arg} to a JS value.
     *
     * @param arg the specified object to format.
     *
     * @return formatted string value.
     */
    public static String formatArg(Object arg) {
        // Strings become quoted JSON strings, with quotes, backslashes and line breaks escaped.
        // Arrays of any element type recurse, and everything else, null included, uses
        // String.valueOf. For example, new Object[]{"a", null, new int[]{1}} → ["a",null,[1]].
        if (arg instanceof String) {
            return JSONObject.quote((String) arg);
        } else if (arg instanceof Object[] || arg instanceof boolean[]
                || arg instanceof byte[] || arg instanceof char[]
                || arg instanceof short[] || arg instanceof int[]
                || arg instanceof long[] || arg instanceof float[]
                || arg instanceof double[]) {
            StringBuilder sb = new StringBuilder();
            sb.append("[");
            for (int j = 0, len = Array.getLength(arg); j < len; j++) {
                if (j > 0) {
                    sb.append(",");
                }
                sb.append(formatArg(Array.get(arg, j)));
            }
            sb.append("]");
            return sb.toString();
        } else {
            return String.valueOf(arg);
        }
    }

    // Marks the current page as committed once it has rendered content.
    @Override
    public final void invalidate() {
        // Runs on every redraw, so the early returns keep it cheap. Content 20 px high or less, a
        // different url, or a recorded error all skip it.
        super.invalidate();
        if (destroyed) {
            return;
        }
        String url = getUrl();
        if (url == null) {
            return;
        }
        if (getContentHeight() <= 20 || !UrlUtils.isSameUrl(url, currentUrl)) {
            return;
        }
        if (errorUrl != null) {
            return;
        }
        if (!pageCommitted) {
            // Visible content ends the loading state even if onPageFinished has not arrived yet.
            loading = false;
            UrlUtils.isSameUrl(url, loadingUrl);
            if (listener != null) listener.onPageCommitted();
        }
        if (UrlUtils.isSameUrl(url, errorUrl)
                && getVisibility() == View.VISIBLE) {
            loadUrl("javascript:document.body.innerHTML=''");
            setVisibility(View.GONE);
        }
        if (progressBar != null && getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
        pageCommitted = true;
    }

    @Override
    public void setWebChromeClient(WebChromeClient client) {
        // Stores a delegate instead of replacing chromeClient, which forwards to it.
        chromeDelegate = client;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Stores a delegate instead of replacing webClient, which forwards to it.
        clientDelegate = client;
    }

    /**
     * Holds the view weakly, so the object injected into JavaScript does not keep it alive.
     */
    public static class JsBridgeInterface {
        public final JsBridgeDispatcher bridge;
        public final WeakReference<JsBridgeWebView> webViewRef;

        /**
         * WebView calls this off the UI thread. The work is posted to the host activity's UI
         * thread, and the call is dropped if the view or activity is gone.
         */
        @JavascriptInterface
        public void jsbridge(final String jsonRequest) {
            final JsBridgeWebView webView = webViewRef.get();
            if (webView == null) {
                return;
            }
            Activity hostActivity = webView.activityRef != null ? webView.activityRef.get() : null;
            if (hostActivity == null) {
                return;
            }
            final Activity activity = hostActivity;
            hostActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread, since the view may be destroyed between
                    // posting and running.
                    if (webView.destroyed || bridge == null)
                        return;
                    String url = webView.getUrl();
                    JsRequest request;
                    try {
                        request = ((JsRequestParser) bridge.parser).parse(activity, webView, url,
                                jsonRequest);
                    } catch (JsRequestException e) {
                        e.printStackTrace();
                        return;
                    }
                    request.toString();
                    String methodName = request.method;
                    Long permission = (Long) bridge.permissions.get(methodName);
                    // Methods without a registered permission require all levels
                    long required = permission != null ? permission.longValue() : 255L;
                    long webLevel = UrlFlagCache.getInstance().getFlags(url);
                    // Every required bit must be present in the url's flags. With required 6 and
                    // webLevel 7, 7 & 6 = 6, so it is granted. With webLevel 4, 4 & 6 = 4, so it
                    // is denied. The default of 255 needs all eight low bits.
                    boolean granted = (webLevel & required) == required;
                    String.format(Locale.ENGLISH,
                            "hasVisitPermission, url: %s, permission: %d, webLevel: %d, result: %s", url,
                            Long.valueOf(required), Long.valueOf(webLevel), Boolean.valueOf(granted));
                    String.format("%s, handle, permission: %s", url, Boolean.valueOf(granted));
                    JsResult result;
                    if (!granted) {
                        // Error codes: 20 means the permission is missing, 10 means the method is
                        // unknown, and 11 means invoking it threw.
                        result = JsResult.error(20, "no permission access method, need: " + required);
                    } else {
                        Method method = (Method) bridge.methods.get(methodName);
                        if (method == null) {
                            Log.w("b", "not found method: " + methodName);
                            result = JsResult.error(10, "method not found.");
                        } else {
                            try {
                                // No response is sent here. The invoked method receives the
                                // request, whose callback it can answer.
                                method.invoke(bridge.handler, request);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                result = JsResult.error(11, e.getMessage());
                            }
                        }
                    }
                    request.responder.send(result);
                }
            });
        }

        public JsBridgeInterface(JsBridgeDispatcher bridge,
                JsBridgeWebView webView) {
            this.bridge = bridge;
            webViewRef = new WeakReference<>(webView);
        }
    }
}
