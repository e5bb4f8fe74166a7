/*
 * Rewinds a GIF player to its first frame and restarts it: frame index and loop count are reset
 * while holding the decoder's lock, then start() runs outside it.
 */
package com.fenreria.sdk;

class RestartTask extends FrameTask {
    public final AnimatedDrawable player;

    public RestartTask(final AnimatedDrawable player,
            final AnimatedDrawable drawable) {
        super(drawable);
        this.player = player;
    }

    @Override
    public final void execute() {
        GifDecoder decoder = player.decoder;
        synchronized (decoder) {
            FrameBuffer fb = decoder.state;
            fb.currentIndex = 0;
            fb.loopCount = 0;
        }
        player.start();
    }
}
