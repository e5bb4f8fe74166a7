/*
 * Holds stats logs in memory with the same state moves as the disk store. flushBuffer moves the
 * buffered text into committed. markUploading moves an entry from committed to pending, and
 * canResume moves it back. readContent sees only pending, and deleteFile removes from pending
 * first, else from committed.
 */
package com.fenreria.sdk;

import java.util.Hashtable;

class MemoryStore implements StatsManager.StatsLogStore {
    public final Hashtable<String, String> committed = new Hashtable<>();
    public final Hashtable<String, String> pending = new Hashtable<>();
    public final StringBuffer buffer = new StringBuffer();

    public MemoryStore() {}

    @Override
    public boolean canResume(String content) {
        String value = pending.remove(content);
        if (value != null) {
            committed.put(content, value);
            return true;
        }
        return false;
    }

    public void flushBuffer() {
        final int length = buffer.length();
        if (length > 0) {
            String content = buffer.toString();
            buffer.delete(0, buffer.length());
            // The key is "<current millis>:<text length>", for example "12345:42". Two flushes
            // with the same time and length give the same key, and the later one replaces the
            // earlier.
            String key = System.currentTimeMillis() + ":" + content.length();
            committed.put(key, content);
        }
    }

    @Override
    public boolean markUploading(String content) {
        String value = committed.remove(content);
        if (value != null) {
            pending.put(content, value);
            return true;
        }
        return false;
    }

    @Override
    public String readContent(String content) {
        String pendingValue = pending.get(content);
        return pendingValue;
    }

    @Override
    public boolean deleteFile(String content) {
        String removed = pending.remove(content);
        if (removed == null) {
            removed = committed.remove(content);
        }
        return removed != null;
    }
}
