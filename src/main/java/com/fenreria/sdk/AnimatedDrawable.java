/*
 * Shows a GIF file as a Drawable: the constructor decodes every frame up front and paints frame 0
 * into one ARGB_8888 bitmap, which draw scales into the bounds. start schedules advanceTask on the
 * shared scheduler after the shown frame's delay, and stop cancels it. Reads of the frame index
 * hold the decoder's lock, which FrameBuffer requires for moving currentIndex.
 */
package com.fenreria.sdk;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Plays a GIF file. Frames advance on the shared scheduler and the view is redrawn through handler
 * on the main thread.
 */
public class AnimatedDrawable extends Drawable implements Animatable {
    public final GifDecoder decoder;
    public final Bitmap bitmap;
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Shared by every instance rather than created per drawable.
     */
    public final ScheduledThreadPoolExecutor scheduler = DiscardingScheduledExecutor.InstanceHolder.INSTANCE;
    public final WeakDrawableHandler handler = new WeakDrawableHandler(this);
    public final List<CompleteCallback> callbacks = new CopyOnWriteArrayList<>();
    public final FrameAdvanceTask advanceTask = new FrameAdvanceTask(this);
    public ScheduledFuture<?> scheduledTask;
    /**
     * Long.MIN_VALUE until start sets it; with uptime 10000 and a delay of 100 it becomes 10100.
     */
    public long nextFrameTime = Long.MIN_VALUE;
    public volatile boolean running;
    public volatile boolean paused;

    /**
     * Decodes the whole file and shows its first frame.
     */
    public AnimatedDrawable(File file) throws GifException {
        decoder = new GifDecoder(file.getPath());
        // A file with no frames releases the decoder before throwing, because a failed constructor
        // leaves no object to release it later; 2 is READ_FAILED's value in GifErrorCode.
        if (decoder.getFrameCount() == 0) {
            decoder.release();
            throw new GifException(2, "no frame in " + file.getName());
        }
        bitmap = Bitmap.createBitmap(decoder.getWidth(), decoder.getHeight(), Bitmap.Config.ARGB_8888);
        // Frame 0 is painted now, so draw shows an image before start is ever called.
        decoder.state.renderFrame(0, bitmap);
    }

    public final int getCurrentFrame() {
        synchronized (decoder) {
            return decoder.state.currentIndex;
        }
    }

    /**
     * What the handler receives when the last frame has been shown.
     */
    public final int getFrameMessage() {
        return 0;
    }

    @Override
    public void start() {
        synchronized (this) {
            // Check and set share this lock, so two concurrent starts schedule only one task.
            if (running) {
                return;
            }
            running = true;
            paused = false;
        }
        int delay;
        synchronized (decoder) {
            // Waits the delay of the frame already shown, so it stays on screen for its full time
            // before the first advance.
            delay = decoder.state.frames.get(decoder.state.currentIndex).delay;
        }
        nextFrameTime = SystemClock.uptimeMillis() + delay;
        // Asks the scheduler to drop a queued advanceTask before the new one is scheduled.
        scheduler.remove(advanceTask);
        scheduledTask = scheduler.schedule(advanceTask, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    public void stop() {
        running = false;
        if (scheduledTask != null) {
            // cancel(false) does not interrupt an advance that is already running.
            scheduledTask.cancel(false);
        }
        scheduler.remove(advanceTask);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect scales the whole bitmap into the bounds.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
