/*
 * Manages the on-disk cache of offline pages and resources under one cache directory. Each
 * resource is written to a file named from its url, with a sibling ending in _headers that holds
 * its response headers as a JSON object of string arrays. writeResource and writeHeaders store a
 * response, and readHeaders parses the headers back into a map. findResourceCache and
 * isCacheExpired use that map to check a cached file's length and freshness, with the stored
 * Response-Time in epoch seconds anchoring the max-age check. cleanExpiredCache and removePage
 * delete files using paths from the shared OfflineConfigManager; removePage also deletes the
 * page's config file and, when that succeeds, its configs entry.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineStore {
    private static final String TAG = "OfflineStore";
    /**
     * Directory for resource, header and config files, resolved once at construction.
     */
    public final String cacheDir;
    public final OfflineConfigManager configStore;
    public final Context context;

    public OfflineStore(Context context, OfflineConfigManager offlineConfigManager) {
        this.context = context;
        this.configStore = offlineConfigManager;
        this.cacheDir = OfflineCacheUtils.getCachePath(context);
    }

    /**
     * Only a suffix is added, so full paths and bare names both work. Example: /cache/abc becomes
     * /cache/abc_headers.
     */
    public static String headerFileName(String str) {
        return str + "_headers";
    }

    /**
     * Needed because JSONObject keys are case-sensitive while header names are not.
     */
    private static boolean hasHeaderIgnoreCase(JSONObject jSONObject, String name) {
        Iterator<String> keys = jSONObject.keys();
        while (keys.hasNext()) {
            if (name.equalsIgnoreCase(keys.next())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first value of a Response-Time header in any letter case, which writeHeaders
     * stores as epoch seconds. A null map, a missing header or a value that is not an int gives 0,
     * which callers treat as no response time.
     */
    public static int parseResponseTime(HashMap map) {
        if (map == null) {
            return 0;
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str = (String) entry.getKey();
            List list = (List) entry.getValue();
            if (list != null && list.size() != 0 && str.equalsIgnoreCase("Response-Time")) {
                try {
                    return Integer.parseInt((String) list.get(0));
                } catch (Exception unused) {
                }
            }
        }
        return 0;
    }

    /**
     * Synchronized on this store. Keeps every file named by a config's HTML or resources, each
     * one's _headers sibling, and any path ending in _config; every other entry directly in the
     * cache directory is deleted. Matching compares absolute paths, so a kept entry's stored path
     * must equal its absolute path.
     */
    public final synchronized void cleanExpiredCache() {
        HashSet hashSet = new HashSet();
        for (OfflineConfig offlineConfig : (Collection<OfflineConfig>) this.configStore.configs.values()) {
            if (offlineConfig.getHtml() != null && offlineConfig.getHtml().getPath() != null) {
                hashSet.add(offlineConfig.getHtml().getPath());
                hashSet.add(headerFileName(offlineConfig.getHtml().getPath()));
            }
            List<OfflineConfig.AssetConfig> assets = offlineConfig.getResources();
            if (assets != null) {
                Iterator<OfflineConfig.AssetConfig> it = assets.iterator();
                while (it.hasNext()) {
                    OfflineConfig.AssetConfig next = it.next();
                    if (next != null && next.getPath() != null) {
                        hashSet.add(next.getPath());
                        hashSet.add(headerFileName(next.getPath()));
                    }
                }
            }
        }
        String cachePath = OfflineCacheUtils.getCachePath(this.context);
        if (cachePath == null) {
            return;
        }
        // listFiles gives null when the directory is missing or cannot be listed, and then nothing
        // is deleted.
        File[] fileArrListFiles = new File(cachePath).listFiles();
        if (fileArrListFiles == null) {
            return;
        }
        int length = fileArrListFiles.length;
        for (int i = 0; i < length; i++) {
            File file = fileArrListFiles[i];
            String absolutePath = file.getAbsolutePath();
            if (!absolutePath.endsWith("_config") && !hashSet.contains(absolutePath)) {
                file.delete();
                file.getName();
            }
        }
    }

    /**
     * Returns the cached file only when its length matches the stored Content-Length; a missing,
     * unparsable or zero Content-Length skips the check. A null path from getCachedFilePath also
     * gives null. Example: Content-Length 2048 with a 1024-byte file logs the mismatch and returns
     * null.
     */
    public final File findResourceCache(String str) {
        String cachedFilePath = OfflineCacheUtils.getCachedFilePath(this.cacheDir, str, false);
        if (cachedFilePath == null) {
            return null;
        }
        HashMap map = readHeaders(str);
        String strOptString = null;
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String str2 = (String) entry.getKey();
                List list = (List) entry.getValue();
                if (list != null && list.size() != 0 && str2.equalsIgnoreCase("Content-Length")) {
                    strOptString = (String) list.get(0);
                    break;
                }
            }
        }
        long j;
        if (strOptString != null) {
            try {
                j = Long.parseLong(strOptString);
            } catch (Exception unused) {
                j = 0L;
            }
        } else {
            j = 0L;
        }
        File file = new File(cachedFilePath);
        if (j == 0 || j == file.length()) {
            return file;
        }
        Log.e("OfflineStore", String.format(Locale.ENGLISH, "findResourceCache error, file length: (%d) != contentLength: (%d)", Long.valueOf(file.length()), Long.valueOf(j)));
        return null;
    }

    /**
     * Fresh only when a positive max-age and a positive Response-Time both exist and the current
     * epoch second is at most their sum; anything else counts as expired. Example: Response-Time
     * 1000 with max-age=600 is fresh through second 1600 and expired from 1601.
     */
    public final boolean isCacheExpired(String str) {
        HashMap map = readHeaders(str);
        int max_age = 0;
        boolean z = true;
        if (map == null) {
            Log.w("OfflineStore", "isCacheExpired, headers is null.");
            return true;
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String str2 = (String) entry.getKey();
            List list = (List) entry.getValue();
            if (list != null && list.size() != 0 && str2.equalsIgnoreCase("Cache-Control")) {
                // Each Cache-Control entry replaces the max-age found so far.
                max_age = 0;
                String str3 = (String) list.get(0);
                if (str3 == null) {
                    continue;
                }
                // The pattern must match a whole comma-separated directive after lowercasing and
                // trimming, so max-age=60 counts but s-maxage=60 does not. A value too large for
                // int is skipped.
                Pattern patternCompile = Pattern.compile("^max-age=(\\d+)$");
                for (String str4 : str3.toLowerCase().split(",")) {
                    Matcher matcher = patternCompile.matcher(str4.trim());
                    if (matcher.find()) {
                        try {
                            max_age = Integer.parseInt(matcher.group(1));
                            break;
                        } catch (Exception unused) {
                        }
                    }
                }
            }
        }
        int responseTime = parseResponseTime(map);
        // Seconds are cast to int to compare with the int Response-Time that writeHeaders stores.
        if (max_age > 0 && responseTime > 0 && ((int) (System.currentTimeMillis() / 1000)) <= responseTime + max_age) {
            z = false;
        }
        UrlUtils.stripQuery(str);
        long currentTimeMillis = System.currentTimeMillis() / 1000;
        return z;
    }

    /**
     * Deletes the HTML and resource files and their _headers siblings by file name through
     * deleteCacheFile, then deletes the config file named by OfflineConfigStore.configFileName.
     * The configs entry, keyed by the url without its query, is removed only when that file delete
     * succeeds. An unknown url logs and changes nothing.
     */
    public final void removePage(String str) {
        String str2;
        OfflineConfig config = this.configStore.getConfig(str);
        if (config == null) {
            Log.e(TAG, "removePage error: config not found.");
            return;
        }
        OfflineConfig.AssetConfig html = config.getHtml();
        Context context = this.context;
        if (html != null) {
            String path = html.getPath();
            if (path != null) {
                File file = new File(path);
                OfflineCacheUtils.deleteCacheFile(context, file.getName());
                file.getName();
                File file2 = new File(headerFileName(path));
                OfflineCacheUtils.deleteCacheFile(context, file2.getName());
                file2.getName();
            }
        }
        List<OfflineConfig.AssetConfig> listAssets = config.getResources();
        if (listAssets != null) {
            for (OfflineConfig.AssetConfig next : listAssets) {
                String path2 = next.getPath();
                if (path2 != null) {
                    File file3 = new File(path2);
                    OfflineCacheUtils.deleteCacheFile(context, file3.getName());
                    file3.getName();
                    File file4 = new File(headerFileName(path2));
                    OfflineCacheUtils.deleteCacheFile(context, file4.getName());
                    file4.getName();
                }
            }
        }
        if (str != null && str.length() != 0) {
            OfflineConfigManager offlineConfigManager = this.configStore;
            Context context2 = offlineConfigManager.store.context;
            String cachePath = OfflineCacheUtils.getCachePath(context2);
            if (cachePath == null) {
                str2 = "deleteConfig error: cachePath is null.";
            } else {
                String strConfigFileName = OfflineConfigStore.configFileName(str);
                File file5 = new File(cachePath + File.separator + strConfigFileName);
                if (file5.exists()) {
                    if (file5.delete()) {
                        offlineConfigManager.configs.remove(UrlUtils.stripQuery(str));
                        return;
                    }
                    return;
                }
                str2 = "deleteConfig error: file '" + strConfigFileName + "' not exists.";
            }
            Log.e("OfflineConfigStore", str2);
        }
    }

    /**
     * Parses the url's _headers file into a map from header name to a list of strings, skipping
     * keys whose value is not a JSON array. A missing file, a read failure or invalid JSON gives
     * null: isCacheExpired then reports expired, findResourceCache skips its length check, and
     * writeHeaders has nothing to carry over.
     */
    public final HashMap readHeaders(String str) {
        String str2 = OfflineCacheUtils.toCacheFileName(str, true) + "_headers";
        File file = new File(this.cacheDir, str2);
        if (file.exists()) {
            JSONObject jSONObject = null;
            String strB = null;
            try {
                strB = FileUtils.readFileToString(file, CharsetUtils.getCharset());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (strB == null) {
                return null;
            }
            try {
                jSONObject = new JSONObject(strB);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
            if (jSONObject == null) {
                return null;
            }
            HashMap map = new HashMap();
            Iterator<String> itKeys = jSONObject.keys();
            while (itKeys.hasNext()) {
                String next = itKeys.next();
                JSONArray jSONArrayOptJSONArray = jSONObject.optJSONArray(next);
                if (jSONArrayOptJSONArray != null) {
                    ArrayList arrayList = new ArrayList();
                    for (int i = 0; i < jSONArrayOptJSONArray.length(); i++) {
                        String strOptString = jSONArrayOptJSONArray.optString(i);
                        if (strOptString != null) {
                            arrayList.add(strOptString);
                        }
                    }
                    map.put(next, arrayList);
                }
            }
            return map;
        }
        return null;
    }

    /**
     * Writes all of bArr to the file named from the url and returns the path built from cacheDir,
     * or null when an IOException occurs. bArr must not be null.
     */
    public final String writeResource(String str, byte[] bArr) {
        String cacheFileName = OfflineCacheUtils.toCacheFileName(str, true);
        String str2 = this.cacheDir + File.separator + cacheFileName;
        File file = new File(str2);
        try {
            int length = bArr.length;
            FileOutputStream fileOutputStreamA = null;
            try {
                fileOutputStreamA = FileUtils.openOutputStream(file);
                fileOutputStreamA.write(bArr, 0, length);
                fileOutputStreamA.close();
            } catch (Throwable th) {
                if (fileOutputStreamA != null) {
                    try {
                        fileOutputStreamA.close();
                    } catch (IOException unused) {
                    }
                }
                throw th;
            }
            try {
                fileOutputStreamA.close();
            } catch (IOException unused2) {
            }
            UrlUtils.stripQuery(str);
            file.getAbsolutePath();
            return str2;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Replaces the url's _headers file with the given headers, skipping null keys. It adds
     * Response-Time and, when the new headers lack one, the earlier Content-Type.
     */
    public final void writeHeaders(String str, Map<String, List<String>> map) {
        int currentTimeMillis;
        JSONObject jSONObject = new JSONObject();
        for (String str2 : map.keySet()) {
            if (str2 != null) {
                List<String> list = map.get(str2);
                JSONArray jSONArray = new JSONArray(list);
                try {
                    jSONObject.put(str2, jSONArray);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Response-Time keeps the earlier file's value when there is one, so rewriting headers
        // does not extend the freshness window; otherwise the current epoch second is stored.
        // Example: headers first stored at 1000 and rewritten at 1500 still carry 1000.
        HashMap map3 = readHeaders(str);
        int iParseResponseTime = parseResponseTime(map3);
        if (iParseResponseTime == 0) {
            currentTimeMillis = (int) (System.currentTimeMillis() / 1000);
        } else {
            currentTimeMillis = iParseResponseTime;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(String.valueOf(currentTimeMillis));
        JSONArray jSONArray2 = new JSONArray(arrayList);
        try {
            jSONObject.put("Response-Time", jSONArray2);
        } catch (JSONException unused) {
        }
        // Keep the previously stored Content-Type when the new headers lack one.
        if (map3 != null) {
            Iterator it = map3.entrySet().iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Map.Entry entry = (Map.Entry) it.next();
                // Only the first Content-Type key found in the old map, in any letter case, is
                // copied.
                if (entry.getValue() != null && "Content-Type".equalsIgnoreCase((String) entry.getKey()) && !hasHeaderIgnoreCase(jSONObject, "Content-Type")) {
                    JSONArray jSONArray3 = new JSONArray((Collection) entry.getValue());
                    try {
                        jSONObject.put("Content-Type", jSONArray3);
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                    }
                    break;
                }
            }
        }
        String str3 = OfflineCacheUtils.toCacheFileName(str, true) + "_headers";
        File file = new File(this.cacheDir, str3);
        String string = jSONObject.toString();
        try {
            // Write failures are only printed, and the method returns normally either way.
            FileUtils.writeStringToFile(file, string, CharsetUtils.getCharset());
            UrlUtils.stripQuery(str);
            file.getAbsolutePath();
        } catch (IOException e3) {
            e3.printStackTrace();
        }
    }
}
