/*
 * Runs when the whole offline load completes without error. It saves the OfflineConfig built for
 * the page through the config manager and only then calls the listener, if there is one, with
 * onLoaded for the URL.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Action;

class OfflineSuccessAction implements Action {
    public final OfflineHtmlLoader owner;
    public final long startTime;
    public final String url;

    public OfflineSuccessAction(OfflineHtmlLoader owner, long startTime, String url) {
        this.owner = owner;
        this.startTime = startTime;
        this.url = url;
    }

    @Override
    public void run() {
        String.format(
                "handle, done offline html: %s, htmlSuccess: %s, success: %s, used: %dms",
                ((OfflineHtmlLoader) owner).name, true, true, System.currentTimeMillis() - startTime);
        ((OfflineHtmlLoader) owner).tracker.saveConfig(((OfflineHtmlLoader) owner).store);
        if (((OfflineHtmlLoader) owner).listener != null) {
            ((OfflineHtmlLoader) owner).listener.onLoaded(url);
        }
    }
}
