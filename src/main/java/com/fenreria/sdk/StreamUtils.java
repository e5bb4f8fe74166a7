/*
 * Reads a file stream to its end in 1 KB chunks and decodes all bytes at once with the given
 * charset, so a multi-byte character split across chunks still decodes whole. The stream is not
 * closed here.
 */
package com.fenreria.sdk;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;

public class StreamUtils {

    public static String readStream(FileInputStream inputStream, Charset charset) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
        return outputStream.toString(charset.name());
    }
}
