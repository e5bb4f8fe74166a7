/*
 * Report of a rewarded-video load outcome, serialized with Gson and labelled by the event and
 * module strings it returns. The widget id is sent as wid and the outcome as result, whose fields
 * carry success, error code, message and duration.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class RewardVideoLoad extends BaseRequest {
    @SerializedName("wid")
    private String widgetId;
    @SerializedName("result")
    private LoadResult result;

    public RewardVideoLoad(String widgetId, LoadResult result) {
        this.widgetId = widgetId;
        this.result = result;
    }

    @Override
    public final String getEvent() {
        return "rewardVideoLoad";
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }

    public static class LoadResult {
        @SerializedName("success")
        private boolean success;
        @SerializedName("error")
        private int error;
        @SerializedName("msg")
        private String msg;
        @SerializedName("duration")
        private float duration;

        /**
         * Argument order differs from field order: error, duration, message, success.
         */
        public LoadResult(int error, long duration, String msg, boolean success) {
            this.success = success;
            this.error = error;
            this.msg = msg;
            // Duration is given in milliseconds and sent in seconds; e.g. 1500 becomes 1.5f.
            this.duration = (float) (duration / 1000.0);
        }
    }
}
