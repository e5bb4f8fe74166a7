/*
 * Click report for rewarded video, recording where the click landed, play time, a criteria string,
 * place and session id. source is always "ssp".
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoClickEvent extends BaseRequest {

    @SerializedName("area")
    private String area;

    @SerializedName("playtime")
    private long playtime;

    @SerializedName("place")
    private String place;

    @SerializedName("cri")
    private String criteria;

    @SerializedName("source")
    private String source;

    @SerializedName("sid")
    private String sessionId;

    /**
     * Labels are sent verbatim and are case-sensitive, for example BBANNER sends "Bbanner" while
     * BBANNERBUTTON sends "bBannerButton".
     */
    public enum ClickArea {
        ALL("all"),
        BBANNER("Bbanner"),
        BBANNERBUTTON("bBannerButton"),
        FBBANNER("fbBanner"),
        FBBANNERBUTTON("fbBannerButton"),
        FINISHBANNER("finishBanner"),
        FINISHBANNERBUTTON("finishBannerButton");

        public final String label;
        ClickArea(String label) {
            this.label = label;
        }
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }

    @Override
    public final String getEvent() {
        return "rewardVideoClick";
    }

    /**
     * area is dereferenced for its label, so a null area throws NullPointerException.
     */
    public RewardVideoClickEvent(ClickArea area, long playtime, String criteria, String place, String sessionId) {
        this.area = area.label;
        this.source = "ssp";
        this.playtime = playtime;
        this.criteria = criteria;
        this.place = place;
        this.sessionId = sessionId;
    }
}
