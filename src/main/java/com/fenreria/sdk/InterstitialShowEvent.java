/*
 * Report event sent after an interstitial is shown, under module "adflysdk_interstitial" and event
 * "show". It carries the widget id and a nested Result with success, error code, message and
 * duration.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class InterstitialShowEvent extends BaseRequest {

    public static class Result {
        @SerializedName("success")
        private boolean success;

        @SerializedName("error")
        private int error;

        @SerializedName("msg")
        private String message;

        @SerializedName("duration")
        private float duration;

        public Result(int err, long show_time_milli, String msg, boolean isSuccess) {
            this.success = isSuccess;
            this.error = err;
            this.message = msg;
            // Converts milliseconds to seconds in double, then float: 2500 becomes 2.5.
            this.duration = (float)(show_time_milli / 1000.0);
        }
    }

    @SerializedName("wid")
    private String widgetId;

    @SerializedName("result")
    private Result result;

    @Override
    public final String getModule() {
        return "adflysdk_interstitial";
    }

    @Override
    public final String getEvent() {
        return "show";
    }

    public InterstitialShowEvent(String widget_id, Result result) {
        this.widgetId = widget_id;
        this.result = result;
    }
}
