/*
 * Event payload reporting how a rewarded-video showing ended, with fixed event and module names;
 * Gson writes the widget id and the nested ShowResult under the short JSON keys named in the
 * annotations.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoShowEvent extends BaseRequest {

    @SerializedName("wid")
    private String widgetId;
    @SerializedName("result")
    private ShowResult result;

    public RewardVideoShowEvent(String widgetId, ShowResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override
    public final String getEvent() {
        return "rewardVideoShow";
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }

    public static class ShowResult {
        @SerializedName("success")
        private boolean success;
        @SerializedName("error")
        private int errorCode;
        @SerializedName("msg")
        private String message;
        @SerializedName("duration")
        private float duration;

        public ShowResult(int errorCode, long durationMs, String message, boolean success) {
            this.success = success;
            this.errorCode = errorCode;
            this.message = message;
            // Milliseconds become seconds as a float, e.g. 2500 ms gives 2.5.
            this.duration = (float) (durationMs / 1000.0);
        }
    }
}
