package com.fenreria.sdk.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Opens links outside the SDK's screens. Each call returns whether an activity was started.
 */
public class DeepLinkOpener {

    /**
     * Opens url in the store app packageName, or in any app that handles it when that store is
     * missing.
     */
    public static boolean openMarket(Activity activity, String packageName, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage(packageName);
        if (start(activity, intent, -1)) {
            return true;
        }
        intent.setPackage(null);
        return start(activity, intent, -1);
    }

    /**
     * Opens a deep link ("intent:" links included); if nothing handles it, fallbackUrl is viewed
     * instead. A requestCode of 0 or more starts the activity for a result.
     */
    public static boolean openDeeplink(Activity activity, String url, String fallbackUrl, int requestCode) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent;
        try {
            if (url.startsWith("intent:")) {
                // As a browser does: an intent: link names no component or selector and opens
                // only browsable activities.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
        } catch (Exception e) {
            intent = null;
        }
        if (intent != null && start(activity, intent, requestCode)) {
            return true;
        }
        if (!TextUtils.isEmpty(fallbackUrl) && !fallbackUrl.equals(url)) {
            return start(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(fallbackUrl)), requestCode);
        }
        return false;
    }

    /**
     * Opens url in a browser or another app instead of the SDK's web view.
     */
    public static boolean openOutside(Activity activity, String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        return start(activity, intent, -1);
    }

    private static boolean start(Activity activity, Intent intent, int requestCode) {
        try {
            if (requestCode >= 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            LogUtil.log("DeepLinkOpener", "no activity for " + intent.getData());
            return false;
        }
    }
}
