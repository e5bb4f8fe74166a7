/*
 * Holds six ad assets (two text items, a button, a video, a time count and an icon), each tagged
 * with an @AdAssetId number. It exposes them through plain getters and a toString that lists all
 * six. Its fields and ids match those in the other numbered rewarded-video classes.
 */
package com.fenreria.sdk;

import com.fenreria.sdk.core.annotation.AdAssetId;

@SuppressWarnings({"FieldMayBeFinal", "NotNullFieldNotInitialized"})
public class RewardedVideo2AdObject extends AdObject
{
    @AdAssetId(id = 1)
    private AdAsset.Text title;

    @AdAssetId(id = 3)
    private AdAsset.Button button;

    @AdAssetId(id=8)
    private AdAsset.Text desc;

    @AdAssetId(id=6)
    private AdAsset.Video video;

    @AdAssetId(id = 22)
    private AdAsset.TimeCount timeCount;

    @AdAssetId(id = 17)
    private AdAsset.Icon adAvatar;

    public final AdAsset.Icon getAdAvatar() {
        return adAvatar;
    }

    public final AdAsset.Button getButton() {
        return button;
    }

    public final AdAsset.Video getVideo() {
        return video;
    }

    public final AdAsset.Text getDesc() {
        return desc;
    }

    public final AdAsset.Text getTitle() {
        return title;
    }

    public final AdAsset.TimeCount getTimeCount() {
        return timeCount;
    }

    @Override
    public final String toString() {
        // String concatenation prints each asset through its own toString, and an unset asset
        // shows as null.
        return "RewardedVideo2AdObject(" +
                "title=" + title + ", button=" + button + ", desc=" + desc + ", video=" + video +
                ", timeCount=" + timeCount + ", adAvatar=" + adAvatar + ")";
    }
}
