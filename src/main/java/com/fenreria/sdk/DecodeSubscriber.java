/*
 * Wraps one decode of a file as an RxJava source: subscribe runs the request's decoder
 * synchronously on the subscribing thread, emits the result if non-null, then completes. A null
 * decode therefore gives an empty stream rather than an error.
 */
package com.fenreria.sdk;

import android.content.Context;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

class DecodeSubscriber implements ObservableOnSubscribe<Object> {

    public final File file;
    public final int width;
    public final int height;
    public final Context context;
    public final ImageRequest loader;

    public DecodeSubscriber(ImageRequest loader, Context context, File file, int width, int height) {
        this.loader = loader;
        this.context = context;
        this.file = file;
        this.width = width;
        this.height = height;
    }

    /**
     * Exceptions from decode propagate out of subscribe, which Observable.create delivers as an
     * error.
     */
    @Override
    public final void subscribe(ObservableEmitter<Object> emitter) {
        Object result = loader.decoder.decode(context, file, width, height);
        if (result != null) {
            emitter.onNext(result);
        }
        emitter.onComplete();
    }
}
