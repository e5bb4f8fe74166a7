// Stand-in for Firebase Analytics' FirebaseAnalytics (firebase-analytics, not served by Maven Central): logEvent sends
// nothing anywhere; it records each event in the process so that tests can read what the app logged.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    /** One logged event: its name and its parameters (null when the app passed none). */
    public static final class Event {
        public final String name;
        public final Bundle params;

        Event(String name, Bundle params) {
            this.name = name;
            this.params = params;
        }
    }

    private static FirebaseAnalytics instance;
    private static final List<Event> loggedEvents = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        synchronized (loggedEvents) {
            loggedEvents.add(new Event(name, params == null ? null : new Bundle(params)));
        }
    }

    /** Test hook: the events logged so far in this process, oldest first. */
    public static List<Event> getLoggedEvents() {
        synchronized (loggedEvents) {
            return new ArrayList<>(loggedEvents);
        }
    }
}
