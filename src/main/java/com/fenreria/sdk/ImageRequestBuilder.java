/*
 * Collects the settings of one image request in public mutable fields, then turns them into an
 * ImageRequest and starts it.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

public class ImageRequestBuilder<T> {
    public final Context context;
    public final ImageDecoder<T> decoder;
    public ImageTarget<T> target;
    public String url;
    public int width;
    public int height;

    public ImageRequestBuilder(final Context context, final ImageDecoder<T> decoder) {
        this.context = context;
        this.decoder = decoder;
    }

    /**
     * The request holds the target only weakly, so a target that nothing else references may be
     * collected before the result arrives.
     */
    public final void load() {
        final ImageRequest<T> request = new ImageRequest<>(context, url, width, height, decoder);
        request.targetRef = new WeakReference<>(target);
        request.load();
    }

    /**
     * Also holds the view weakly, so the request does not keep it alive; each call builds a fresh
     * request from the current field values.
     */
    public final void into(ImageView imageView) {
        final ImageRequest<T> request = new ImageRequest<>(context, url, width, height, decoder);
        request.imageViewRef = new WeakReference<>(imageView);
        request.targetRef = new WeakReference<>(target);
        request.load();
    }
}
