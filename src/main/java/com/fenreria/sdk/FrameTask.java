package com.fenreria.sdk;

/**
 * A step of the GIF animation, run on the drawable's scheduler.
 */
abstract class FrameTask implements Runnable {
    public final AnimatedDrawable drawable;

    public FrameTask(AnimatedDrawable drawable) {
        this.drawable = drawable;
    }

    public abstract void execute();

    @Override
    public final void run() {
        // A released decoder has no frames left to show.
        if (drawable.decoder.isReleased()) {
            return;
        }
        execute();
    }
}
