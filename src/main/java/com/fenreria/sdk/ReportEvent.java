/*
 * Base for report events: subclasses name a module and an event, and toJsonObject wraps those with
 * the creation time and the subclass's fields, serialized by one shared Gson into a JSON string
 * under data.
 */
package com.fenreria.sdk;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

public abstract class ReportEvent {

    /**
     * transient keeps the timestamp out of the data payload; it is sent separately as eventMs.
     */
    public final transient long createdAt = System.currentTimeMillis();

    public abstract String getModule();
    public abstract String getEvent();

    public final static Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .create();
    public final JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("module", getModule());
        json.addProperty("event", getEvent());
        json.addProperty("eventMs", createdAt);
        json.addProperty("data", GSON.toJsonTree(this).toString());
        return json;
    }
}
