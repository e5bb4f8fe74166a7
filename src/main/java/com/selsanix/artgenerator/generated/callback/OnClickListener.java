/*
 * Turns a View click into a Listener.onAction call that carries the fixed source id given at
 * construction, so one Listener can serve several views by branching on that id.
 */
package com.selsanix.artgenerator.generated.callback;

public final class OnClickListener implements android.view.View.OnClickListener {
    public final Listener mListener;
    public final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public final void onClick(android.view.View view) {
        mListener.onAction(mSourceId);
    }


    public interface Listener {
        void onAction(int sourceId);
    }
}
