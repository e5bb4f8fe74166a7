/*
 * Main-thread handler for an animated drawable that holds the drawable weakly, so queued messages
 * do not keep it alive; messages arriving after it is collected are dropped.
 */
package com.fenreria.sdk;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

class WeakDrawableHandler extends Handler {
    public final WeakReference<AnimatedDrawable> drawableRef;

    public WeakDrawableHandler(AnimatedDrawable drawable) {
        super(Looper.getMainLooper());
        this.drawableRef = new WeakReference<>(drawable);
    }

    @Override
    public final void handleMessage(@NonNull Message message) {
        AnimatedDrawable anim = drawableRef.get();
        if (anim == null) return;
        // -1 asks for a redraw; any other message notifies the callbacks
        if (message.what == -1) {
            anim.invalidateSelf();
            return;
        }
        // FrameAdvanceTask posts such a message when it reaches the last frame, so each callback's
        // onFinish runs once per message, on the main thread.
        for (CompleteCallback callback : anim.callbacks) {
            callback.onFinish();
        }
    }
}
