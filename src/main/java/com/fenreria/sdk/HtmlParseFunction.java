/*
 * Turns the page's HTML bytes into a stream of the absolute resource URLs it references, one item
 * per unique URL, resolved against baseUrl.
 */
package com.fenreria.sdk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.Set;

class HtmlParseFunction implements Function<byte[], ObservableSource<String>> {

    public final String baseUrl;
    public final String[] excludedTags;

    public HtmlParseFunction(String baseUrl) {
        this.baseUrl = baseUrl;
        // No tags are excluded, so img, link, script and style are all collected.
        this.excludedTags = null;
    }

    @Override
    public ObservableSource<String> apply(byte[] html) throws Exception {
        Set<String> resourceSet = OfflineHtmlLoader.extractResources(baseUrl, html, excludedTags);
        String.valueOf(resourceSet);
        String thread = Thread.currentThread().getName();
        return Observable.fromArray(resourceSet.toArray(new String[]{}));
    }
}
