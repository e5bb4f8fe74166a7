/*
 * Refreshes the cached offline HTML pages when the app's main process moves to the background. The
 * constructor registers lifecycle callbacks only in the process whose name matches the package
 * name. The callbacks track how many activities are started and, when none remain, run one refresh
 * pass. A pass gathers configs that have a cached HTML path, orders them, drops those still fresh
 * and hands the rest to updateNext, which prefetches them one at a time. The updating flag,
 * checked and set under the updater's monitor, keeps passes from overlapping and is cleared only
 * when updateNext runs out of configs.
 */
package com.fenreria.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class CacheUpdater {
    public Context context;
    public final OfflineConfigManager configStore;
    public final OfflineManager loader;
    /**
     * True from the start of a pass until updateNext exhausts its iterator; a pass that finds it
     * set does nothing but log.
     */
    public boolean updating = false;
    /**
     * Start time of the last pass in milliseconds. It is set before the network check, so a pass
     * skipped for lack of network still waits out the two-hour window.
     */
    public long lastUpdateTime = 0;

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        // Started minus stopped activities; a stop that brings this to zero or less means no
        // activity of the app remains started.
        public int activityStartCount = 0;

        @Override
        public final void onActivityCreated(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityDestroyed(Activity activity) {
        }

        @Override
        public final void onActivityPaused(Activity activity) {
        }

        @Override
        public final void onActivityResumed(Activity activity) {
        }

        @Override
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        }

        @Override
        public final void onActivityStarted(Activity activity) {
            this.activityStartCount++;
        }

        @Override
        public final void onActivityStopped(Activity activity) {
            int i = this.activityStartCount - 1;
            this.activityStartCount = i;
            if (!(i > 0)) {
                long jCurrentTimeMillis = System.currentTimeMillis();
                CacheUpdater updater = CacheUpdater.this;
                // Refresh at most once every two hours, when the app goes to the background.
                if (jCurrentTimeMillis - updater.lastUpdateTime > 7200000L) {
                    updater.lastUpdateTime = System.currentTimeMillis();
                    synchronized (updater) {
                        String str;
                        if (updater.updating) {
                            str = "already updating.";
                            Log.e("y2", str);
                        } else if (NetworkUtils.isNetworkAvailable(updater.context)) {
                            updater.updating = true;
                            long jCurrentTimeMillis2 = System.currentTimeMillis();
                            if (updater.lastUpdateTime == 0L) {
                                updater.lastUpdateTime = jCurrentTimeMillis2;
                            }
                            // Records each config's HTML file, and its HTML url keyed by the file
                            // path, so the files can be sorted and then mapped back to configs.
                            Collection collectionValues = updater.configStore.configs.values();
                            LinkedList linkedList = new LinkedList();
                            HashMap map = new HashMap();
                            for (OfflineConfig offlineConfig : (Collection<OfflineConfig>) collectionValues) {
                                String path = offlineConfig.getHtml() != null ? offlineConfig.getHtml().getPath() : null;
                                if (path != null) {
                                    linkedList.add(new File(path));
                                    map.put(path, offlineConfig.getHtmlUrl());
                                }
                            }
                            Collections.sort(linkedList, new OfflineCacheUtils.LastModifiedComparator());
                            ArrayList<OfflineConfig> arrayList = new ArrayList<>();
                            Iterator it2 = linkedList.iterator();
                            while (it2.hasNext()) {
                                // Maps each sorted file back to its config through the url
                                // recorded for its path, keeping the LastModifiedComparator order;
                                // configs the store no longer returns are left out.
                                OfflineConfig config = updater.configStore.getConfig((String) map.get(((File) it2.next()).getAbsolutePath()));
                                if (config != null) {
                                    arrayList.add(config);
                                }
                            }
                            for (OfflineConfig offlineConfig : arrayList) {
                                Objects.toString(offlineConfig);
                            }
                            // A config is removed only when it is valid and either its HTML was
                            // updated under an hour ago or its HTML url's cache is not expired;
                            // every other config stays queued for prefetch. Example: a valid page
                            // updated 90 minutes ago whose cache has expired stays in the list.
                            Iterator<OfflineConfig> it4 = arrayList.iterator();
                            while (it4.hasNext()) {
                                OfflineConfig next = it4.next();
                                if (!next.isValid()) {
                                    continue;
                                }
                                OfflineConfig.AssetConfig html = next.getHtml();
                                if (html != null && System.currentTimeMillis() - html.getUpdateTime() < 3600000L) {
                                    long elapsedSeconds = (System.currentTimeMillis() - next.getHtml().getUpdateTime()) / 1000L;
                                } else {
                                    OfflineManager manager = updater.loader;
                                    OfflineConfig.AssetConfig html2 = next.getHtml();
                                    if (!(html2 != null && html2.getUrl() != null && !manager.cacheStore.isCacheExpired(html2.getUrl()))) {
                                        continue;
                                    }
                                }
                                it4.remove();
                            }
                            arrayList.size();
                            int end = arrayList.size();
                            // The sublist spans the whole list, so every config left after
                            // filtering is passed on.
                            List<OfflineConfig> listSubList = arrayList.subList(0, end);
                            listSubList.size();
                            updater.updateNext(listSubList.iterator());
                        } else {
                            str = "network not avaliable.";
                            Log.e("y2", str);
                        }
                    }
                }
            }
        }
    };

    /**
     * Without an application, context stays null and no callbacks are registered, though loader
     * and configStore are still set.
     */
    public CacheUpdater(Application application, OfflineManager offlineManager, OfflineConfigManager offlineConfigManager) {
        if (application != null) {
            Context applicationContext = application.getApplicationContext();
            this.context = applicationContext;
            String processName;
            // Before API 28, or when getProcessName gives nothing, the name is read from the first
            // line of /proc/<pid>/cmdline. trim also strips trailing NUL characters, since they
            // are below U+0020. A read failure or an empty file leaves the name null, so nothing
            // is registered.
            if (Build.VERSION.SDK_INT < 28 || (processName = Application.getProcessName()) == null
                    || processName.length() <= 0) {
                File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
                try (BufferedReader bufferedReader = new BufferedReader(new FileReader(file))) {
                    processName = bufferedReader.readLine().trim();
                } catch (Exception e) {
                    e.printStackTrace();
                    processName = null;
                }
            }
            // Only the process named like the package registers, so other processes of the app
            // never run refresh passes.
            if (TextUtils.equals(processName, applicationContext.getPackageName())) {
                application.registerActivityLifecycleCallbacks(this.lifecycleCallbacks);
            }
        }
        this.loader = offlineManager;
        this.configStore = offlineConfigManager;
    }

    /**
     * Prefetches one config's HTML and continues from onLoaded or onFailed with the same iterator,
     * so pages load strictly one after another and a failure does not stop the rest. The updating
     * flag is cleared only when the iterator is empty, so a later pass can start only after every
     * prefetch has ended in one of the two callbacks.
     */
    public final void updateNext(final Iterator<OfflineConfig> it) {
        if (!it.hasNext()) {
            System.currentTimeMillis();
            this.updating = false;
            return;
        }
        final OfflineConfig offlineConfig = it.next();
        long jCurrentTimeMillis = System.currentTimeMillis();
        String htmlUrl = offlineConfig.getHtmlUrl();
        OfflineHtmlLoader.OfflineCallback callback = new OfflineHtmlLoader.OfflineCallback() {
            @Override
            public final void onLoaded(String str) {
                System.currentTimeMillis();
                CacheUpdater.this.updateNext(it);
            }

            @Override
            public final void onFailed(String str) {
                offlineConfig.getHtmlUrl();
                System.currentTimeMillis();
                CacheUpdater.this.updateNext(it);
            }
        };
        this.loader.prefetchHtml(htmlUrl, callback);
    }
}
