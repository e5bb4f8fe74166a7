/*
 * Consumer whose behaviour depends on mode, with source, path and cache cast to different types in
 * each mode. Mode 0 handles a finished image download: the file at path is cached under the
 * request key, unless a cached file of the same length already exists, in which case the new file
 * is deleted. Any other mode handles a download error: cache holds a temporary file path, which is
 * deleted before the downloader is told that path failed.
 */
package com.fenreria.sdk;

import android.util.Log;

import io.reactivex.functions.Consumer;

import java.io.File;

public final class CacheWriteConsumer implements Consumer {
    public final int mode;
    public final Object source;
    public final String path;
    public final Object cache;

    public CacheWriteConsumer(Object source, String path, Object cache, int mode) {
        this.mode = mode;
        this.source = source;
        this.path = path;
        this.cache = cache;
    }

    @Override
    public final void accept(Object o) {
        int mode = this.mode;
        String path = this.path;
        Object cache = this.cache;
        Object source = this.source;

        switch (mode) {
            case 0:
                ImageRequest request = (ImageRequest) source;
                AssetFileCache assetFileCache = (AssetFileCache) cache;

                int count = ImageRequest.requestCount;

                File file = new File(path);
                if (file.exists()) {
                    String key = request.key;
                    File cachedFile = assetFileCache.getFile(key);
                    // Only file lengths are compared, so a different image of the same size counts
                    // as already cached.
                    if (cachedFile != null && cachedFile.length() == file.length()) {
                        Log.w("FenreRia", "save image, already exists.");
                        file.delete();
                    } else  {
                        File imageFile = new File(path);
                        assetFileCache.storeFile(imageFile, key);
                    }
                }
                break;
            default:
                AssetDownloader downloader = (AssetDownloader) source;
                Throwable throwable = (Throwable) o;
                String filePath = (String) cache;

                throwable.getMessage();

                File tmpFile = new File(filePath);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }

                downloader.notifyFailure(path);
                break;
        }
    }
}
