package com.fenreria.sdk.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class UidProvider {
    public static String uid;

    /**
     * A random id made on first use and kept in the app's preferences, so it stays the same
     * across launches.
     */
    public static synchronized String getUid(Context context) {
        if (uid == null) {
            SharedPreferences prefs = context.getSharedPreferences("fenreria_sdk", Context.MODE_PRIVATE);
            uid = prefs.getString("uid", null);
            if (uid == null) {
                uid = UUID.randomUUID().toString();
                prefs.edit().putString("uid", uid).apply();
            }
        }
        return uid;
    }
}
