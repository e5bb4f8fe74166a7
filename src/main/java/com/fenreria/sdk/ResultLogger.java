/*
 * Receives [url, path] pairs; only arrays of exactly two elements are unpacked.
 */
package com.fenreria.sdk;

import io.reactivex.functions.Consumer;

class ResultLogger implements Consumer<String[]> {
    @Override
    public void accept(String[] pair) {
        if (pair.length == 2) {
            String url = pair[0];
            String path = pair[1];
            String thread = Thread.currentThread().getName();
        }
    }
}
