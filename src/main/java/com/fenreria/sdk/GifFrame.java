package com.fenreria.sdk;

import android.graphics.Bitmap;

/**
 * One decoded frame and how long it stays on screen, in milliseconds.
 */
final class GifFrame {
    public final Bitmap image;
    public final int delay;

    public GifFrame(Bitmap image, int delay) {
        this.image = image;
        this.delay = delay;
    }
}
