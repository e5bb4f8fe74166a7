/*
 * Event for a rewarded-video play that carries source and sid under fixed event and module names.
 * place is set to null in the constructor, and cached starts as true. The SerializedName
 * annotations set the JSON key of each field.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public class RewardVideoPlayEvent extends BaseRequest {
    @SerializedName(value = "cached")
    private boolean cached = true;
    @SerializedName(value = "source")
    private String source;
    @SerializedName(value = "place")
    private String place;
    @SerializedName(value = "sid")
    private String sid;

    public RewardVideoPlayEvent(String source, String sid) {
        this.source = source;
        this.place = null;
        this.sid = sid;
    }

    @Override
    public final String getEvent() {
        return "rewardVideoPlay";
    }
    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }
}
