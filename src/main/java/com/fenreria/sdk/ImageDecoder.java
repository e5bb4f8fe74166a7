package com.fenreria.sdk;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

/**
 * If decode returns null, DecodeSubscriber completes without emitting a value.
 */
interface ImageDecoder<T> {
    /**
     * Decodes the image from the given file.
     */
    T decode(Context context, File file, int viewWidth, int viewHeight);

    /**
     * Displays the decoded image to the image view.
     */
    void display(ImageView imageView, T result);
}
