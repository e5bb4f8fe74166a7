/*
 * Copies an input stream into a file as a Single, emitting the file once the stream ends. Copying
 * stops if the subscriber disposes, and both streams are closed in every case, so the stream
 * passed in is consumed and closed here.
 */
package com.fenreria.sdk;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

final class StreamToFileOnSubscribe implements SingleOnSubscribe<File> {
    public final String filePath;
    public final InputStream inputStream;

    public StreamToFileOnSubscribe(InputStream inputStream, String filePath) {
        this.filePath = filePath;
        this.inputStream = inputStream;
    }

    @Override
    public void subscribe(SingleEmitter<File> emitter) {
        InputStream inputStream = this.inputStream;
        File outFile = new File(this.filePath);
        OutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(outFile);
            // Copies in 8 KB chunks; read returns -1 at the end of the stream, which ends the
            // loop.
            byte[] buffer = new byte[8192];
            int size;
            // Stop copying as soon as the subscriber is gone
            while (!emitter.isDisposed()) {
                size = inputStream.read(buffer);
                if (size == -1) {
                    break;
                }
                outputStream.write(buffer, 0, size);
            }
            outputStream.flush();
            // After disposal nothing is emitted, so a partly copied file produces no signal.
            if (!emitter.isDisposed()) {
                emitter.onSuccess(outFile);
            }
        } catch (Exception ex) {
            if (!emitter.isDisposed()) {
                emitter.onError(ex);
            } else {
                // An error after disposal cannot be delivered, so it is only printed.
                ex.printStackTrace();
            }
        } finally {
            try {
                this.inputStream.close();
            } catch (Exception ignored) {
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
