/*
 * Loads an image for a key by racing nothing: it tries a cached source first and, only if that
 * yields no item, fetches a stream into a numbered temp file. load() builds both observables,
 * concatenates them so the second is subscribed only after the first completes empty, and takes
 * the first element. Results and errors reach two ImageLoadTask instances on the main thread. A
 * static counter and a shared single-thread executor are common to all requests.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class ImageRequest<T> {
    /**
     * Single thread, so every CacheWriteConsumer step of every request runs one at a time.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Context context;
    public final String key;
    public final int width;
    public final int height;
    public final ImageDecoder<T> decoder;
    /**
     * Weak references leave the view and target collectable while a load is pending.
     */
    public WeakReference<ImageView> imageViewRef;
    public WeakReference<ImageTarget<T>> targetRef;
    public static int requestCount;

    public ImageRequest(Context context, String key, int width, int height, ImageDecoder<T> decoder) {
        // Keeps the application context so a request does not hold an Activity.
        this.context = context.getApplicationContext();
        this.key = key;
        this.width = width;
        this.height = height;
        this.decoder = decoder;
    }


    public final LoadHandle load() {
        // first source: the cached file
        Observable<Object> memoryObservable = Observable.create(new CacheFileLoader(this, key))
                .flatMap(new ImageLoadTask(this, 2))
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(new ResultAdapter(0));

        // second source: fetch the image into a temporary file
        int requestId;
        // requestCount is static, so the lock is the class, not the instance.
        synchronized (ImageRequest.class) {
            requestId = (++requestCount) % 100;
        }

        // requestId is 0..99, giving two digits; for example the 105th request gives ".05.tmp".
        String suffix = String.format(Locale.ENGLISH, ".%02d.tmp", requestId);
        String fileName = AssetFileCache.fileName(key) + suffix;
        AssetFileCache fileCache = AssetFileCache.getInstance(context);
        String targetFilePath = new File(fileCache.getCacheDirPath(), fileName).getAbsolutePath();
        StreamGetSubscriber source = new StreamGetSubscriber(key);
        Observable<Object> fileObservable = Single.create(source).subscribeOn(Schedulers.io())
                .toObservable().flatMap(new CacheTrimSubscriber(targetFilePath))
                .flatMap(new ImageLoadTask(this, 3))
                .observeOn(Schedulers.from(executor))
                .doOnNext(new CacheWriteConsumer(this, targetFilePath, fileCache, 0));
        // combine the two observables into one
        Single<Object> result = Observable.concatArray(memoryObservable, fileObservable).elementAtOrError(0);
        // deliver on the main thread
        result = result.observeOn(AndroidSchedulers.mainThread());
        // listen for the result
        Disposable observer = result.subscribe(new ImageLoadTask(this, 0), new ImageLoadTask(this, 1));
        // The subscription is handed back wrapped so callers can hold it as a LoadHandle.
        return new DisposableWrapper(observer);
    }

}
