/*
 * Saves a CachingInputStream's bytes in the background. It writes the bytes through the provider's
 * OfflineStore and records the stored path and the current times in the provider's offlineConfig.
 * It then scans the bytes with OfflineHtmlLoader.extractResources and adds each resource found to
 * the config, reusing its entry from the previously saved config for the URL when there is one.
 * Finally it saves the updated config through OfflineConfigManager.
 */
package com.fenreria.sdk;

import java.util.Arrays;
import java.util.HashSet;

class CacheCommitThread extends Thread {
    public final AssetStreamProvider.CachingInputStream stream;

    public CacheCommitThread(AssetStreamProvider.CachingInputStream cachingInputStream) {
        this.stream = cachingInputStream;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public final void run() {
        super.run();
        // Trims to count, because the buffer usually has unused capacity at its end.
        byte[] bArrCopyOf = Arrays.copyOf(this.stream.buffer, this.stream.count);
        AssetStreamProvider assetStreamProvider = this.stream.owner();
        OfflineStore offlineStore = assetStreamProvider.store;
        String str = this.stream.key;
        String strWriteResource = offlineStore.writeResource(str, bArrCopyOf);
        OfflineConfig.AssetConfig assetConfig = new OfflineConfig.AssetConfig();
        assetConfig.setUrl(str);
        assetConfig.setPath(strWriteResource);
        assetConfig.setResponseTime(System.currentTimeMillis());
        assetConfig.setUpdateTime(System.currentTimeMillis());
        assetStreamProvider.offlineConfig.setHtml(assetConfig);
        assetStreamProvider.getClass();
        HashSet<String> hashSetExtractResources = OfflineHtmlLoader.extractResources(str, bArrCopyOf, null);
        OfflineConfigManager offlineConfigManager = assetStreamProvider.configManager;
        OfflineConfig config = offlineConfigManager.getConfig(str);
        // Carry over known resources from the stored config, register the rest as new
        for (String str2 : hashSetExtractResources) {
            new OfflineConfig.AssetConfig().setUrl(str2);
            // When no config was saved for this URL, config is null and every resource takes the
            // upsert branch.
            OfflineConfig.AssetConfig assetConfigFindResource = config != null ? config.findResource(str2) : null;
            if (assetConfigFindResource == null) {
                // New resources are registered with a null path and a zero time.
                assetStreamProvider.offlineConfig.upsertResource(str2, null, 0L);
            } else {
                assetStreamProvider.offlineConfig.updateResource(str2, assetConfigFindResource);
            }
        }
        offlineConfigManager.saveConfig(assetStreamProvider.offlineConfig);
    }
}
