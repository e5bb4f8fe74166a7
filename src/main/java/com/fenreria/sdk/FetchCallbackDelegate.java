/*
 * Wraps a caller's offline-load callback so the owning OfflineManager drops the page from its
 * in-flight set on either outcome, then forwards the same result; with a null callback it only
 * clears the set.
 */
package com.fenreria.sdk;

class FetchCallbackDelegate implements OfflineHtmlLoader.OfflineCallback {
    public final OfflineManager manager;
    public final OfflineHtmlLoader.OfflineCallback callback;

    public FetchCallbackDelegate(OfflineManager manager, OfflineHtmlLoader.OfflineCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onLoaded(String html) {
        // Cleared before forwarding, so a callback that prefetches the same page again is not
        // rejected as already fetching.
        manager.removeFetching(html);
        if (callback != null) {
            callback.onLoaded(html);
        }
    }

    @Override
    public final void onFailed(String html) {
        manager.removeFetching(html);
        if (callback != null) {
            callback.onFailed(html);
        }
    }
}
