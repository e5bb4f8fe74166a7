/*
 * Resolves an "offlineweb" directory under the app cache, creating it when absent, and turns URLs
 * into cache file names made of a hex hash plus a suffix. The Context-taking methods resolve that
 * directory through getCachePath on every call, so any of them may create it. getCachedFilePath
 * works from a base path the caller already holds.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.util.Comparator;

public class OfflineCacheUtils {

    /**
     * Returns 0 when the directory cannot be resolved or is not a directory; otherwise the total
     * comes from FileUtils.sizeOfDirectory.
     */
    public static long getCacheSize(Context context) {
        long size = 0;
        String path = getCachePath(context);
        if (path != null) {
            File f = new File(path);
            if (f.exists() && f.isDirectory()) {
                if (!f.exists()) {
                    throw new IllegalArgumentException(f + " does not exist");
                }
                if (!f.isDirectory()) {
                    throw new IllegalArgumentException(f + " is not a directory");
                }
                size += FileUtils.sizeOfDirectory(f);
            }
        }

        return size;
    }

    public static String getCachePath(Context context) {
        StringBuilder builder = new StringBuilder();
        File f;
        if (context.getCacheDir() != null) {
            f = context.getCacheDir();
        } else {
            f = context.getExternalCacheDir();
        }
        String s = builder.append(f).append(File.separator).append("offlineweb").toString();
        File file = new File(s);
        if (!file.exists()) {
            // mkdir creates only the last level, so a missing parent makes this fail and the
            // method returns null; an existing entry is returned as is.
            boolean succ = file.mkdir();
            file.getAbsolutePath();
            if (!succ) {
                s = null;
            }
        }
        return s;
    }

    public static String getCachedFilePath(String basePath, String url, boolean urlHash) {
        String fileName = toCacheFileName(url, urlHash);
        File file = new File(basePath, fileName);
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * When urlHash is true the URL first passes through UrlUtils.stripQuery. Example: urlHash
     * false and url "a" give hashCode 97, so "61", followed by whatever FileSuffixUtils.getSuffix
     * returns; distinct URLs with equal hashes share a name.
     */
    public static String toCacheFileName(String url, boolean urlHash) {
        if (urlHash) {
            url = UrlUtils.stripQuery(url);
        }
        return Integer.toHexString(url.hashCode()) + FileSuffixUtils.getSuffix(url);
    }

    /**
     * If getCachePath returns null, File(String, String) treats fileName alone as a path relative
     * to the working directory.
     */
    public static void deleteCacheFile(Context context, String fileName) {
        String path = getCachePath(context);
        File f = new File(path, fileName);
        if (f.exists()) {
            f.delete();
        }
    }

    public static class LastModifiedComparator implements Comparator {
        @Override
        public final int compare(Object e1, Object e2) {
            File f1 = (File) e1;
            File f2 = (File) e2;
            // Orders files oldest first by lastModified; the raw Comparator casts, so non-File
            // arguments throw ClassCastException.
            return f1.lastModified() > f2.lastModified() ? 1 : f1.lastModified() == f2.lastModified() ? 0 : -1;
        }
    }
}
