/*
 * Coordinates offline HTML caching for the app as a lazily created singleton. The constructor
 * wires one config manager, cache store and fetcher around the application context and registers
 * an update listener. prefetchHtml guards against duplicate work with a synchronized set of
 * in-flight page keys. It then runs a reactive pipeline that fetches on the executor scheduler,
 * passes through the parsing, history, offline-fetch, CSS and cache-write stages in that order,
 * and delivers results on the main thread. startFreeCache runs the cache trim on the io scheduler,
 * but only once configs are loaded.
 */
package com.fenreria.sdk;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class OfflineManager {
    public final Context appContext;

    public final OfflineConfigManager configStore;
    public final OfflineStore cacheStore;

    public boolean configLoaded;
    public boolean pendingFreeCache;

    public final OfflineFetcher htmlFetcher;

    public static OfflineManager instance;

    /**
     * Holds keys made by UrlUtils.stripQuery; prefetchHtml and removeFetching must build the same
     * key or an entry is never cleared.
     */
    public final Set<String> fetchingUrls = Collections.synchronizedSet(new HashSet<String>());

    public OfflineManager(Context context) {
        Context appContext = context.getApplicationContext();
        this.appContext = appContext;
        OfflineConfigManager configStore = new OfflineConfigManager(appContext);
        this.configStore = configStore;
        OfflineStore cacheStore = new OfflineStore(appContext, configStore);
        this.cacheStore = cacheStore;
        OfflineFetcher htmlFetcher = new OfflineFetcher(cacheStore);
        this.htmlFetcher = htmlFetcher;

        configStore.listener = new UpdaterCallback(this);

        Application application = null;
        // application stays null when a context that is not an Application is passed.
        if (context instanceof Application) {
            application = (Application) context;
        }
        new CacheUpdater(application, this, this.configStore);
    }

    public static OfflineManager getInstance(Context context) {
        // Only the first call's context is used; once instance is set, later contexts are ignored.
        if (instance == null) {
            instance = new OfflineManager(context);
        }
        return instance;
    }

    public final void prefetchHtml(String url, OfflineHtmlLoader.OfflineCallback callback) {
        // A null url skips the duplicate check. A key already in the set makes add return false,
        // so the caller gets onFailed with the url and no pipeline starts.
        if (url != null && !fetchingUrls.add(UrlUtils.stripQuery(url))) {
            Log.e("OfflineManager", "prefetchHtml skip: " + url + ", already fetching.");
            if (callback != null) {
                callback.onFailed(url);
            }
            return;
        }
        OfflineHtmlLoader.LoaderFactory loaderFactory = new OfflineHtmlLoader.LoaderFactory(appContext, configStore, htmlFetcher, cacheStore);
        // The delegate becomes the loader's listener, so the in-flight entry is removed when the
        // loader reports success or failure.
        FetchCallbackDelegate fetchCallback = new FetchCallbackDelegate(this, callback);
        OfflineHtmlLoader htmlLoader = loaderFactory.loader;
        htmlLoader.listener = fetchCallback;
        htmlLoader.name = url;
        String cachePath = OfflineCacheUtils.getCachePath(htmlLoader.context);
        // startTime is handed to both the error and completion handlers.
        long startTime = System.currentTimeMillis();
        (htmlLoader.store = new OfflineConfig()).setHtmlUrl(UrlUtils.stripQuery(url));
        HtmlFetchSubscribe source = new HtmlFetchSubscribe(htmlLoader, url);
        Observable observable = new ObservableCreate<>(source).subscribeOn(ExecutorHolder.getExecutorScheduler())
                .flatMap(new HtmlParseFunction(url)).flatMap(new HistoryRecordFunction(htmlLoader))
                .flatMap(new OfflineFetchFunction(htmlLoader)).flatMap(new CssResourceFunction(htmlLoader, url))
                .flatMap(new CacheWriteFunction(htmlLoader)).observeOn(AndroidSchedulers.mainThread());
        ResultLogger onNext = new ResultLogger();
        OfflineFailureConsumer onError = new OfflineFailureConsumer(htmlLoader, cachePath, url, startTime);
        OfflineSuccessAction onComplete = new OfflineSuccessAction(htmlLoader, startTime, url);
        observable.subscribe(new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer()));
    }

    public final void startFreeCache() {
        // Called before configs load, the request is only remembered in pendingFreeCache.
        if (!this.configLoaded) {
            Log.w("OfflineManager", "startFreeCache error, configs not loaded.");
            this.pendingFreeCache = true;
            return;
        }
        this.pendingFreeCache = false;

        CacheTrimSubscriber trimSubscriber = new CacheTrimSubscriber(this);
        Observable observable = new ObservableCreate<>(trimSubscriber).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        ResultAdapter onNext = new ResultAdapter(1);
        ResultAdapter onError = new ResultAdapter(2);
        Action onComplete = Functions.EMPTY_ACTION;
        observable.subscribe(new LambdaObserver<>(onNext, onError, onComplete, Functions.emptyConsumer()));
    }

    public final void removeFetching(String html) {
        // Null is ignored, matching prefetchHtml, which never adds a key for a null url.
        if (html == null) {
            return;
        }
        fetchingUrls.remove(UrlUtils.stripQuery(html));
    }

    /**
     * Lets the config manager reach this manager once its configs are loaded.
     */
    public static class UpdaterCallback implements OfflineConfigManager.ConfigUpdateListener {
        public final OfflineManager manager;

        public UpdaterCallback(OfflineManager manager) {
            this.manager = manager;
        }
    }
}
