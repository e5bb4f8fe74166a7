/*
 * Describes a load event for the interstitial module, which Gson serializes as a wid plus a nested
 * result holding a success flag, error code, message and duration.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class LoadAdEvent extends BaseRequest {

    @SerializedName(value = "wid")
    private String wid;

    @SerializedName(value = "result")
    private LoadResult result;

    public LoadAdEvent(String wid, LoadResult result) {
        this.wid = wid;
        this.result = result;
    }

    @Override
    public final String getModule() {
        return "adflysdk_interstitial";
    }

    @Override
    public final String getEvent() {
        return "load";
    }

    public static class LoadResult {

        @SerializedName(value = "success")
        private boolean success;

        @SerializedName(value = "error")
        private int errorCode;

        @SerializedName(value = "msg")
        private String message;

        @SerializedName(value = "duration")
        private float duration;

        public LoadResult(int errorCode, long duration, String message, boolean success) {
            this.success = success;
            this.errorCode = errorCode;
            this.message = message;
            // Divides by 1000 in floating point before narrowing, so 1500 becomes 1.5f and 250
            // becomes 0.25f.
            this.duration = (float) (duration / 1000.0);
        }
    }
}
