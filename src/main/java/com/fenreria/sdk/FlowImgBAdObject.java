/*
 * Ad object for a feed layout built on one or more images. Each field is tagged with the asset id
 * it corresponds to, and isValid decides whether the filled object is usable.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.AdAsset.AdChoices;
import com.fenreria.sdk.AdAsset.Button;
import com.fenreria.sdk.AdAsset.Image;
import com.fenreria.sdk.AdAsset.Images;
import com.fenreria.sdk.AdAsset.Sponsor;
import com.fenreria.sdk.AdAsset.Tag;
import com.fenreria.sdk.AdAsset.Text;
import com.fenreria.sdk.core.annotation.AdAssetId;

import lombok.Getter;
import lombok.ToString;

@ToString
public class FlowImgBAdObject extends AdObject {
    @AdAssetId(id = 1)
    @Getter
    private Text title;

    @AdAssetId(id = 2)
    @Getter
    private Tag tag;

    @AdAssetId(id = 3)
    @Getter
    private Button button;

    @AdAssetId(id = 4)
    @Getter
    private Images images;

    @AdAssetId(id = 8)
    @Getter
    private Text desc;

    /**
     * social, adchoices and sponsor get no Lombok getter, unlike the fields above.
     */
    @AdAssetId(id = 20)
    private Text social;

    @AdAssetId(id = 21)
    private AdChoices adchoices;

    @AdAssetId(id = 23)
    private Sponsor sponsor;

    @Override
    public boolean isValid() {
        // At least one image is required, and then every URL must be non-empty. For example, two
        // images where the second has an empty URL return false from the loop below.
        if (images == null || images.getImages() == null || images.getImages().length < 1) {
            return false;
        }
        for (final Image image : images.getImages()) {
            if (TextUtils.isEmpty(image.getUrl())) {
                return false;
            }
        }
        return true;
    }
}
