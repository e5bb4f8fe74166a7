package com.fenreria.sdk.rewardedvideo;

/**
 * Told on the main thread how load and show went.
 */
public interface RewardedVideoListener {
    void onAdLoaded();

    void onAdLoadFailed(RewardAdError error);

    void onAdShowFailed(RewardAdError error);
}
