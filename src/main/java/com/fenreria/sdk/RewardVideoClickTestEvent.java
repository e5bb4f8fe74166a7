/*
 * Event record for a rewarded video click test. Gson writes the fields under their SerializedName
 * keys, and getEvent and getModule return the fixed names the record is filed under.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoClickTestEvent extends BaseRequest {
    @SerializedName("area")
    private String area;

    @SerializedName("source")
    private String source;

    @SerializedName("seconds")
    private long seconds;

    @SerializedName("cri")
    private String cri;

    /**
     * No constructor sets place, so it stays null in this class.
     */
    @SerializedName("place")
    private String place;

    @SerializedName("sid")
    private String sid;

    public RewardVideoClickTestEvent(ExpectationType area, long seconds, String cri, String sid) {
        // area is stored as the enum's label, e.g. NON_EXPECTED becomes "non-expected"; source is
        // fixed to "ssp".
        this.area = area.label;
        this.source = "ssp";
        this.seconds = seconds;
        this.cri = cri;
        this.sid = sid;
    }

    @Override
    public final String getEvent() {
        return "rewardVideoClickTest";
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }

    public enum ExpectationType {
        EXPECTED("expected"),
        NON_EXPECTED("non-expected");

        public final String label;

        private ExpectationType(String label) {
            this.label = label;
        }
    }

}
