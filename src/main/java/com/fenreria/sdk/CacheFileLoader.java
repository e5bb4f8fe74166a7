/*
 * Serves two RxJava roles, chosen by the type of owner. As an ObservableOnSubscribe with an
 * ImageRequest owner, it emits the cached file for fileName if that file exists on disk and then
 * completes, so a cache miss gives an empty stream. As a Function with an AssetFileCache owner, it
 * stores the given File under fileName and returns storeFile's result.
 */
package com.fenreria.sdk;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;

import java.io.File;

final public class CacheFileLoader implements ObservableOnSubscribe, Function {
    public final Object owner;
    public final String fileName;

    public CacheFileLoader(Object owner, String fileName) {
        this.owner = owner;
        this.fileName = fileName;
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // Calling this with an owner that is not an ImageRequest throws ClassCastException; apply
        // has the same rule for AssetFileCache.
        ImageRequest request = (ImageRequest) this.owner;

        AssetFileCache.getInstance(request.context);
        String fileName = AssetFileCache.fileName(this.fileName);
        String cacheDir = AssetFileCache.getCacheDirPath();
        File file = new File(cacheDir, fileName);
        if (file.exists()) {
            emitter.onNext(file);
        }
        emitter.onComplete();
    }

    @Override
    public final Object apply(Object o) {
        AssetFileCache assetFileCache = (AssetFileCache) this.owner;
        return assetFileCache.storeFile((File) o, this.fileName);
    }
}
