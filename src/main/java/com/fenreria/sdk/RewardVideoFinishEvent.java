/*
 * Event record for the end of a rewarded video, with play time in seconds and identifiers. Keys
 * come from SerializedName, and the event and module names are fixed.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoFinishEvent extends BaseRequest {
    @SerializedName("play_seconds")
    private long playSeconds;

    @SerializedName("source")
    private String source;

    @SerializedName("cri")
    private String cri;

    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public RewardVideoFinishEvent(long playSeconds, String cri, String place, String sid) {
        // source is always "ssp", whatever arguments are passed.
        source = "ssp";
        this.cri = cri;
        this.playSeconds = playSeconds;
        this.place = place;
        this.sid = sid;
    }

    @Override
    public final String getEvent() {
        return "rewardVideoFinish";
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }

}
