/*
 * Handles an error anywhere in the offline load. If a cached copy of the page file exists, the
 * listener still gets onLoaded; otherwise it gets onFailed. With no listener, the error is
 * dropped.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

class OfflineFailureConsumer implements Consumer<Throwable> {
    public final OfflineHtmlLoader owner;
    public final String context;
    public final String url;
    public final long startTime;

    public OfflineFailureConsumer(OfflineHtmlLoader owner, String context, String url, long startTime) {
        this.owner = owner;
        this.context = context;
        this.url = url;
        this.startTime = startTime;
    }

    @Override
    public void accept(Throwable e) {
        e.getMessage();
        // Success is judged by the page file on disk, not by the error, so a page whose file
        // exists still counts as loaded even though a resource step failed.
        boolean htmlSuccess = OfflineCacheUtils.getCachedFilePath(context, url, true) != null;
        String.format(
                "handle, done offline html: %s, htmlSuccess: %s, success: %s, used: %dms",
                ((OfflineHtmlLoader) owner).name, htmlSuccess, false, System.currentTimeMillis() - startTime);
        if (htmlSuccess) {
            if (((OfflineHtmlLoader) owner).listener != null) {
                ((OfflineHtmlLoader) owner).listener.onLoaded(url);
            }
        } else {

            if (((OfflineHtmlLoader) owner).listener != null) {
                ((OfflineHtmlLoader) owner).listener.onFailed(url);
            }
        }
    }
}
