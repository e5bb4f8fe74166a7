/*
 * Opens URLs in a Custom Tabs browser and warms that browser up ahead of use. The constructor
 * picks a browser package, keeps the choice in CustomTabsPackageCache.activePackage, and binds to
 * its Custom Tabs service through a ServiceConnectionBridge built on this helper. onConnected and
 * onDisconnected then set and clear the client. getSession creates one session per connected
 * client, and launchUrl and mayLaunchUrl both use it. mayLaunchUrl hints a URL only once a client
 * is connected and its warmup succeeded; before that it repeats the package lookup and binding
 * instead.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomTabsHelper implements CustomTabsConnectionCallback {
    public static CustomTabsHelper instance;
    public CustomTabsClient client;
    public CustomTabsServiceConnection connection;
    public String packageName;
    /**
     * The last URL passed to session.mayLaunchUrl, trimmed.
     */
    public Uri pendingUri;
    public CustomTabsSession session;
    /**
     * Result of warmup on the latest connection; mayLaunchUrl only hints URLs while it is true.
     */
    public boolean warmedUp;

    /**
     * Callback handed to newSession; its navigation handler only builds a message string.
     */
    public static class NavigationCallback extends CustomTabsCallback {
        @Override
        public final void onNavigationEvent(int i, Bundle bundle) {
            String.valueOf("onNavigationEvent: Code = " + i);
        }
    }

    public CustomTabsHelper(Context context) {
        resolveBrowserPackage(context);
    }

    /**
     * Returns null while no client is connected and drops any old session. Otherwise it creates a
     * session on the first call and reuses it until onDisconnected clears it.
     */
    public final CustomTabsSession getSession() {
        if (this.client == null) {
            this.session = null;
        } else if (this.session == null) {
            this.session = this.client.newSession(new NavigationCallback());
            new WeakReference(this.session);
        }
        return this.session;
    }

    // Picks a browser package that supports Custom Tabs and binds to its service.
    public final void resolveBrowserPackage(Context context) {
        // A package chosen earlier, even by another instance, is reused without querying the
        // package manager. A null cache, including after a lookup that found no candidate, starts
        // a new lookup.
        String str = CustomTabsPackageCache.activePackage;
        if (str == null) {
            PackageManager pm = context.getPackageManager();
            // A generic http VIEW intent finds the default browser (str2) and every app able to
            // open web links.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://www.example.com"));
            ResolveInfo resolveActivity = pm.resolveActivity(intent, 0);
            String str2 = resolveActivity != null ? resolveActivity.activityInfo.packageName : null;
            List<ResolveInfo> listQueryIntentActivities = pm.queryIntentActivities(intent, 0);
            ArrayList arrayList = new ArrayList();
            for (ResolveInfo info : listQueryIntentActivities) {
                Intent intent2 = new Intent();
                intent2.setAction("android.support.customtabs.action.CustomTabsService");
                intent2.setPackage(info.activityInfo.packageName);
                // Only packages whose activity handles the link and that also expose the Custom
                // Tabs service action become candidates.
                if (pm.resolveService(intent2, 0) != null) {
                    arrayList.add(info.activityInfo.packageName);
                }
            }
            if (arrayList.isEmpty()) {
                CustomTabsPackageCache.activePackage = null;
            } else if (arrayList.size() == 1) {
                CustomTabsPackageCache.activePackage = (String) arrayList.get(0);
            } else {
                // With several candidates, the default browser wins when it is a candidate and no
                // resolved activity has a filter with both data authorities and data paths.
                // Otherwise the Chrome channels are tried in the order below, and if none is
                // present the cache stays null. Example: candidates com.android.chrome and
                // com.chrome.beta, with a default that is neither, give com.android.chrome.
                boolean z = false;
                boolean defaultChosen = false;
                if (!TextUtils.isEmpty(str2)) {
                    // A runtime failure in this query is logged and counts as no specialized
                    // handler found.
                    try {
                        List<ResolveInfo> listQueryIntentActivities2 = context.getPackageManager().queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
                        if (listQueryIntentActivities2 != null && listQueryIntentActivities2.size() != 0) {
                            for (ResolveInfo resolveInfo : listQueryIntentActivities2) {
                                IntentFilter intentFilter = resolveInfo.filter;
                                if (intentFilter != null && intentFilter.countDataAuthorities() != 0 && resolveInfo.filter.countDataPaths() != 0 && resolveInfo.activityInfo != null) {
                                    z = true;
                                    break;
                                }
                            }
                        }
                    } catch (RuntimeException unused) {
                        Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
                    }
                    if (!z && arrayList.contains(str2)) {
                        CustomTabsPackageCache.activePackage = str2;
                        defaultChosen = true;
                    }
                }
                if (!defaultChosen) {
                    if (arrayList.contains("com.android.chrome")) {
                        CustomTabsPackageCache.activePackage = "com.android.chrome";
                    } else if (arrayList.contains("com.chrome.beta")) {
                        CustomTabsPackageCache.activePackage = "com.chrome.beta";
                    } else if (arrayList.contains("com.chrome.dev")) {
                        CustomTabsPackageCache.activePackage = "com.chrome.dev";
                    } else if (arrayList.contains("com.google.android.apps.chrome")) {
                        CustomTabsPackageCache.activePackage = "com.google.android.apps.chrome";
                    }
                }
            }
            str = CustomTabsPackageCache.activePackage;
        }
        String str3 = str;
        this.packageName = str3;
        // Binding is tried only while no client is connected and a package was found. If
        // bindCustomTabsService returns false, connection is reset to null and the client stays
        // unset.
        if (this.client == null) {
            if (!TextUtils.isEmpty(str3)) {
                ServiceConnectionBridge serviceConnectionBridge = new ServiceConnectionBridge(this);
                this.connection = serviceConnectionBridge;
                if (!CustomTabsClient.bindCustomTabsService(context.getApplicationContext(), this.packageName, serviceConnectionBridge)) {
                    this.connection = null;
                }
            }
        }
    }

    /**
     * Builds the intent on the current session, or on none when no client is connected. A missing
     * browser activity shows a toast instead of throwing. str must not be null, since it is
     * trimmed.
     */
    public final void launchUrl(Context context, String str) {
        try {
            CustomTabsIntent customTabsIntentBuild = new CustomTabsIntent.Builder(getSession()).build();
            if (!(context instanceof Activity)) {
                // Required when starting an activity from a non-Activity context.
                customTabsIntentBuild.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            customTabsIntentBuild.launchUrl(context, Uri.parse(str.trim()));
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(context, "Sorry, we couldn't find any browser app", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null or empty url does nothing. Without a warmed-up client the call only re-runs
     * resolveBrowserPackage, so this url is not hinted; calls made after a successful onConnected
     * are.
     */
    public final void mayLaunchUrl(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        if (this.client == null || !this.warmedUp) {
            resolveBrowserPackage(context);
            return;
        }
        this.pendingUri = Uri.parse(str.trim());
        CustomTabsSession session = getSession();
        if (this.client != null && session != null) {
            session.mayLaunchUrl(this.pendingUri, null, null);
        }
    }

    /**
     * Warmup asks the browser process to start, and its boolean result decides whether
     * mayLaunchUrl hints URLs. A null client leaves warmedUp unchanged.
     */
    @Override
    public final void onConnected(CustomTabsClient customTabsClient) {
        this.client = customTabsClient;
        if (customTabsClient != null) {
            this.warmedUp = customTabsClient.warmup(0L);
        }
    }

    @Override
    public final void onDisconnected() {
        // The session belongs to the lost client and is cleared; warmedUp is left as it is.
        // getSession returns null until a client reconnects.
        this.client = null;
        this.session = null;
    }
}
