/*
 * Opens a GIF file and passes its stream and length to a FrameBuffer for decoding. Synchronized
 * getters expose the decoded size, frame count and loop count. release clears the buffer and
 * frames and drops the state, after which isReleased returns true; finalize calls release as a
 * last resort.
 */
package com.fenreria.sdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class GifDecoder {

    public FrameBuffer state = new FrameBuffer();

    public GifDecoder(String filepath) throws GifException {
        File file = new File(filepath);
        try {
            FileInputStream fileInput = new FileInputStream(file);
            // The file length is narrowed to int before it is passed as the size; a decode result
            // of 2 becomes a GifException with code 2.
            int r = state.decode(fileInput, (int) file.length());
            if (r == 2) {
                throw new GifException(2, "open error");
            }
        } catch (FileNotFoundException e) {
            // A missing file surfaces as code 1, carrying the system's message as detail.
            throw new GifException(1, e.getMessage());
        }
    }

    public final synchronized boolean isReleased() {
        return state == null;
    }

    /**
     * The getters dereference state, so calling them after release throws NullPointerException;
     * check isReleased first when release may already have run.
     */
    public final synchronized int getWidth() {
        return state.width;
    }
    public final synchronized int getHeight() {
        return state.height;
    }

    public final synchronized int getFrameCount() {
        return state.frameCount;
    }
    public final synchronized int getLoopCount() {
        return state.loopCount;
    }
    public final synchronized boolean isDone() {
        return state.pending == 0;
    }

    public final synchronized void pauseDecode() {
    }
    public final synchronized void resumeDecode() {
    }

    public final synchronized void release() {
        if (state == null) {
            return;
        }
        state.buffer.clear();
        if (state.frames != null) {
            state.frames.clear();
        }
        state = null;
    }

    @Override
    public final void finalize() throws Throwable {
        try {
            release();
        } finally {
            super.finalize();
        }
    }

}
