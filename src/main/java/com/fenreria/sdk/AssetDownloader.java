/*
 * Downloads a URL's file once into the local asset cache and passes the result to every listener
 * registered for that URL. requestAsset tracks pending requests in listeners, keyed by URL. A
 * repeat call for a URL that is already in the map only adds its listener and starts no second
 * download. A cached file is reported at once. Otherwise an http or https URL is streamed on the
 * io scheduler toward a ".tmp" file in the cache folder, and the outcome arrives on the main
 * thread. notifySuccess and notifyFailure call the listeners and then drop the URL, so a later
 * request starts over.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.webkit.URLUtil;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleFlatMap;
import io.reactivex.internal.operators.single.SingleObserveOn;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

public class AssetDownloader {
    /**
     * Maps each URL to a CopyOnWriteArrayList of listeners, or to null when the first request had
     * no listener; the key's presence alone marks a request as in flight.
     */
    public final HashMap listeners = new HashMap();

    public interface DownloadListener {
        void onFailure(String url);

        void onSuccess(String path);
    }

    /**
     * A null or invalid URL returns at once, and the listener is never called.
     */
    public final void requestAsset(Context context, String str, DownloadListener listener) {
        if (str == null || !URLUtil.isValidUrl(str)) {
            return;
        }
        if (this.listeners.containsKey(str)) {
            if (listener != null) {
                List list = (List) this.listeners.get(str);
                // A null value here means the first request came without a listener, so a fresh
                // list is created and stored back.
                if (list == null) {
                    list = new CopyOnWriteArrayList();
                }
                if (!list.contains(listener)) {
                    list.add(listener);
                }
                this.listeners.put(str, list);
            }
            Objects.toString(this.listeners.get(str));
            return;
        }
        List copyOnWriteArrayList = new CopyOnWriteArrayList();
        if (listener != null) {
            copyOnWriteArrayList.add(listener);
        } else {
            // A null value is still stored, so containsKey blocks a duplicate download even when
            // nobody listens.
            copyOnWriteArrayList = null;
        }
        this.listeners.put(str, copyOnWriteArrayList);
        Objects.toString(copyOnWriteArrayList);
        AssetFileCache assetFileCache = AssetFileCache.getInstance(context);
        File file = assetFileCache.getFile(str);
        // getFile also stamps the file with the current time, which keeps it out of the cache's
        // next trim.
        if (file != null) {
            notifySuccess(str, file.getAbsolutePath());
        } else if (!URLUtil.isNetworkUrl(str)) {
            com.fenreria.sdk.core.LogUtil.log("v", "invalid url: ".concat(str));
            notifyFailure(str);
        } else {
            // The temporary file uses the cache's hashed name plus ".tmp", so it sits in the same
            // folder as the final file.
            String str2 = AssetFileCache.fileName(str) + ".tmp";
            String absolutePath = new File(AssetFileCache.getCacheDirPath(), str2).getAbsolutePath();
            // Download into a temporary file and report the result on the main thread
            Single subscribed = new SingleCreate<>(new StreamGetSubscriber(str)).subscribeOn(Schedulers.io());
            Single mapped = new SingleFlatMap<>(subscribed, new PrefetchResponseMapper(absolutePath, assetFileCache, str));
            Scheduler scheduler = AndroidSchedulers.mainThread();
            Single single = new SingleObserveOn<>(mapped, scheduler);
            // ConsumerSingleObserver takes the success consumer first and the error consumer
            // second: FileReadyConsumer receives the mapped result and CacheWriteConsumer receives
            // any error.
            single.subscribe(new ConsumerSingleObserver<>(new FileReadyConsumer(this, str), new CacheWriteConsumer(this, str, absolutePath, 1)));
        }
    }

    /**
     * Removes only the listener; the map entry and any running download remain, and a null list is
     * left as it is.
     */
    public final void removeListener(String str, DownloadListener listener) {
        if (str == null || !URLUtil.isValidUrl(str) || !this.listeners.containsKey(str)) {
            return;
        }
        List list = (List) this.listeners.get(str);
        if (list != null) {
            list.remove(listener);
        }
    }

    /**
     * Listeners run in the order they were added. The copy-on-write list lets one of them remove
     * itself during the loop without a ConcurrentModificationException.
     */
    public final void notifySuccess(String str, String str2) {
        List<DownloadListener> list = (List) this.listeners.get(str);
        if (list != null) {
            for (DownloadListener listener : list) {
                listener.onSuccess(str2);
            }
        }
        Objects.toString(this.listeners.get(str));
        this.listeners.remove(str);
    }

    public final void notifyFailure(String str) {
        List<DownloadListener> list = (List) this.listeners.get(str);
        if (list != null) {
            for (DownloadListener listener : list) {
                listener.onFailure(str);
            }
        }
        Objects.toString(this.listeners.get(str));
        this.listeners.remove(str);
    }

    /**
     * Creates the shared instance lazily on the first call, with no locking.
     */
    public static AssetDownloader getInstance() {
        if (instance == null) {
            instance = new AssetDownloader();
        }
        return instance;
    }

    public static AssetDownloader instance = null;
}
