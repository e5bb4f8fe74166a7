/*
 * Acts as both the RxJava mapping function and the consumer of one image request, with type
 * choosing the behaviour. As a Function, apply turns a downloaded File into an Observable that
 * decodes it through a DecodeSubscriber sized to the request's width and height. As a Consumer,
 * accept with type 0 treats the value as the decoded image and hands it to the request's decoder
 * and target, while any other type treats it as a Throwable, prints it and reports failure. View
 * and target are reached through references and are skipped once cleared.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableCreate;

import java.io.File;
import java.lang.ref.Reference;

// Shared callback of an image request; type selects the step it performs.
public final class ImageLoadTask implements Consumer, Function {
    /**
     * Chooses the step: in accept, 0 delivers a result and any other value handles an error; apply
     * builds the same observable for every value.
     */
    public final int type;
    public final ImageRequest request;

    public ImageLoadTask(ImageRequest imageRequest, int i) {
        this.type = i;
        this.request = imageRequest;
    }

    @Override
    public final void accept(Object obj) {
        int type = this.type;
        ImageRequest request = this.request;
        switch (type) {
            case 0: {
                // Deliver the loaded image to the view and the listener, if they are still alive.
                Reference viewRef = request.imageViewRef;
                if (viewRef != null) {
                    ImageView view = (ImageView) viewRef.get();
                    if (view != null) {
                        request.decoder.display(view, obj);
                    }
                }
                // The target is notified even when the view has already been collected, and the
                // reverse.
                Reference listenerRef = request.targetRef;
                if (listenerRef != null) {
                    ImageTarget listener = (ImageTarget) listenerRef.get();
                    if (listener != null) {
                        listener.onLoaded(obj);
                    }
                }
                return;
            }
            default: {
                // Non-zero types assume obj is a Throwable; any other object would fail this cast
                // with ClassCastException.
                Throwable e = (Throwable) obj;
                e.printStackTrace();
                Reference listenerRef = request.targetRef;
                if (listenerRef != null) {
                    ImageTarget listener = (ImageTarget) listenerRef.get();
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
                return;
            }
        }
    }

    @Override
    public final Object apply(Object obj) {
        int type = this.type;
        ImageRequest request = this.request;
        // Both branches create an identical decode observable from the file and the request's
        // size.
        switch (type) {
            case 2: {
                File file = (File) obj;
                int width = request.width;
                int height = request.height;
                Context context = request.context;
                DecodeSubscriber task = new DecodeSubscriber(request, context, file, width, height);
                // ObservableCreate runs the DecodeSubscriber once per subscription, so decoding
                // starts only when something subscribes.
                return new ObservableCreate<>(task);
            }
            default: {
                File file = (File) obj;
                int width = request.width;
                int height = request.height;
                Context context = request.context;
                DecodeSubscriber task = new DecodeSubscriber(request, context, file, width, height);
                return new ObservableCreate<>(task);
            }
        }
    }
}
