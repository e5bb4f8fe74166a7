/*
 * Advances an animated drawable to its next frame and keeps the animation going. Under the decoder
 * lock it moves the frame index and reads that frame's delay. It then reschedules itself after
 * that delay, posts a finish message on the last frame, and asks the main-thread handler for a
 * redraw.
 */
package com.fenreria.sdk;

import android.graphics.Bitmap;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

class FrameAdvanceTask extends FrameTask {
    public FrameAdvanceTask(AnimatedDrawable drawable) {
        super(drawable);
    }

    @Override
    public final void execute() {
        GifDecoder decoder = this.drawable.decoder;
        Bitmap bitmap = this.drawable.bitmap;

        long delay;
        synchronized (decoder) {
            FrameBuffer buffer = decoder.state;
            buffer.setBitmap(bitmap);
            // Wraps to the first frame after the last, e.g. with 10 frames index 9 becomes 0,
            // while renderedCount keeps growing without wrapping.
            buffer.currentIndex = (buffer.currentIndex + 1) % buffer.frameCount;
            buffer.renderedCount++;

            int index = buffer.currentIndex;
            if (index >= 0 && index < buffer.frameCount) {
                GifFrame frame = buffer.frames.get(index);
                delay = frame.delay;
            } else {
                delay = -1;
            }
        }

        if (delay >= 0) {
            this.drawable.nextFrameTime = SystemClock.uptimeMillis() + delay;
            if (this.drawable.isVisible() && this.drawable.running && !this.drawable.paused) {
                // Removing any queued run first keeps at most one pending advance from this task.
                this.drawable.scheduler.remove(this);
                this.drawable.scheduledTask = this.drawable.scheduler.schedule(this, delay, TimeUnit.MILLISECONDS);
            }

            // When getCurrentFrame() equals getFrameCount() - 1, the frame message is posted for
            // nextFrameTime, so it is handled once the last frame's delay has passed.
            if (!this.drawable.callbacks.isEmpty() && this.drawable.getCurrentFrame() == this.drawable.decoder.getFrameCount() - 1) {
                this.drawable.handler.sendEmptyMessageAtTime(this.drawable.getFrameMessage(), this.drawable.nextFrameTime);
            }
        } else {
            // A negative delay stops the animation, and nextFrameTime is set to the smallest long.
            this.drawable.nextFrameTime = Long.MIN_VALUE;
            this.drawable.running = false;
        }

        // Time 0 is already past, so the redraw is handled on the next looper pass; the
        // hasMessages check avoids stacking duplicate redraw requests.
        if (this.drawable.isVisible() && !this.drawable.handler.hasMessages(-1)) {
            this.drawable.handler.sendEmptyMessageAtTime(-1, 0L);
        }
    }
}
