package com.fenreria.sdk;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.LinkedList;

public class AssetStreamProvider {
    public final Context context;
    public final OfflineConfigManager configManager;
    public final OfflineStore store;
    public OfflineConfig offlineConfig;

    /**
     * Keeps a copy of every byte read through it, so a fully read page can be written to the
     * offline store on close.
     */
    public class CachingInputStream extends ChunkedInputStream {

        public final long expectedLength;
        public final String key;
        public int count = 0;
        public byte[] buffer = new byte[10240];

        /**
         * expectedLength is the response's Content-Length, taken from its headers because the
         * reader started by the parent constructor is already consuming the stream. It is -1 when
         * the length is unknown, or when the body is gzip-decoded on the way, since count then
         * counts decoded bytes.
         */
        public CachingInputStream(String str, HttpBody httpBody) {
            super(httpBody);
            this.key = str;
            HttpURLConnection connection = ((HttpClient.ConnectionInputStream) httpBody.response.body).connection;
            this.expectedLength = "gzip".equals(connection.getContentEncoding()) ? -1 : connection.getContentLengthLong();
        }

        // The provider that opened this stream
        public AssetStreamProvider owner() {
            return AssetStreamProvider.this;
        }

        @Override
        // com.fenreria.sdk.AssetStreamProvider.ChunkedInputStream, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
        public final void close() throws IOException {
            super.close();
            int i = this.count;
            // Commits only if something was read and the count matches expectedLength, or that is
            // -1. The commit runs on a new thread, so close returns at once.
            if ((this.expectedLength == -1 || this.expectedLength == i) && i != 0) {
                new CacheCommitThread(this).start();
            }
        }

        @Override // com.fenreria.sdk.AssetStreamProvider.ChunkedInputStream, java.io.InputStream
        public final int read() {
            int read = super.read();
            if (read >= 0) {
                byte b = (byte) read;
                // The buffer starts at 10240 bytes and grows by 4096 when full. For example, byte
                // 10241 grows it to 14336.
                if (this.count >= this.buffer.length) {
                    this.buffer = Arrays.copyOf(this.buffer, this.buffer.length + 4096);
                }
                int i = this.count;
                this.count = i + 1;
                this.buffer[i] = b;
            }
            return read;
        }
    }

    public AssetStreamProvider(Context context, OfflineConfigManager offlineConfigManager, OfflineFetcher offlineFetcher, OfflineStore offlineStore) {
        this.context = context;
        this.configManager = offlineConfigManager;
        this.store = offlineStore;
    }

    /**
     * Returns null when there is no non-empty regular file for this URL, or when it cannot be
     * opened. A hit refreshes its modification time under the OfflineCacheUtils class lock.
     */
    public final FileInputStream open(String str) {
        String cachedFilePath = OfflineCacheUtils.getCachedFilePath(this.store.cacheDir, str, true);
        File file = cachedFilePath == null ? null : new File(cachedFilePath);
        if (file == null || !file.exists() || !file.isFile() || file.length() == 0) {
            return null;
        }
        file.getName();
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            // While a config is being built, the served file is recorded as its html entry.
            if (this.offlineConfig != null) {
                OfflineConfig.AssetConfig assetConfig = new OfflineConfig.AssetConfig();
                assetConfig.setUrl(str);
                assetConfig.setPath(file.getPath());
                this.offlineConfig.setHtml(assetConfig);
            }
            synchronized (OfflineCacheUtils.class) {
                file.setLastModified(System.currentTimeMillis());
            }
            return fileInputStream;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * A background thread reads the source into a queue of chunks under lock, and read() takes
     * from that queue, waiting while it is empty.
     */
    public static class ChunkedInputStream extends InputStream {

        public volatile Thread readerThread;
        public final InputStream source;
        public final HttpBody entry;
        public final Object lock = new Object();
        public LinkedList chunks = new LinkedList();
        public Chunk currentChunk;
        public int position;
        public boolean finished = false;

        /**
         * Each chunk gets a fresh 1024-byte array because the queue keeps the reference. An
         * IOException or end of stream sets finished and wakes a waiting reader, and the thread
         * ends.
         */
        public class SourceReaderTask implements Runnable {
            @Override
            public final void run() {
                ChunkedInputStream chunkedInputStream = ChunkedInputStream.this;
                while (true) {
                    byte[] bArr = new byte[1024];
                    System.currentTimeMillis();
                    int i = -1;
                    try {
                        // Read outside the lock, so the reader of the queue is not held up by the source.
                        i = chunkedInputStream.source.read(bArr);
                    } catch (IOException e) {
                        e.getMessage();
                    }
                    synchronized (chunkedInputStream.lock) {
                        System.currentTimeMillis();
                        if (i > 0) {
                            LinkedList queue = chunkedInputStream.chunks;
                            if (queue == null) {
                                return;
                            }
                            queue.addLast(new Chunk(bArr, i));
                            chunkedInputStream.lock.notify();
                        } else {
                            chunkedInputStream.finished = true;
                            chunkedInputStream.lock.notify();
                            return;
                        }
                    }
                }
            }
        }

        public ChunkedInputStream(HttpBody httpBody) {
            this.position = 0;
            this.entry = httpBody;
            this.source = (InputStream) httpBody.response.body;
            // The reader starts in the constructor, so the source is consumed even before anyone
            // calls read().
            Thread thread = new Thread(new SourceReaderTask(), "Source reader for ");
            this.readerThread = thread;
            thread.start();
        }

        @Override // java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
        public void close() throws IOException {
            super.close();
            this.chunks = null;
            this.currentChunk = null;
            try {
                this.source.close();
            } catch (Exception e) {
            }
            try {
                this.entry.close();
            } catch (Exception e2) {
            }
        }

        /**
         * position is the index of the last byte returned from currentChunk, or -1 before the
         * first. For a 3-byte chunk, indices 0, 1 and 2 are returned, then at position 2 the next
         * chunk is dequeued.
         */
        public final int nextByte() {
            synchronized (this.lock) {
                Chunk chunk = this.currentChunk;
                if ((chunk == null || this.position >= chunk.length - 1) && this.chunks.size() > 0) {
                    this.position = -1;
                    this.currentChunk = (Chunk) this.chunks.removeFirst();
                }
                Chunk chunk2 = this.currentChunk;
                if (chunk2 != null) {
                    int i = this.position;
                    if (i < chunk2.length - 1) {
                        int i2 = i + 1;
                        this.position = i2;
                        return chunk2.data[i2] & 255;
                    }
                }
                return -1;
            }
        }

        @Override // java.io.InputStream
        public int read() {
            if (this.chunks == null) {
                return -1;
            }
            int nextByte = nextByte();
            if (nextByte >= 0) {
                return nextByte;
            }
            // Waits at most once for the reader thread, which notifies after each chunk and on
            // finishing.
            synchronized (this.lock) {
                if (!this.finished) {
                    try {
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            int nextByte2 = nextByte();
            if (nextByte2 >= 0) {
                return nextByte2;
            }
            // Once the source has finished and nothing is left, the queue is dropped so later
            // calls return -1 at once.
            if (this.finished) {
                this.chunks = null;
                this.currentChunk = null;
            }
            return -1;
        }

        public static class Chunk {

            public final byte[] data;
            public final int length;

            public Chunk(byte[] bArr, int i) {
                this.data = bArr;
                this.length = i;
            }
        }
    }
}
