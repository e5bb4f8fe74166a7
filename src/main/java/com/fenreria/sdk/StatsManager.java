/*
 * Records analytics events and uploads them as gzip-compressed JSON. saveEvents appends each event
 * as one JSON line to a disk log, falling back to a memory buffer, and starts uploads once either
 * passes 10240 bytes or chars. Store work runs on one thread, HTTP posts on a cached pool.
 * startUpload posts every committed buffer name and every finished "upload" file, deleting each on
 * HTTP 200; upload posts a batch directly and hands it to saveEvents on failure. The public entry
 * points return early with a log while instance is null.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

public class StatsManager {

    /**
     * One thread serialises disk log and buffer writes and the directory scan, so appends never
     * interleave and a queued scan runs after earlier writes.
     */
    public final ExecutorService storeExecutor;
    /**
     * Grows threads as needed, so uploads run concurrently with each other and with store work.
     */
    public final ExecutorService uploadExecutor;
    public final StatsConfig config;
    public final DiskStore diskLogStore;

    /**
     * Fallback store; saveEvents locks this object around its buffer, and names in committed are
     * uploaded through it.
     */
    public final MemoryStore eventBuffer;
    /**
     * The public entry points check this for null before using it.
     */
    public static StatsManager instance;

    /**
     * buildUrl(null) must return a non-empty value for uploads to start; buildUrl(payload) gives
     * each request URL, getCommonParams the top-level fields, and a null getProcessName makes the
     * constructor read the name itself.
     */
    public interface StatsConfig {
        String buildUrl(String payload);
        HashMap getCommonParams();
        String getProcessName();
    }

    public StatsManager(Context context, StatsConfig config) {
        this.config = config;
        File file = new File(context.getFilesDir() + File.separator + "Stats");
        String path = null;
        boolean dirReady = true;
        // Creates files/Stats when missing; if mkdirs fails, path stays null and the external
        // fallback is not tried.
        if (!file.exists() || !file.isDirectory()) {
            dirReady = file.mkdirs();
            if (dirReady) {
                // ownerOnly false grants read and directory traversal to all users, not only the
                // app.
                file.setReadable(true, false);
                file.setExecutable(true, false);
            }
        }

        // no store path at all when the internal directory could not be created
        if (dirReady) {
            // The external cache "Stats" directory is used only when the internal one does not
            // exist at this point; path stays null if creating it fails.
            if (file.exists()) {
                path = file.getAbsolutePath();
            } else {
                file = new File(context.getExternalCacheDir() + File.separator + "Stats");
                if (!file.exists() || !file.isDirectory()) {
                    if (file.mkdirs()) {
                        file.setReadable(true, false);
                        file.setExecutable(true, false);
                        path = file.getAbsolutePath();
                    }
                } else {
                    path = file.getAbsolutePath();
                }
            }
        }
        this.eventBuffer = new MemoryStore();

        String processName = config.getProcessName();
        if (processName == null) {
            // Reads /proc/<pid>/cmdline; trim also removes trailing NUL characters, since it
            // strips every edge char at or below U+0020. On any failure processName stays null.
            try (BufferedReader br = new BufferedReader(new FileReader(new File("/proc/" + android.os.Process.myPid() + "/cmdline")))) {
                processName = br.readLine().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A null name never equals the package name, so the store is then treated as not the main
        // process.
        boolean isMainProcess = TextUtils.equals(processName, context.getPackageName());
        // path is null here when no directory could be made.
        this.diskLogStore = new DiskStore(isMainProcess, processName, path);
        this.storeExecutor = Executors.newSingleThreadExecutor();
        this.uploadExecutor = Executors.newCachedThreadPool();
    }

    public static boolean isInitialized() {
        if (instance == null) {
            Log.e("FenreRia", "Stats not initialized.");
            return false;
        }
        return true;
    }

    /**
     * Queued on the store thread, so it runs after every earlier saveEvents task; the buffer is
     * flushed before recoverStoreFiles runs.
     */
    public static void flushAll() {
        if (!isInitialized()) {
            return;
        }
        instance.storeExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                instance.eventBuffer.flushBuffer();
                instance.diskLogStore.recoverStoreFiles();
            }
        });
    }

    public static void startUpload() {
        if (!isInitialized()) {
            return;
        }
        // buildUrl is called with null only to test that an endpoint is configured.
        boolean noUrl = instance.config == null || TextUtils.isEmpty(instance.config.buildUrl(null));
        if (noUrl) {
            Log.e("Stats", "startUpload, request url is empty.");
            return;
        }

        // The keys are copied first, so the tasks started below work from a fixed list even if
        // they change committed.
        List<String> committedEventFiles = new ArrayList<String>();
        Enumeration enumeration = instance.eventBuffer.committed.keys();
        while (enumeration.hasMoreElements()) {
            committedEventFiles.add((String) enumeration.nextElement());
        }
        // Each committed buffer name gets its own task, reading through eventBuffer as the
        // StatsLogStore.
        for (String fileName: committedEventFiles) {
            instance.uploadExecutor.execute(new FileUploadTask(instance.config, instance.eventBuffer, fileName));
        }

        // The directory scan runs on the store thread after any queued writes, then queues one
        // upload task per file on the pool.
        instance.storeExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                String storePath = instance.diskLogStore.rootDir;
                List<String> logFileNames = new ArrayList<String>();
                if (storePath != null) {
                    File dir = new File(storePath);
                    if (dir.exists()) {
                        File[] files = dir.listFiles();
                        if (files != null) {
                            // committed log files are named "upload*", files still being written end with ".tmp"
                            for (File logFile : files) {
                                // Example: a name like "upload1" is sent, "upload1.tmp" is not,
                                // and neither is any name that does not start with "upload".
                                if (logFile.getName().startsWith("upload") && !logFile.getName().endsWith(".tmp")) {
                                    logFileNames.add(logFile.getName());
                                }
                            }
                        }
                    }
                }
                for (String fileName: logFileNames) {
                    instance.uploadExecutor.execute(new FileUploadTask(instance.config, instance.diskLogStore, fileName));
                }
            }
        });
    }

    /**
     * Returns null on any failure, and callers then send the raw bytes uncompressed.
     */
    public static byte[] gzipCompress(byte[] uncompressedData) {
        byte[] result = null;

        GZIPOutputStream gzip = null;
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            gzip = new GZIPOutputStream(os);
            gzip.write(uncompressedData);
            gzip.flush();
            // Closing before toByteArray writes the GZIP trailer; gzip is then nulled so the
            // finally block does not close it twice.
            gzip.close();
            gzip = null;

            result = os.toByteArray();
        } catch (Exception e) {
            Log.e("Stats", e.getMessage());
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (Exception e) {
                    Log.e("Stats", e.getMessage());
                }
            }
        }

        return result;
    }

    /**
     * Builds {common params, "productItemsMap": {module: [events]}}; only String, Boolean, Number
     * and Character values are copied. Example: {"module":"a","x":1}, {"module":"b"},
     * {"module":"a","x":2} give {"a":[{"x":1},{"x":2}],"b":[{}]}. A common param named
     * productItemsMap is replaced.
     */
    public static String buildPayload(StatsConfig config, JsonElement[] jsonEvents) {
        JsonObject json = new JsonObject();

        HashMap headers = config.getCommonParams();
        // Raw entries are cast, so a non-String key throws ClassCastException out of this method.
        Set<Map.Entry> params = headers.entrySet();
        for (Map.Entry e : params) {
            String key = (String) e.getKey();
            Object value = e.getValue();
            if (value instanceof String) {
                json.addProperty(key, (String) value);
            } else if (value instanceof Boolean) {
                json.addProperty(key, (Boolean) value);
            } else if (value instanceof Number) {
                json.addProperty(key, (Number) value);
            } else if (value instanceof Character) {
                JsonElement p;
                Character ch = (Character) value;
                if (ch == null) {
                    p = JsonNull.INSTANCE;
                } else {
                    p = new JsonPrimitive(ch);
                }
                json.add(key, p);
            }
        }

        // group events by their "module" field
        HashMap<String, JsonArray> productEvents = new HashMap<String, JsonArray>();
        for (JsonElement json0: jsonEvents) {
            try {
                if (json0 instanceof JsonObject) {
                    JsonObject jsonObject = json0.getAsJsonObject();
                    // An object without a string "module" throws here and is silently skipped;
                    // non-object elements are skipped by the check above.
                    String module = jsonObject.get("module").getAsString();
                    // Removing "module" changes the caller's event object in place.
                    jsonObject.remove("module");

                    JsonArray array = productEvents.get(module);
                    if (array == null) {
                        array = new JsonArray();
                        productEvents.put(module, array);
                    }
                    array.add(jsonObject);
                }
            } catch (Exception e) {
            }
        }

        JsonObject productEventArray = new JsonObject();
        // Iterates a HashMap, so product keys come out in no fixed order.
        for (Map.Entry<String, JsonArray> entry : productEvents.entrySet()) {
            String product = entry.getKey();
            JsonArray events = entry.getValue();
            productEventArray.add(product, events);
        }

        json.add("productItemsMap", productEventArray);
        return json.toString();
    }

    /**
     * Posts directly on the upload pool, skipping disk; the copy gives the task its own array, so
     * later changes to the caller's array do not reach it.
     */
    public static void upload(ReportEvent[] events) {
        if (!isInitialized()) {
            return;
        }
        List<ReportEvent> reportEvents = new ArrayList();
        for (ReportEvent event: events) {
            reportEvents.add(event);
        }
        ReportEvent[] reportEventBuffer = reportEvents.toArray(new ReportEvent[0]);
        instance.uploadExecutor.execute(new BatchUploadTask(instance.config, reportEventBuffer));
    }

    /**
     * Each event is appended as one JSON line to the disk log; if that fails it goes to the memory
     * buffer instead.
     */
    public static void saveEvents(final ReportEvent[] events) {
        if (!isInitialized()) {
            return;
        }

        instance.storeExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                for (ReportEvent event : events) {
                    // Re-checked per event because the task runs later, on the store thread.
                    if (!isInitialized()) {
                        continue;
                    }
                    String json;
                    try {
                        json = event.toJsonObject().toString();
                    } catch (Exception e) {
                        Log.e("Stats", "saveEvents, event to json failed: " + e.getMessage());
                        continue;
                    }

                    // append the event to the current disk log file
                    boolean cacheResult = false;
                    DiskStore diskStore = instance.diskLogStore;
                    if (diskStore.storePath == null) {
                        Log.e("Stats DiskLog", "insertLog error: mStorePath is null");
                    } else {
                        File file = new File(diskStore.storePath);
                        // Strictly over 10240 bytes: a 10241-byte file is rotated by
                        // recoverStoreFiles and an upload started, while a 10240-byte file is
                        // appended to. The existence check below runs afterwards, so the append
                        // proceeds whether or not the file is still there.
                        if (file.exists() && file.length() > 10240L) {
                            String.format("%s length is %d > %d, startUpload", file.getName(),
                                    Long.valueOf(file.length()), Long.valueOf(10240L));
                            diskStore.recoverStoreFiles();
                            StatsManager.startUpload();
                        }
                        boolean fileReady = true;
                        // A directory at the path makes createNewFile return false, sending the
                        // event to the memory buffer.
                        if (!file.exists() || file.isDirectory()) {
                            try {
                                fileReady = file.createNewFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                                fileReady = false;
                            }
                        }
                        if (fileReady) {
                            FileOutputStream fos = null;
                            try {
                                // Append mode keeps existing records; the writer uses the platform
                                // default charset.
                                fos = new FileOutputStream(file, true);
                                OutputStreamWriter writer = new OutputStreamWriter(fos);
                                // A newline goes only between records, so the file holds
                                // newline-separated JSON with no trailing newline, matching
                                // FileUploadTask's split.
                                if (file.length() != 0L) {
                                    writer.write("\n");
                                }
                                writer.write(json);
                                writer.flush();
                                writer.close();
                                cacheResult = true;
                            } catch (IOException e) {
                                Log.e("Stats DiskLog", e.getMessage());
                            } finally {
                                if (fos != null) {
                                    try {
                                        fos.close();
                                    } catch (IOException e) {
                                        Log.e("Stats DiskLog", e.getMessage());
                                    }
                                }
                            }
                        }
                    }

                    if (!cacheResult) {
                        Log.e("Stats", "disk log cache insert error");
                        MemoryStore store = instance.eventBuffer;
                        // The store stays locked while the buffer is checked and appended; past
                        // 10240 chars it is flushed and an upload started before this event is
                        // added.
                        synchronized (store) {
                            if (store.buffer.length() > 10240) {
                                store.flushBuffer();
                                // startUpload queues its directory scan behind this task on the
                                // same store thread, so the scan runs once the whole batch is
                                // written.
                                StatsManager.startUpload();
                            }
                            StringBuffer buffer = store.buffer;
                            if (buffer.length() > 0) {
                                buffer.append("\n");
                            }
                            buffer.append(json);
                        }
                    }
                }
            }
        });
     }

    /**
     * Uploads one stored file through either store. The calls run in the order markUploading,
     * readContent, then deleteFile on HTTP 200 or canResume on any other code or exception.
     */
    public static class FileUploadTask implements Runnable
    {
        public final StatsConfig config;
        public final StatsLogStore logStore;
        public final String fileName;

        public FileUploadTask(StatsConfig config, StatsLogStore logStore, String fileName) {
            this.config = config;
            this.logStore = logStore;
            this.fileName = fileName;
        }

        @Override
        public final void run()
        {
            StatsConfig config = this.config;
            StatsLogStore store = this.logStore;
            String fileName = this.fileName;

            store.markUploading(fileName);

            String payload;
            int length;
            HttpClient.Response rsp;
            try {
                String content = store.readContent(fileName);
                // A null read returns without calling deleteFile or canResume.
                if (content == null) {
                    return;
                }

                // Lines that fail to parse are dropped here; ones that parse to non-objects are
                // dropped later by buildPayload.
                String[] jsons = content.split("\n");
                List<JsonElement> events = new LinkedList<JsonElement>();
                for (String json: jsons) {
                    try {
                        JsonElement event = JsonParser.parseString(json);
                        events.add(event);
                    } catch (Exception e) {
                    }
                }
                payload = buildPayload(config, events.toArray(new JsonElement[0]));

                byte[] content0 = payload.getBytes();
                byte[] compressed = gzipCompress(content0);

                // The URL is built from the uncompressed payload text, while the body may be gzip.
                String url = config.buildUrl(payload);
                HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(url);
                builder.addHeader("Content-Type", "application/json;charset=UTF-8");

                length = content0.length;
                // Content-Encoding gzip is set only when compression succeeded.
                if (compressed != null) {
                    builder.body = new ByteArrayInputStream(compressed);
                    builder.addHeader("Content-Encoding","gzip");
                } else {
                    builder.body = new ByteArrayInputStream(content0);
                }

                HttpClient clinet = builder.build();
                rsp = clinet.post();
                int code = rsp.code;

                // Only exactly 200 counts as success; e.g. 204 keeps the file and goes to
                // canResume.
                if (code == 200) {
                    store.deleteFile(fileName);
                } else {
                    boolean resume = store.canResume(fileName);
                    Log.e("Stats", fileName + ", upload failed: " + code + (String) rsp.body + ", resume file name: " + resume);
                }
            } catch (Exception e) {
                boolean resume = store.canResume(fileName);
                Log.e("Stats", fileName + ", upload failed: " + e.getMessage() + ", resume file name: " + resume);
            }
        }
    }

    /**
     * Posts caller-supplied events without touching disk; on a non-200 code or an exception the
     * whole batch goes to saveEvents.
     */
    public static class BatchUploadTask implements Runnable {
        public final StatsConfig config;
        public final ReportEvent[] events;

        public BatchUploadTask(StatsConfig config, ReportEvent[] events) {
            this.config = config;
            this.events = events;
        }

        @Override
        public final void run() {
            StatsConfig config = this.config;
            ReportEvent[] events = this.events;
            int length;
            String payload;
            HttpClient.Response rsp;
            try {
                length = events.length;
                // An empty batch returns before any network call.
                if (length == 0) {
                    return;
                }

                List<JsonElement> jsonEvents = new LinkedList<JsonElement>();
                for (ReportEvent event : events) {
                    try {
                        // An event that fails to convert is left out of the payload but still
                        // handed to saveEvents on failure, where conversion is tried again.
                        JsonElement event0 = event.toJsonObject();
                        jsonEvents.add(event0);
                    } catch (Exception e) {
                    }
                }
                payload = buildPayload(config, jsonEvents.toArray(new JsonElement[0]));

                byte[] content0 = payload.getBytes();
                byte[] compressed = gzipCompress(content0);

                String url = config.buildUrl(payload);
                HttpClient.RequestBuilder builder = new HttpClient.RequestBuilder(url);
                builder.addHeader("Content-Type", "application/json;charset=UTF-8");

                length = content0.length;
                if (compressed != null) {
                    builder.body = new ByteArrayInputStream(compressed);
                    builder.addHeader("Content-Encoding","gzip");
                } else {
                    builder.body = new ByteArrayInputStream(content0);
                }

                HttpClient client = builder.build();
                rsp = client.post();
                int code = rsp.code;

                if (code != 200) {
                    saveEvents(events);
                    Log.e("Stats", "UploadStats, upload failed: " + code + ", saveEvents2Store.");
                }
            } catch (Exception e) {
                saveEvents(events);
                Log.e("Stats", "UploadStats, upload failed: " + e.getMessage() + ", saveEvents2Store.");
            }
        }
    }

    /**
     * Implemented by both stores passed to FileUploadTask, which calls these with the file name as
     * the only key.
     */
    public interface StatsLogStore {
        public boolean markUploading(String fileName);
        public String readContent(String fileName);
        public boolean canResume(String fileName);
        public boolean deleteFile(String fileName);
    }
}
