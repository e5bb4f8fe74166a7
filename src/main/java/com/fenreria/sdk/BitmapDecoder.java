/*
 * Decodes images behind content uris into bitmaps. With a target size it reads the uri twice,
 * first for bounds only and then with the chosen power-of-two inSampleSize. Any failure to open or
 * read returns null rather than throwing.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class BitmapDecoder {

    /**
     * Decodes the image at uri, subsampled by powers of two while it stays at least reqWidth x
     * reqHeight. A width or height of 0 decodes at full size. Returns null when the image cannot be
     * read.
     */
    public static Bitmap decode(Context context, Uri uri, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            if (!decodeStream(context, uri, options)) {
                return null;
            }
            int sampleSize = 1;
            // Example: 4000x3000 with a request of 1000x700 passes at 2 (2000x1500) and at 4
            // (1000x750) but not at 8 (500x375), so sampleSize is 4.
            while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
        }
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    /**
     * True when the stream opened and was read; with inJustDecodeBounds set, the size lands only
     * in options.
     */
    private static boolean decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
        }
    }

    private static void close(InputStream in) {
        if (in != null) {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
