/*
 * Ad model for a video splash; it counts as valid only when the video asset is present and its URL
 * is neither null nor empty.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdAssetId;

public class SplashVideoAdObject extends AdObject {
    @AdAssetId(id = 6)
    private AdAsset.Video video;

    public SplashVideoAdObject() {
    }

    @Override
    public final String toString() {
        return "SplashVideoAdObject(video=" + this.video + ")";
    }

    @Override
    public final boolean isValid() {
        return this.video != null && !TextUtils.isEmpty(this.video.getUrl());
    }
}
