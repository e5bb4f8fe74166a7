/*
 * Turns an HTTP response into a Single of the cached file. Only status 200 is accepted: the body
 * stream is copied to the file at the path held in url, and the result is mapped through
 * CacheFileLoader with the cache writer and key, on the io scheduler. Every other status,
 * including 304, becomes an error Single.
 */
package com.fenreria.sdk;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.single.SingleCreate;
import io.reactivex.internal.operators.single.SingleError;
import io.reactivex.internal.operators.single.SingleMap;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

class PrefetchResponseMapper implements Function<HttpClient.Response, SingleSource<File>> {
    public final String url;
    public final AssetFileCache cacheWriter;
    public final String cacheKey;

    public PrefetchResponseMapper(String url, AssetFileCache cacheWriter, String cacheKey) {
        this.url = url;
        this.cacheWriter = cacheWriter;
        this.cacheKey = cacheKey;
    }

    @Override
    public SingleSource<File> apply(HttpClient.Response response) {
        Single single;
        if (response.code == HttpURLConnection.HTTP_OK) {
            InputStream body = (InputStream) response.body;
            StreamToFileOnSubscribe singleOnSubscribe = new StreamToFileOnSubscribe(body, this.url);
            SingleCreate create = new SingleCreate<>(singleOnSubscribe);
            CacheFileLoader fileLoader = new CacheFileLoader(this.cacheWriter, this.cacheKey);
            single = new SingleMap<>(create, fileLoader).subscribeOn(Schedulers.io());
        } else {
            // A constant error source, so subscribers get onError without any copying being done.
            Callable callable = Functions.justCallable(new Throwable(""));
            single = new SingleError<>(callable);
        }
        return single;
    }
}
