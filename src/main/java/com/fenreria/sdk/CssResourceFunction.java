/*
 * For a stylesheet that was saved locally, reads the file and finds each background or
 * background-image url(...) reference. Each reference is resolved against the stylesheet URL and
 * fetched through OfflineFetchFunction. The incoming [url, path] pair is then emitted along with
 * the fetched resource pairs. Any other pair, or a stylesheet with no references, passes through
 * alone.
 */
package com.fenreria.sdk;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableJust;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class CssResourceFunction implements Function<String[], ObservableSource<String[]>> {

    public final OfflineHtmlLoader owner;
    public final String baseUrl;

    public CssResourceFunction(OfflineHtmlLoader owner, String baseUrl) {
        this.owner = owner;
        this.baseUrl = baseUrl;
    }

    @Override
    public ObservableSource<String[]> apply(String[] pair) throws Exception {
        String url = pair[0];
        String path = pair[1];
        // Only .css URLs that have a local path are scanned; a failed download (null path) or any
        // other file type goes straight to the single-item result.
        if (url.endsWith(".css") && path != null) {
            HashSet<String> resourceSet = new HashSet<String>();
            String content = null;
            FileInputStream in = null;
            // Read failures are printed and leave content null, which gives an empty set and the
            // pass-through result.
            try {
                in = new FileInputStream(path);
                content = StreamUtils.readStream(in, CharsetUtils.getCharset());
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (content != null) {

                // The lazy group stops at the first closing parenthesis, so background:
                // url('img/a.png') no-repeat captures 'img/a.png' with its quotes, which
                // resolveUrl strips later; a value with something else before url(, such as a
                // colour, does not match.
                final String backgroundRegExStr = "background(?:-image)?:\\s*url\\((.+?)\\)";
                Pattern pattern = Pattern.compile(backgroundRegExStr);
                Matcher matcher = pattern.matcher(content);
                while (matcher.find()) {
                    final String src = matcher.group(1);
                    if (src != null && src.length() > 0) {
                        // References resolve against the stylesheet's own url, as a browser does.
                        String resUrl = OfflineHtmlLoader.resolveUrl(url, src);
                        if (resUrl != null) {
                            // The HashSet drops duplicate references, so an image used by several
                            // rules is fetched once.
                            resourceSet.add(resUrl);
                        }
                    }
                }
            }
            String.valueOf(resourceSet);
            String thread = Thread.currentThread().getName();
            if (resourceSet.size() > 0) {
                Observable resources = Observable
                        .fromArray(resourceSet.toArray(new String[]{}))
                        .flatMap(new OfflineFetchFunction(owner));
                ObservableJust<String[]> self = new ObservableJust<>(pair);
                if (resources == null) {
                    throw new NullPointerException("other is null");
                }
                // emit the stylesheet itself together with the resources it references
                return Observable.fromArray(new ObservableSource[]{self, resources}).flatMap((Function) Functions.identity(), 2);
            }
        }
        return new ObservableJust<>(pair);
    }
}
