/*
 * Maps each supported ad format to the AdObject subclass that models it and a string code. The
 * codes are distinct, but adapter classes are not: NATIVE_IMG_S_ONE and NATIVE_IMG_B both use
 * FlowImgBAdObject, so a class alone cannot identify the format.
 */
package com.fenreria.sdk;

public enum AdFormat {
    NATIVE_IMG_S_ONE(FlowImgBAdObject.class, "23"),
    NATIVE_IMG_S_THREE(FlowImgSThreeAdObject.class, "2"),
    NATIVE_IMG_B(FlowImgBAdObject.class, "3"),

    NATIVE_VIDEO(FlowVideoAdObject.class, "5"),

    INTERSTITIAL(InterstitialAdObject.class, "7"),

    REWARDED_VIDEO(RewardedVideoAdObject.class, "8"),
    REWARDED_VIDEO1(RewardedVideo1AdObject.class, "9"),
    REWARDED_VIDEO2(RewardedVideo2AdObject.class, "10"),
    REWARDED_VIDEO3(RewardedVideo3AdObject.class, "11"),
    REWARDED_VIDEO4(RewardedVideo4AdObject.class, "12"),
    REWARDED_VIDEO201(RewardedVideo201AdObject.class, "201"),
    SPLASH_IMG(SplashImageAdObject.class, "19"),
    SPLASH_VIDEO(SplashVideoAdObject.class, "21");

    public final String code;
    public final Class<?extends AdObject> adapterClass;

    /**
     * Arguments are class first, code second, the reverse of field declaration order.
     */
    AdFormat(Class<? extends AdObject> adClass, String code) {
        this.code = code;
        this.adapterClass = adClass;
    }
}
