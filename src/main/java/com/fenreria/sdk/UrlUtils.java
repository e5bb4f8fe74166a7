package com.fenreria.sdk;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.regex.Pattern;

public class UrlUtils {
    /**
     * Labels treated as generic when picking a cookie domain. Country codes are absent, so a label
     * like "co" ends the walk.
     */
    public static final HashSet<String> genericTlds = new HashSet<String>(Arrays.asList(
            "com",
            "org",
            "net",
            "edu",
            "gov",
            "mil",
            "aero",
            "biz",
            "coop",
            "info",
            "museum",
            "name",
            "pro"));

    /**
     * Four dot-separated groups of one to three digits. Out-of-range values still match, e.g.
     * 999.1.1.1.
     */
    public static final Pattern ipPattern = Pattern.compile("(\\d{1,3}\\.){3}(\\d{1,3})");

    /**
     * <code>true</code> if the urls are equal or both empty, or if after decoding
     * they match on fragment, query, scheme, path (ignoring a trailing slash),
     * port (using the scheme default when none is given) and host (ignoring case),
     * otherwise <code>false</code>.
     *
     * @param s The first url
     * @param t The second url
     */
    public static boolean isSameUrl(String s, String t) {
        // Covers identical strings and null against empty.
        if (equalsOrBothEmpty(s, t))
            return true;

        if (s == null || t == null)
            return false;

        boolean same = true;
        URL[] urls = null;
        try {
            try {
                // A failed decode leaves the string as it was.
                s = URLDecoder.decode(s);
            } catch (Exception v) {
            }
            // An unknown or missing scheme throws MalformedURLException, which makes the result
            // false.
            urls = new URL[]{new URL(s), null};

            try {
                t = URLDecoder.decode(t);
            } catch (Exception v) {
            }
            urls[1] = new URL(t);

            same = equalsOrBothEmpty(urls[0].getRef(), urls[1].getRef())
                    && equalsOrBothEmpty(urls[0].getQuery(), urls[1].getQuery());

            if (same) {
                same = urls[0].getProtocol() == urls[1].getProtocol()
                        || (urls[0].getProtocol() != null
                        && urls[0].getProtocol().equalsIgnoreCase(urls[1].getProtocol()));

                if (same)
                    same = stripTrailingSlash(urls[0].getPath()) == stripTrailingSlash(urls[1].getPath())
                            || (stripTrailingSlash(urls[0].getPath()) != null
                            && stripTrailingSlash(urls[0].getPath()).equals(stripTrailingSlash(urls[1].getPath())));

                if (same) {
                    int p1 = urls[0].getPort() != -1 ? urls[0].getPort() : urls[0].getDefaultPort();
                    int p2 = urls[1].getPort() != -1 ? urls[1].getPort() : urls[1].getDefaultPort();

                    same = p1 == p2;

                    if (same) {
                        // Two missing hosts count as equal; one missing host does not.
                        if (urls[0].getHost() != null && urls[1].getHost() != null)
                            same = urls[0].getHost().equalsIgnoreCase(urls[1].getHost());
                        else
                            same = urls[0].getHost() == null && urls[1].getHost() == null;
                    }
                }
            }
        } catch (MalformedURLException e) {
            same = false;
        }
        return same;
    }

    public static String getCookieDomain(URI uri) {
        String host = uri.getHost();
        // A host the parser rejects as a server name is taken from the authority instead.
        if (host == null && uri.getAuthority() != null)
            host = uri.getAuthority().replaceFirst("^.*@", "").replaceFirst(":\\d*$", "");

        //IP address - just return the IP address as a domain
        if (ipPattern.matcher(host).matches())
            return host;

        String[] parts = host.split("\\.");
        // A single-label host such as "localhost" becomes ".localhost".
        if (parts.length < 2)
            return "." + host;

        StringBuilder domainBuilder = new StringBuilder();
        domainBuilder.insert(0, parts[parts.length - 1]);
        domainBuilder.insert(0, ".");

        for (int i = parts.length - 2; i >= 0; i--) {

            domainBuilder.insert(0, parts[i]);
            domainBuilder.insert(0, ".");

            //stop at the first label that is not a generic top-level domain
            if (!genericTlds.contains(parts[i])) {
                return domainBuilder.toString();
            }
        }

        //every label is generic
        return "." + host;
    }


    /**
     * Gets the domain suffixes from the host, skipping a leading "www" label.
     * foo.bar.example.com -> ".foo.bar.example.com", ".bar.example.com", ".example.com", ".com"
     * An IP address host is returned as is.
     */
    public static String[] getDomainSuffixes(URL url) {
        String host = url.getHost();

        if (ipPattern.matcher(host).matches())
            return new String[]{host};

        String[] parts = host.split("\\.");

        ArrayList<String> domains = new ArrayList<String>();
        // Only a leading "www" is skipped; a "www" deeper in the host is kept.
        for (int i = 0; i < parts.length; i++) {
            //strip the www. from the start
            if (i == 0 && "www".equals(parts[i]))
                continue;
            StringBuilder domain = new StringBuilder();
            for (int j = i; j < parts.length; j++) {
                domain.append(".");
                domain.append(parts[j]);
            }

            domains.add(domain.toString());
        }

        return domains.toArray(new String[domains.size()]);
    }

    /**
     * Null and "" count as equal, but "a" and null do not.
     */
    public static boolean equalsOrBothEmpty(String s1, String s2) {
        if (s1 == s2)
            return true;
        if (s1 != null && s1.equals(s2))
            return true;

        int len1 = s1 == null ? 0 : s1.length();
        int len2 = s2 == null ? 0 : s2.length();

        return len1 == 0 && len2 == 0;
    }

    public static String stripQuery(String s) {
        if (s == null) return s;
        int qPos = s.indexOf("?");
        // qPos > 0, so a string that starts with "?" is returned whole.
        if (qPos > 0)
            return s.substring(0, qPos);
        else
            return s;
    }

    public static String stripTrailingSlash(String s) {
        if (s == null) return s;
        int lastSlash = s.lastIndexOf("/");
        // Removes one trailing slash only: "/a//" becomes "/a/" and "/" becomes "".
        if (lastSlash >= 0 && lastSlash == s.length() - 1)
            return s.substring(0, s.lastIndexOf("/"));
        else
            return s;
    }

}
