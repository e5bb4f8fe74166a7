/*
 * Contract for a rewarded video ad: set a listener, load, show for an entry id, destroy.
 */
package com.fenreria.sdk.rewardedvideo;

public interface IRewardedVideo {
    void setListener(RewardedVideoListener listener);

    void load();

    void show(String entryId);

    void destroy();
}
