/*
 * Ad object for a feed layout built around a video asset. Each field is tagged with the asset id
 * it corresponds to, and isValid accepts the object once a video URL is present.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.AdAsset.AdChoices;
import com.fenreria.sdk.AdAsset.Button;
import com.fenreria.sdk.AdAsset.Sponsor;
import com.fenreria.sdk.AdAsset.Tag;
import com.fenreria.sdk.AdAsset.Text;
import com.fenreria.sdk.AdAsset.Video;
import com.fenreria.sdk.core.annotation.AdAssetId;

import lombok.Getter;
import lombok.ToString;

@ToString
public class FlowVideoAdObject extends AdObject {

    @AdAssetId(id = 1)
    @Getter
    private Text title;

    @AdAssetId(id = 2)
    @Getter
    private Tag tag;

    @AdAssetId(id = 3)
    @Getter
    private Button button;

    @AdAssetId(id = 6)
    @Getter
    private Video video;

    @AdAssetId(id = 8)
    @Getter
    private Text desc;

    @AdAssetId(id = 20)
    private Text social;

    @AdAssetId(id = 21)
    private AdChoices adchoices;

    @AdAssetId(id = 23)
    private Sponsor sponsor;

    @Override
    public boolean isValid() {
        // Only the video decides validity; title, tag, button and the rest may all be missing.
        return video != null && !TextUtils.isEmpty(video.getUrl());
    }
}
