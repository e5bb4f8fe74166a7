/*
 * Receives the file produced for a download and reports to the AssetDownloader under the original
 * url: success with the file's absolute path if the file exists on disk, otherwise failure.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

import java.io.File;

class FileReadyConsumer implements Consumer<File> {
    public final AssetDownloader listener;
    public final String url;

    public FileReadyConsumer(AssetDownloader listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    @Override
    public void accept(File file) {
        if (file.exists()) {
            this.listener.notifySuccess(this.url, file.getAbsolutePath());
        } else {
            this.listener.notifyFailure(this.url);
        }
    }
}
