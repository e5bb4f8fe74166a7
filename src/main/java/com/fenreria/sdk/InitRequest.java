/*
 * Describes an SDK initialization result to be reported as an event: the success flag, status
 * code, message and raw response are serialized under the success, status, msg and response keys.
 */
package com.fenreria.sdk;

import com.google.gson.annotations.SerializedName;

public class InitRequest extends BaseRequest {
    @SerializedName("success")
    private boolean success;
    @SerializedName("status")
    private int status;
    @SerializedName("msg")
    private String message;
    @SerializedName("response")
    private String response;

    public InitRequest(String message, int status, String response, boolean success) {
        this.success = success;
        this.status = status;
        this.message = message;
        this.response = response;
    }

    /**
     * Fixed event and module names identify this report; the BaseRequest constructor has already
     * filled uid and the version fields before this constructor's assignments run.
     */
    @Override
    public final String getEvent() {
        return "sdkInitialization";
    }

    @Override
    public final String getModule() {
        return "adflysdk_rewarded_video";
    }
}
