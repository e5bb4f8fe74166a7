/*
 * Ad model for an image splash that holds the image asset bound by the AdAssetId annotation and
 * checks that it is usable.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.fenreria.sdk.core.annotation.AdAssetId;

public class SplashImageAdObject extends AdObject {
    @AdAssetId(id = 4)
    private AdAsset.Images images;

    @Override
    public final String toString() {
        return "SplashImgAdObject(images=" + this.images + ")";
    }

    @Override
    public final boolean isValid() {
        // Valid only with at least one image and a non-empty URL on every image; e.g. two images
        // where the second URL is null return false.
        if (this.images == null || this.images.getImages() == null) {
            return false;
        } else if (this.images.getImages().length < 1) {
            return false;
        } else {
            AdAsset.Image[] imgs = this.images.getImages();
            for (AdAsset.Image img : imgs) {
                if (TextUtils.isEmpty(img.getUrl())) {
                    return false;
                }
            }
        }
        return true;
    }
}
