/*
 * Keeps bit flags per domain in a lazily created shared instance. recordUrl sets bit 1 for an http
 * or https URL under the key from UrlUtils.getCookieDomain, merged with whatever getFlags already
 * finds for that URL. getFlags checks each suffix from UrlUtils.getDomainSuffixes in hostFlags and
 * urlFlags and returns the first positive combination.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Objects;

public class UrlFlagCache {
    public final HashMap<String, Long> urlFlags = new HashMap<>();
    public final Hashtable<String, Long> hostFlags = new Hashtable<>();
    public static UrlFlagCache instance;

    public static UrlFlagCache getInstance() {
        if (instance == null) {
            instance = new UrlFlagCache();
        }

        return instance;
    }

    public final void recordUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Existing bits are kept: a prior 0 becomes 1, and a prior 2 becomes 3.
        long flags = getFlags(url) | 1L;
        // only http(s) URLs yield a domain key
        String domain;
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            try {
                domain = UrlUtils.getCookieDomain(new URI(url));
            } catch (URISyntaxException e) {
                domain = null;
            }
        } else {
            domain = null;
        }
        if (domain == null) {
            return;
        }

        urlFlags.put(domain, flags);
        Objects.toString(urlFlags);
    }

    public final long getFlags(String url) {
        String[] domains = null;

        try {
            // A string without a known protocol throws MalformedURLException, which prints its
            // stack trace and gives 0.
            domains = UrlUtils.getDomainSuffixes(new URL(url));
            for (String domain : domains) {
                long hostFlag = hostFlags.containsKey(domain) ? hostFlags.get(domain) : 0L;
                // Both maps are ORed for each suffix, e.g. host flags 2 and url flags 1 give 3.
                long flags = hostFlag | (urlFlags.containsKey(domain) ? urlFlags.get(domain) : 0L);

                // the first domain with positive flags wins
                if (flags > 0L) {
                    return flags;
                }
            }
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        }

        Arrays.toString(domains);
        return 0L;
    }
}
