/*
 * Provides a user agent string, cached both in memory and in a file in the app's files directory.
 * The first call returns the file copy, or null when there is none. It also starts a background
 * thread that asks WebSettings for the real value, stores it in the static field and rewrites the
 * file. Once that thread has run, calls return the in-memory value. The method and the thread both
 * take the class lock to touch the shared state.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.WebSettings;

import java.io.File;
import java.io.IOException;

class UserAgentProvider {
    public static boolean initialized = false;
    public static String userAgent;

    public static synchronized String getUserAgent(final Context context) {
        System.currentTimeMillis();

        // The file is read only while the in-memory value is empty, so after the thread has stored
        // a value the disk is not read again.
        if (TextUtils.isEmpty(userAgent)) {
            File file = new File(context.getFilesDir(), "fenreria.useragent");
            String cachedUserAgent = null;
            if (file.exists()) {
                try {
                    cachedUserAgent = FileUtils.readFileToString(file, CharsetUtils.getCharset());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            userAgent = cachedUserAgent;
        }

        // initialized is set before the thread starts, so only the first call in a process
        // launches it, even if that thread later fails.
        if (!initialized) {
            initialized = true;
            new Thread() {
                @Override
                public void run() {
                    // The lookup runs outside the lock, so getUserAgent callers are not blocked
                    // while it works.
                    final String userAgentString = getDefaultUserAgent(context);
                    synchronized (UserAgentProvider.class) {
                        UserAgentProvider.userAgent = userAgentString;
                        final File file = new File(context.getFilesDir(), "fenreria.useragent");
                        if (!file.exists()) {
                            try {
                                if (!file.createNewFile()) {
                                    return;
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            FileUtils.writeStringToFile(file, userAgentString == null ? null : userAgentString, CharsetUtils.getCharset());
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }.start();
        }

        System.currentTimeMillis();
        return userAgent;
    }

    private static String getDefaultUserAgent(final Context context) {
        String userAgent;
        try {
            userAgent = WebSettings.getDefaultUserAgent(context);
        } catch (Exception e) {
            // If WebSettings throws, the JVM's http.agent system property is used instead.
            userAgent = System.getProperty("http.agent");
        }
        return userAgent;
    }
}
