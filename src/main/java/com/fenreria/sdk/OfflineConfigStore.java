/*
 * Persists OfflineConfig objects as JSON files, one per HTML asset URL, in the offline cache
 * directory, and watches that directory so that disk changes reach the OfflineConfigManager behind
 * the listener. saveConfig merges a config with any copy already on disk, writes it and stamps it
 * with the file's modification time. When a write finishes, the observer compares that stamp with
 * the file's time, reloading newer files off the main thread and delivering them on it. Deleting a
 * config file drops its entry from the manager's map. The listener must be an
 * OfflineConfigManager.ManagerListener, because the observer casts it.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public class OfflineConfigStore {

    public final Context context;
    public final Gson gson;
    public ConfigListener listener;
    /**
     * Kept in a field so the observer stays reachable; Android stops delivering events once a
     * FileObserver is garbage collected.
     */
    private ConfigFileObserver fileObserver;

    public interface ConfigListener {
    }

    public class ConfigFileObserver extends FileObserver {

        public ConfigFileObserver(String path) {
            // Watches only direct entries of the cache directory; onEvent receives names relative
            // to it.
            super(path, FileObserver.DELETE | FileObserver.CLOSE_WRITE | FileObserver.CREATE);
        }

        @Override
        public final void onEvent(int event, String path) {
            // Only names built by configFileName end in "_config"; every other file in the
            // directory is ignored.
            boolean isConfigFile = path != null && path.endsWith("_config");
            if (!isConfigFile) {
                return;
            }

            if (event == FileObserver.CREATE) {
                // nothing to do when a config file is created
            } else if (event == FileObserver.CLOSE_WRITE) {
                ConfigListener listener = OfflineConfigStore.this.listener;
                if (listener == null) {
                    return;
                }

                OfflineConfigManager manager = ((OfflineConfigManager.ManagerListener) listener).manager;
                // When a key is found, the file is reloaded only if it is newer than the loaded
                // copy; with no key it is loaded unconditionally.
                String urlHash = OfflineConfigManager.findKeyByHash(manager, path);
                if (urlHash != null) {
                    OfflineConfig config = (OfflineConfig) manager.configs.get(urlHash);
                    File configFile = manager.store.getConfigFile(path);
                    // saveConfig stamps its returned config with the file's own time, so for its
                    // own write the times are equal and nothing reloads; e.g. stamp 5000 against
                    // file 5000 returns, while file 6000 reloads.
                    if (config == null || configFile == null || config.lastModified >= configFile.lastModified()) {
                        return;
                    }
                    String.format("update config from: %s(%d), current(%d)", path, configFile.lastModified(), config.lastModified);
                }

                // reload the config file in the background and hand it to the manager on the main thread
                ConfigLoadOnSubscribe readTask = new ConfigLoadOnSubscribe(manager, path);
                // The file is read on the io scheduler and the result reaches AsyncUpdateConsumer
                // on the Android main thread.
                new ObservableCreate<>(readTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new AsyncUpdateConsumer(manager, path));

            } else if (event == FileObserver.DELETE) {
                // Deletion needs no file read; the matching entry, if any, is removed from
                // manager.configs directly.
                ConfigListener listener = OfflineConfigStore.this.listener;
                if (listener != null) {
                    OfflineConfigManager manager = ((OfflineConfigManager.ManagerListener) listener).manager;
                    String config =  OfflineConfigManager.findKeyByHash(manager, path);
                    if (config != null) {
                        manager.configs.remove(config);
                    }
                }
            }
        }
    }

    public OfflineConfigStore(Context context) {
        this.context = context;
        GsonBuilder builder = new GsonBuilder();
        builder.setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        this.gson = builder.create();

        // Without a cache path no observer is created, so changes on disk go unnoticed.
        String path = OfflineCacheUtils.getCachePath(context);
        if (path != null) {
            ConfigFileObserver observer = new ConfigFileObserver(path);
            this.fileObserver = observer;
            observer.startWatching();
        }
    }

    /**
     * The name is toCacheFileName with urlHash true plus "_config", which is the suffix the
     * observer tests for.
     */
    public static String configFileName(String url) {
        StringBuilder builder = new StringBuilder();
        builder.append(OfflineCacheUtils.toCacheFileName(url, true)).append("_config");
        return builder.toString();
    }

    /**
     * Returns null when the cache directory is unavailable or the name is missing or not a regular
     * file.
     */
    public final File getConfigFile(String fileName) {
        String cachePath = OfflineCacheUtils.getCachePath(context);
        if (cachePath == null) {
            return null;
        }

        File f = new File(cachePath, fileName);
        if (f.exists() && f.isFile()) {
            return f;
        }
        return null;
    }

    /**
     * Returns null on a read or parse failure; lastModified is set from the file's modification
     * time, overriding whatever the JSON held.
     */
    public final OfflineConfig loadConfig(File f) {
        String body;
        try {
            body = FileUtils.readFileToString(f, CharsetUtils.getCharset());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        OfflineConfig config;
        try {
            config = gson.fromJson(body, OfflineConfig.class);
            if (config != null) {
                config.lastModified = f.lastModified();
            }
            return config;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Requires an HTML asset, since its URL names the file; every failure is logged and yields
     * null, otherwise the merged, written config is returned.
     */
    public final OfflineConfig saveConfig(OfflineConfig c0) {
        OfflineConfig.AssetConfig htmlAssetConfig = c0.getHtml();
        if (htmlAssetConfig == null) {
            Log.e(OfflineConfigStore.class.getSimpleName(), "saveConfig error: htmlAssetConfig is null.");
            return null;
        }

        String cachePath = OfflineCacheUtils.getCachePath(context);
        if (cachePath == null) {
            Log.e(OfflineConfigStore.class.getSimpleName(), "saveConfig error: cachePath is null.");
            return null;
        }

        String fileName = configFileName(htmlAssetConfig.getUrl());
        String filePath = cachePath + File.separator + fileName;
        File configFile = new File(filePath);

        if (configFile.exists()) {
            OfflineConfig c1 = loadConfig(configFile);
            if (c1 != null) {
                c0.toString();
                c1.toString();
                // c0 becomes the result of merging itself with the stored copy; a stored file that
                // fails to load is overwritten without merging.
                c0 = c0.mergeWith(c1);
            }
        }
        c0.toString();

        String content = gson.toJson(c0);
        if (content == null) {
            Log.e(OfflineConfigStore.class.getSimpleName(), "saveConfig error: convert config to json error.");
            return null;
        }

        try {
            FileUtils.writeStringToFile(configFile, content, Charset.forName("utf-8"));
        } catch (IOException e) {
            Log.e(OfflineConfigStore.class.getSimpleName(), "saveConfig error", e);
            return null;
        }

        // The stamp is taken after writing, so the observer's comparison for this write finds
        // equal times and skips a reload.
        c0.lastModified = configFile.lastModified();
        configFile.getName();
        return c0;
    }
}
