/*
 * Play event reported under the interstitial module, carrying source and session id. The
 * constructor always sets place to null, and cached starts true with no setter.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class PlayEvent extends BaseRequest {
    @SerializedName("place")
    private String place;
    @SerializedName("cached")
    private boolean cached = true;
    @SerializedName("source")
    private String source;
    @SerializedName("sid")
    private String sessionId;

    @Override
    public final String getModule() {
        return "adflysdk_interstitial";
    }

    @Override
    public final String getEvent() {
        return "play";
    }

    public PlayEvent(String source, String session_id) {
        this.source = source;
        this.place = null;
        this.sessionId = session_id;
    }
}
