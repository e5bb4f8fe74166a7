package com.fenreria.sdk;

public class FileSuffixUtils {

    /**
     * The extension of the url's last path segment with its dot, such as ".mp4", or "" when it has
     * none. Query and fragment are ignored; anything that is not a short alphanumeric extension
     * gives "".
     */
    public static String getSuffix(String url) {
        if (url == null) {
            return "";
        }
        String path = url;
        int end = path.indexOf('#');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        String suffix = name.substring(dot);
        if (suffix.length() < 2 || suffix.length() > 6 || !suffix.substring(1).matches("[A-Za-z0-9]+")) {
            return "";
        }
        return suffix;
    }
}
