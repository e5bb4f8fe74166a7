/*
 * Creates image request builders bound to one context and supplies the two decoders they use. One
 * decoder produces a Bitmap. The other produces a Drawable, which is animated for GIF files. The
 * caller configures the returned builder and calls load or into. The request then uses the
 * decoder's decode on a file and its display on a view.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageRequestFactory {
    public final Context context;

    /**
     * Unlike newDrawableRequest, no URL is set here, so the caller must set builder.url before
     * loading; a width and height of 0 are passed on as the requested size.
     */
    public final ImageRequestBuilder<Bitmap> newBitmapRequest() {
        final ImageRequestBuilder<Bitmap> builder = new ImageRequestBuilder<>(context, new BitmapLoader());
        builder.width = 0;
        builder.height = 0;
        return builder;
    }

    public final ImageRequestBuilder<Drawable> newDrawableRequest(final String url) {
        final ImageRequestBuilder<Drawable> builder = new ImageRequestBuilder<>(context, new DrawableLoader());
        builder.url = url;
        builder.width = 0;
        builder.height = 0;
        return builder;
    }

    public ImageRequestFactory(Context context) {
        this.context = context;
    }

    public static class BitmapLoader implements ImageDecoder<Bitmap> {
        @Override
        public void display(ImageView imageView, Bitmap resource) {
            imageView.setImageBitmap(resource);
        }

        @Override
        public Bitmap decode(Context context, File file, int reqWidth, int reqHeight) {
            return BitmapDecoder.decode(context, Uri.fromFile(file), reqWidth, reqHeight);
        }
    }

    public static class DrawableLoader implements ImageDecoder<Drawable> {
        @Override
        public void display(ImageView imageView, Drawable resource) {
            imageView.setImageDrawable(resource);
            // A GIF drawable is started right after it is attached, so it plays as soon as it is
            // shown.
            if (resource instanceof AnimatedDrawable) {
                ((AnimatedDrawable) resource).start();
            }
        }

        @Override
        public Drawable decode(Context context, File file, int reqWidth, int reqHeight) {
            Drawable drawable = null;
            boolean isGif = false;
            byte[] headers = new byte[10];
            FileInputStream fin = null;
            try {
                fin = new FileInputStream(file);
                int ret = fin.read(headers);
                fin.close();
                // A file counts as GIF only if the read fills all 10 bytes and they start with the
                // ASCII signature "GIF"; a file shorter than 10 bytes is decoded as a bitmap.
                if (ret == 10 && headers[0] == 'G' && headers[1] == 'I' && headers[2] == 'F') {
                    isGif = true;
                }
            } catch (Exception e) {
                // an unreadable header is treated as a non-GIF image
            } finally {
                // This covers the case where read threw before the close above; closing a
                // FileInputStream twice has no effect.
                if (fin != null) {
                    try {
                        fin.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (isGif) {
                // If the GIF cannot be parsed, the method returns null rather than falling back to
                // a bitmap decode.
                try {
                    AnimatedDrawable animatedDrawable = new AnimatedDrawable(file);
                    drawable = animatedDrawable;
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } else {
                final Bitmap bitmap = BitmapDecoder.decode(context, Uri.fromFile(file), reqWidth, reqHeight);
                // A failed bitmap decode also leaves the result null, so callers of decode must
                // handle null.
                if (bitmap != null) {
                    drawable = new BitmapDrawable(context.getResources(), bitmap);
                }
            }
            return drawable;
        }
    }
}
