package com.fenreria.sdk.rewardedvideo;

/**
 * Why a rewarded video could not load or show. Server failures keep the server's code and message.
 */
public class RewardAdError {
    public static final RewardAdError SDK_NOT_INITIALIZED = new RewardAdError(5001, "Sdk is not initialized.");
    public static final RewardAdError UNIT_NOT_AVAILABLE = new RewardAdError(5002, "Unit is not available.");
    public static final RewardAdError VIDEO_NOT_READY = new RewardAdError(5004, "Video is not ready.");
    public static final RewardAdError AD_INVALID = new RewardAdError(5005, "Ad is invalid or expired.");

    public final int code;
    public final String message;

    public RewardAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "RewardAdError(code=" + code + ", message=" + message + ")";
    }
}
