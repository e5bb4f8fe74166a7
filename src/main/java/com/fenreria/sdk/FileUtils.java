/*
 * Blocking file helpers: whole-file text read and write in a given charset, an output opener that
 * creates parent folders, and a recursive size sum. Each stream opened here is closed in a finally
 * block, so a failed read or write still releases the file.
 */
package com.fenreria.sdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class FileUtils {

    public static String readFileToString(File file, Charset charset) throws IOException {
        FileInputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only after all are read, so a multi-byte character split across 4
            // KB chunks stays intact.
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    /**
     * Replaces the file's content. A null text leaves the file empty.
     */
    public static void writeStringToFile(File file, String text, Charset charset) throws IOException {
        // FileOutputStream truncates an existing file first.
        FileOutputStream out = openOutputStream(file);
        try {
            if (text != null) {
                out.write(text.getBytes(charset));
            }
        } finally {
            out.close();
        }
    }

    /**
     * Creates the parent directories first.
     */
    public static FileOutputStream openOutputStream(File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null) {
            // A failed mkdirs is not checked; FileOutputStream then throws FileNotFoundException.
            parent.mkdirs();
        }
        return new FileOutputStream(file);
    }

    /**
     * Total length of the files under dir, sub directories included.
     */
    public static long sizeOfDirectory(File dir) {
        long size = 0;
        // listFiles gives null for a plain file or an unreadable folder, which counts as 0.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += file.isDirectory() ? sizeOfDirectory(file) : file.length();
            }
        }
        return size;
    }
}
