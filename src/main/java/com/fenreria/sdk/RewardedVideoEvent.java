/*
 * Request body for a rewarded-video play-begin event. Gson writes the fields under the short names
 * source, cri, place and sid, while the module and event names are fixed.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardedVideoEvent extends BaseRequest {
    /**
     * Always "ssp", since the class offers no way to change it.
     */
    @SerializedName("source")
    private String source = "ssp";

    @SerializedName("cri")
    private String criteria;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sessionId;

    public RewardedVideoEvent(String criteria, String place, String sessionId) {
        this.criteria = criteria;
        this.place = place;
        this.sessionId = sessionId;
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }

    @Override
    public final String getEvent() {
        return "rewardVideoPlayBegin";
    }
}
