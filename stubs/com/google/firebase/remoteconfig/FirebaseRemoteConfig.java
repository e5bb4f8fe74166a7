// Stand-in for Firebase Remote Config's FirebaseRemoteConfig (firebase-config, not served by Maven Central).
// Defaults come from the app's XML resource (<defaultsMap><entry><key/><value/></entry>...), one value per key,
// read through the process's Application (Firebase gets it from its init provider, which this stand-in has not).
// There is no Remote Config server: fetchAndActivate takes the values that a test put in with setServerValues (none
// unless a test does) and makes them the active ones. A value is read from the active values first, then the defaults.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;
    private static final Map<String, String> serverValues = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> activated = new HashMap<>();

    private FirebaseRemoteConfig() {
    }

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** Test hook: the values the Remote Config server holds; the next fetchAndActivate activates exactly these. */
    public static void setServerValues(Map<String, String> values) {
        synchronized (serverValues) {
            serverValues.clear();
            serverValues.putAll(values);
        }
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        // every fetch reads the test's server values at once, so no minimum fetch interval applies
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(int resourceId) {
        Map<String, String> parsed = new HashMap<>();
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId);
        try {
            String tag = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    parsed.put(key, parser.getText());
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("the defaults XML " + resourceId + " cannot be read", e);
        } finally {
            parser.close();
        }
        synchronized (this) {
            defaults.clear();
            defaults.putAll(parsed);
        }
        return Tasks.forResult(null);
    }

    /** Completes true when the fetched values differ from the active ones and were activated, else false. */
    public Task<Boolean> fetchAndActivate() {
        Map<String, String> fetched;
        synchronized (serverValues) {
            fetched = new HashMap<>(serverValues);
        }
        synchronized (this) {
            if (fetched.equals(activated)) {
                return Tasks.forResult(false);
            }
            activated.clear();
            activated.putAll(fetched);
            return Tasks.forResult(true);
        }
    }

    /** 0 when neither the active values nor the defaults have the key. */
    public synchronized long getLong(String key) {
        String value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? 0L : Long.parseLong(value.trim());
    }
}
