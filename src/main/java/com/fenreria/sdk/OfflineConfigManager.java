/*
 * Keeps an in-memory map from page URL to OfflineConfig, backed by an OfflineConfigStore on disk.
 * The constructor starts a background scan of the cache directory on the io scheduler: each file
 * ending in _config is loaded, asset entries whose file or header file is gone are cleared and the
 * config is rewritten, and the results are delivered into the map on the main thread. After that
 * delivery the listener's OfflineManager is flagged as loaded and any pending free-cache run
 * starts. getConfig reads straight from disk, while saveConfig writes through the store and
 * refreshes the map.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class OfflineConfigManager {

    public interface ConfigUpdateListener {
    }

    /**
     * Keyed by URL; written by the constructor's load callback, by saveConfig and by
     * AsyncUpdateConsumer.
     */
    public final HashMap<String, OfflineConfig> configs = new HashMap<>();
    public final OfflineConfigStore store;

    /**
     * Read only when the initial load delivers its list; if it is still null at that moment, this
     * path never raises the loaded flag.
     */
    public ConfigUpdateListener listener;

    public OfflineConfigManager(Context context) {
        store = new OfflineConfigStore(context);
        // Gives the store a back-reference to this manager.
        store.listener = new ManagerListener(this);
        final ObservableOnSubscribe<List<OfflineConfig>> onSubscribe = new ObservableOnSubscribe<List<OfflineConfig>>() {
            @Override
            public final void subscribe(ObservableEmitter<List<OfflineConfig>> emitter) {
                OfflineConfigStore configStore = store;
                // Runs on an io thread. A null cache path, a missing directory or an unreadable
                // listing leaves list null, so the stream completes without emitting and the
                // main-thread consumer never runs, which means configLoaded is not set by this
                // load.
                String cachePath = OfflineCacheUtils.getCachePath(configStore.context);
                ArrayList<OfflineConfig> list = null;
                if (cachePath != null) {
                    File dir = new File(cachePath);
                    if (dir.exists() && dir.isDirectory()) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            list = new ArrayList<>();
                            for (File it1 : files) {
                                String name = it1.getName();
                                boolean valid = true;
                                // Only names ending in _config are treated as configs; a file that
                                // fails to load is skipped.
                                if (name != null && name.endsWith("_config")) {
                                    OfflineConfig config = configStore.loadConfig(it1);
                                    if (config != null) {
                                        // Clear entries whose cached files are gone and persist the result
                                        OfflineConfig.AssetConfig html = config.getHtml();
                                        if (html != null && html.getPath() != null) {
                                            String path = html.getPath();
                                            File assetFile = new File(path);
                                            // An asset counts as present only if both its file and
                                            // its header file, named by
                                            // OfflineStore.headerFileName, exist as regular files;
                                            // otherwise its path is nulled and responseTime reset
                                            // to 0 so it reads as never downloaded.
                                            if (!assetFile.exists() || !assetFile.isFile()) {
                                                assetFile.getPath();
                                                html.setPath(null);
                                                html.setResponseTime(0L);
                                                valid = false;
                                            }
                                            // The header check runs even after the asset file has
                                            // failed, so the same reset may be applied twice.
                                            File metaFile = new File(OfflineStore.headerFileName(path));
                                            if (!metaFile.exists() || !metaFile.isFile()) {
                                                metaFile.getPath();
                                                html.setPath(null);
                                                html.setResponseTime(0L);
                                                valid = false;
                                            }
                                        }
                                        List<OfflineConfig.AssetConfig> resources = config.getResources();
                                        if (resources != null) {
                                            for (OfflineConfig.AssetConfig res : resources) {
                                                // Resources follow the same two-file rule; entries
                                                // whose path is already null are left alone.
                                                if (res != null && res.getPath() != null) {
                                                    String path = res.getPath();
                                                    File assetFile = new File(path);
                                                    if (!assetFile.exists() || !assetFile.isFile()) {
                                                        assetFile.getPath();
                                                        res.setPath(null);
                                                        res.setResponseTime(0L);
                                                        valid = false;
                                                    }
                                                    File metaFile = new File(OfflineStore.headerFileName(path));
                                                    if (metaFile.exists() && metaFile.isFile()) {
                                                        continue;
                                                    }
                                                    metaFile.getPath();
                                                    res.setPath(null);
                                                    res.setResponseTime(0L);
                                                    valid = false;
                                                }
                                            }
                                        }
                                        // The store is rewritten only when something was cleared;
                                        // the repaired config is added to the list either way.
                                        if (!valid) {
                                            configStore.saveConfig(config);
                                        }
                                        list.add(config);
                                    }
                                }
                            }
                        }
                    }
                }
                if (list != null) {
                    emitter.onNext(list);
                }
                emitter.onComplete();
            }
        };
        // 使用异步加载配置文件, 在加载完后触发更新;
        new ObservableCreate<>(onSubscribe)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public final void accept(Object o) {
                        List<OfflineConfig> configs = (List<OfflineConfig>) o;
                        for (OfflineConfig it1 : configs) {
                            // Keys come from getHtmlUrl, so a later config with the same URL
                            // replaces the earlier one.
                            OfflineConfigManager.this.configs.put(it1.getHtmlUrl(), it1);
                        }
                        // The listener must be an OfflineManager.UpdaterCallback, or the cast
                        // fails. An empty load still marks configs as loaded.
                        if (listener != null) {
                            OfflineManager offlineManager = ((OfflineManager.UpdaterCallback) listener).manager;
                            offlineManager.configLoaded = true;
                            if (offlineManager.pendingFreeCache) {
                                offlineManager.startFreeCache();
                            }
                        }
                    }
                });
    }

    /**
     * Strips the query from url, then loads the file named by OfflineConfigStore.configFileName
     * directly from the cache directory, bypassing the in-memory map. A null or empty url returns
     * null without logging; a missing cache path or file logs the cause and returns null.
     */
    public final OfflineConfig getConfig(String url) {
        if (url != null && url.length() != 0) {
            url = UrlUtils.stripQuery(url);
            String cachePath = OfflineCacheUtils.getCachePath(store.context);
            String error;
            if (cachePath == null) {
                error = "getConfig error: cachePath is null.";
            } else {
                String fileName = OfflineConfigStore.configFileName(url);
                File file = new File(cachePath + File.separator + fileName);
                if (file.exists()) {
                    return store.loadConfig(file);
                }
                error = "getConfig error: file not exists.";
            }
            Log.e("OfflineConfigStore", error);
        }
        return null;
    }

    /**
     * Reverse lookup: applies configFileName to each known URL and returns the first whose result
     * equals hash, or null; the keys are copied to an array first and the cost is linear in the
     * map size.
     */
    public static String findKeyByHash(OfflineConfigManager that, String hash) {
        Set<String> set = that.configs.keySet();
        String[] array = (String[]) set.toArray(new String[0]);
        for (final String item : array) {
            if (TextUtils.equals(OfflineConfigStore.configFileName(item), hash)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Caches the store's returned config under its html asset's url, not under getHtmlUrl; when
     * the store returns null or the config has no html, the map is left unchanged.
     */
    public final void saveConfig(OfflineConfig config) {
        OfflineConfig saved = store.saveConfig(config);
        if (saved != null) {
            OfflineConfig.AssetConfig html = saved.getHtml();
            if (html != null) {
                configs.put(html.getUrl(), saved);
            }
        }
    }

    /**
     * Lets the config store's file observer reach this manager.
     */
    public static class ManagerListener implements OfflineConfigStore.ConfigListener {
        public final OfflineConfigManager manager;

        public ManagerListener(OfflineConfigManager manager) {
            this.manager = manager;
        }
    }
}
