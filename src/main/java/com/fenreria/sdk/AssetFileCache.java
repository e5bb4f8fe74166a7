/*
 * Keeps downloaded assets as files in a "sampleassets" folder of the app's cache directory, each
 * named from its URL's hash code plus a suffix. getFile finds a URL's file and stamps it with the
 * current time. storeFile moves a finished file into place and trims the folder when it grows
 * large, so a file's modified time serves as its last-use mark. cacheDir is static and is set only
 * by the constructor, so getInstance must have run before getCacheDirPath, getFile or storeFile
 * are used.
 */
package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;

public class AssetFileCache {
    public static AssetFileCache instance = null;
    public static File cacheDir = null;

    public static class LastModifiedComparator implements Comparator<File> {
        @Override // java.util.Comparator
        public final int compare(File file, File file2) {
            // Sorts in ascending order of modified time, so the least recently used files come
            // first.
            return file.lastModified() > file2.lastModified() ? 1 : file.lastModified() == file2.lastModified() ? 0 : -1;
        }
    }

    /**
     * Prefers the internal cache directory and falls back to the external one. mkdir creates only
     * one level, which is why the parent is made first.
     */
    public AssetFileCache(Context context) {
        File file = null;
        if (context.getCacheDir() != null) {
            file = new File(context.getCacheDir(), "sampleassets");
        } else {
            file = new File(context.getExternalCacheDir(), "sampleassets");
        }
        cacheDir = file;
        if (file.getParentFile() != null && !cacheDir.getParentFile().exists()) {
            cacheDir.getParentFile().mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
    }

    public static synchronized AssetFileCache getInstance(Context context) {
        if (instance == null) {
            synchronized (AssetFileCache.class) {
                if (instance == null) {
                    instance = new AssetFileCache(context);
                }
            }
        }
        return instance;
    }

    /**
     * Two URLs with equal hash codes share one file. For example, "abc".hashCode() is 96354, which
     * gives "17862" followed by the suffix. A negative hash gives eight hex digits.
     */
    public static String fileName(String str) {
        return Integer.toHexString(str.hashCode()) + FileSuffixUtils.getSuffix(str);
    }

    /**
     * Recreates the folder if it was deleted since construction, then returns its path.
     */
    public static String getCacheDirPath() {
        if (cacheDir.getParentFile() != null && !cacheDir.getParentFile().exists()) {
            cacheDir.getParentFile().mkdir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdir();
        }
        return cacheDir.getAbsolutePath();
    }

    public final File getFile(String str) {
        String strFileName = fileName(str);
        File file = new File(cacheDir + File.separator + strFileName);
        if (file.exists()) {
            synchronized (this) {
                file.setLastModified(System.currentTimeMillis());
            }
            return file;
        }
        return null;
    }

    /**
     * Deletes any existing target first so the rename can take its place. A failed rename returns
     * null and skips the trim.
     */
    public final File storeFile(File file, String str) {
        String strFileName = fileName(str);
        File file2 = new File(cacheDir + File.separator + strFileName);
        if (file2.exists()) {
            file2.delete();
        }
        if (file.renameTo(file2)) {
            synchronized (this) {
                if (cacheDir.exists()) {
                    File[] fileArrListFiles = cacheDir.listFiles();
                    if (fileArrListFiles != null) {
                        int length = 0;
                        int i = 0;
                        for (int i2 = 0; i2 < fileArrListFiles.length; i2++) {
                            // Totals the byte lengths of every file in the folder, including the
                            // one just stored.
                            i = (int) (i + fileArrListFiles[i2].length());
                        }
                        long j = i;
                        ByteSizeFormatter.formatBytes(j);
                        // Above 150 MB, delete the least recently used 40% of the files
                        if (j > 157286400L) {
                            ByteSizeFormatter.formatBytes(157286400L);
                            // The number to delete is 40% of the file count plus one, truncated:
                            // 10 files give 5 and 3 files give 2. The just-stored file is skipped
                            // but still counts toward that number.
                            int length2 = (int) ((fileArrListFiles.length * 0.4d) + 1.0d);
                            Arrays.sort(fileArrListFiles, new LastModifiedComparator());
                            while (length < length2) {
                                if (!fileArrListFiles[length].equals(file2)) {
                                    fileArrListFiles[length].delete();
                                }
                                length++;
                            }
                        }
                    }
                }
            }
            return file2;
        }
        return null;
    }
}
