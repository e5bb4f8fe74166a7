/*
 * Builds the common parameters for a request to a URL, gathering network type, device, time, app
 * and OS versions, advertiser id, uid and publisher flag into one map. Callers add more with put,
 * which takes the value before the key, and read the result either as a Gson JsonObject or as a
 * map of strings.
 */
package com.fenreria.sdk;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.fenreria.sdk.core.FenreRiaSdk;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class RequestParams {
    public final String url;
    /**
     * Maps each key to a value; a later put with the same key replaces the earlier value.
     */
    public final HashMap params = new HashMap();

    public RequestParams(String url) {
        String str2 = null;
        this.url = url;
        Context context = FenreRiaSdk.getInstance().context;
        ConnectivityManager connectivityManager = context == null ? null : (ConnectivityManager) context.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        // Stores the ConnectivityManager type constant of the active network, or -1 when there is
        // no context or no active network.
        put(Integer.valueOf(activeNetworkInfo != null ? activeNetworkInfo.getType() : -1), "network");
        put(Build.MANUFACTURER, "manufacturer");
        put(Build.MODEL, "device_model");
        put(Long.valueOf(System.currentTimeMillis()), "utc");
        // The app version and the OS version are each stored under two keys, so both spellings
        // reach the server.
        put(com.fenreria.sdk.core.SdkContext.getInstance().appVersion, "version");
        put(com.fenreria.sdk.core.SdkContext.getInstance().appVersion, "app_ver");
        put(com.fenreria.sdk.core.SdkContext.getInstance().osVersion, "client");
        put(com.fenreria.sdk.core.SdkContext.getInstance().osVersion, "os_ver");
        put("samplesdk", "flavor");
        put("samplesdk", "product");
        put(com.fenreria.sdk.core.SdkContext.getInstance().advertiserId, "advertiser_id");
        put("android", "platform");
        Context context2 = FenreRiaSdk.getInstance().context;
        if (context2 != null) {
            put(com.fenreria.sdk.core.UidProvider.getUid(context2), "uid");
            // A failed package lookup is ignored, and "appversion" is then left out.
            try {
                str2 = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName;
            } catch (Exception unused) {
            }
            if (str2 != null) {
                put(str2, "appversion");
            }
        }
        if (com.fenreria.sdk.core.SdkContext.getInstance().publisherFlag != null) {
            put(com.fenreria.sdk.core.SdkContext.getInstance().publisherFlag, "publisher_flag");
        }
    }

    /**
     * Each value becomes a typed JSON property, so the number 5 under "network" stays a number.
     * Null values and types outside these branches, such as lists or maps, are left out.
     */
    public final JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            if (entry.getValue() instanceof String) {
                jsonObject.addProperty((String) entry.getKey(), (String) entry.getValue());
            } else if (entry.getValue() instanceof Character) {
                String key = (String) entry.getKey();
                Character value = (Character) entry.getValue();
                jsonObject.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
            } else if (entry.getValue() instanceof Boolean) {
                jsonObject.addProperty((String) entry.getKey(), (Boolean) entry.getValue());
            } else if (entry.getValue() instanceof Number) {
                jsonObject.addProperty((String) entry.getKey(), (Number) entry.getValue());
            } else if (entry.getValue() instanceof JsonElement) {
                String key = (String) entry.getKey();
                jsonObject.add(key, (JsonElement) entry.getValue());
            }
        }
        return jsonObject;
    }

    public final void put(Object value, String key) {
        this.params.put(key, value);
    }

    /**
     * Skips null values and converts the rest with toString, so the Integer -1 becomes "-1".
     */
    public final HashMap toStringMap() {
        HashMap map = new HashMap();
        for (Map.Entry entry : (Set<Map.Entry>) this.params.entrySet()) {
            if (entry.getValue() != null) {
                map.put(entry.getKey(), entry.getValue().toString());
            }
        }
        return map;
    }
}
