package com.fenreria.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Playback state of one GIF. Glide's decoder turns the file into frames up front; callers move
 * currentIndex under the GifDecoder lock.
 */
final class FrameBuffer {
    public ByteBuffer buffer;
    public List<GifFrame> frames;
    public int width;
    public int height;
    public int frameCount;
    public int loopCount;
    public int currentIndex;
    public int renderedCount;
    /**
     * Frames not decoded yet.
     */
    public int pending;

    /**
     * Reads length bytes and decodes every frame. Returns the decoder status: 0 when all frames
     * decoded, 2 when the input could not be read.
     */
    public final int decode(InputStream in, int length) {
        byte[] data = new byte[Math.max(length, 0)];
        try {
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n == -1) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            return GifDecoder.STATUS_OPEN_ERROR;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
        buffer = ByteBuffer.wrap(data);
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()));
        int status = decoder.read(data);
        if (status != GifDecoder.STATUS_OK || decoder.getFrameCount() == 0) {
            return status == GifDecoder.STATUS_OK ? GifDecoder.STATUS_FORMAT_ERROR : status;
        }
        width = decoder.getWidth();
        height = decoder.getHeight();
        frameCount = decoder.getFrameCount();
        loopCount = decoder.getNetscapeLoopCount();
        frames = new ArrayList<>(frameCount);
        pending = frameCount;
        for (int i = 0; i < frameCount; i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                return GifDecoder.STATUS_FORMAT_ERROR;
            }
            frames.add(new GifFrame(frame.copy(Bitmap.Config.ARGB_8888, false), decoder.getDelay(i)));
            pending--;
        }
        decoder.clear();
        return status;
    }

    /**
     * Draws the frame after currentIndex into bitmap; the caller then moves currentIndex to it.
     */
    public final void setBitmap(Bitmap bitmap) {
        renderFrame((currentIndex + 1) % frameCount, bitmap);
    }

    public final void renderFrame(int index, Bitmap bitmap) {
        bitmap.eraseColor(0);
        new Canvas(bitmap).drawBitmap(frames.get(index).image, 0f, 0f, null);
    }
}
