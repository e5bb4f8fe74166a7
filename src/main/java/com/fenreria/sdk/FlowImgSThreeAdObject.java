/*
 * Ad object for a feed layout that needs three images. Each field is tagged with its asset id, and
 * isValid checks the image list before the object is treated as usable.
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
public class FlowImgSThreeAdObject extends AdObject {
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
     * adchoices and sponsor have no Lombok getter, unlike the fields above.
     */
    @AdAssetId(id = 21)
    private AdChoices adchoices;

    @AdAssetId(id = 23)
    private Sponsor sponsor;

    @Override
    public boolean isValid() {
        // Three or more images are required, so a list of two returns false before any URL is
        // checked; after that each URL must be non-empty.
        if (images == null || images.getImages() == null || images.getImages().length < 3) {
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
