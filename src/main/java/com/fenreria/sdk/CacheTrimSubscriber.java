/*
 * Serves two roles, chosen by the type of owner. As a Function with a String path owner, it turns
 * an HTTP stream response into an Observable that writes the body to that path on the io
 * scheduler, or an empty Observable for any status other than 200. As an ObservableOnSubscribe
 * with an OfflineManager owner, it purges expired offline pages and, when the cache is still over
 * its size limit, removes a share of the stored HTML pages, then completes.
 */
package com.fenreria.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.internal.fuseable.FuseToObservable;
import io.reactivex.internal.operators.observable.ObservableEmpty;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleToObservable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

final public class CacheTrimSubscriber implements Function, ObservableOnSubscribe {

    public final Object owner;

    public CacheTrimSubscriber(Object owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        String path = (String) this.owner;
        HttpClient.Response<InputStream> response = (HttpClient.Response<InputStream>) o;

        int count = ImageRequest.requestCount;
        if (response.code != 200) {
            return ObservableEmpty.INSTANCE;
        }
        Single single = new SingleCreate<>(new StreamToFileOnSubscribe((InputStream) response.body, path)).subscribeOn(Schedulers.io());
        // A Single that implements FuseToObservable supplies its own Observable; any other Single
        // is wrapped in SingleToObservable.
        return single instanceof FuseToObservable ? ((FuseToObservable) single).fuseToObservable()
                : new SingleToObservable<>(single);
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        OfflineManager internal = (OfflineManager) this.owner;

        OfflineStore cacheStore = internal.cacheStore;
        // The cleanup, the size check and the removals all hold the cacheStore lock, so other code
        // that locks the store cannot change it midway.
        synchronized (cacheStore) {
            cacheStore.cleanExpiredCache();

            long cacheSize = OfflineCacheUtils.getCacheSize(cacheStore.context);
            ByteSizeFormatter.formatBytes(cacheSize);
            if (cacheSize > 10485760L) { // 10 mb

                Collection<OfflineConfig> configs = cacheStore.configStore.configs.values();
                LinkedList<File> htmlFiles = new LinkedList<>();
                HashMap<String, String> htmlMap = new HashMap<>();

                Iterator ir = configs.iterator();
                while (ir.hasNext()) {
                    OfflineConfig config = (OfflineConfig) ir.next();

                    String htmlPath = null;
                    if (config.getHtml() != null) {
                        htmlPath = config.getHtml().getPath();
                    }

                    if (htmlPath != null) {
                        htmlFiles.add(new File(htmlPath));
                        htmlMap.put(htmlPath, config.getHtmlUrl());
                    }
                }
                Collections.sort(htmlFiles, new OfflineCacheUtils.LastModifiedComparator());

                // remove about 40% of the cached pages, taken from the end of the sorted list
                int trimCount = (int) (htmlFiles.size() * 0.4d + 1.0d);
                for (int i = 0; i < trimCount && i < htmlFiles.size(); i++) {
                    // Indices count from the end of the list, so pages last in
                    // LastModifiedComparator's order go first; each page is removed by the HTML
                    // url recorded in htmlMap.
                    File htmlF = htmlFiles.get(htmlFiles.size() - 1 - i);
                    String absolutePath = htmlF.getAbsolutePath();
                    cacheStore.removePage(htmlMap.get(absolutePath));
                }
            }
        }
        emitter.onComplete();
    }
}
