/*
 * Holds the SDK configuration that Gson fills from server JSON through the @SerializedName keys,
 * and exposes it through read-only getters. Nested classes mirror nested JSON objects: the parts
 * of a logging endpoint, per-placement feature settings, and lists of unit ids for each ad format.
 * PlacementConfig keeps each placement's styles as a raw JsonObject keyed by style id. It reads
 * single settings from that object on demand and falls back to a fixed default whenever a level is
 * missing, has the wrong JSON type or fails to convert. No setters exist, so getters return
 * whatever Gson stored, including null for absent objects.
 */
package com.fenreria.sdk;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class AdConfig {

    @SerializedName(value = "apiHost")
    private String apiHost;

    @SerializedName(value = "easyLogInfo")
    private EasyLogInfo logInfo;

    @SerializedName(value = "styleWids")
    private StyleWids styleWids;

    @SerializedName(value = "feature_config")
    private FeatureConfig featureConfig;

    /**
     * Primitive fields stay 0 when their key is absent from the JSON, so callers cannot tell a
     * missing value from an explicit 0.
     */
    @SerializedName(value = "ad_expire_time")
    private int adExpireTime;

    @SerializedName(value = "interstitial_skip_time")
    private int interstitialSkipTime;

    @SerializedName(value = "uid")
    private String userId;

    /**
     * Kept as a raw JsonElement, so whatever JSON type the server sends is stored as is, and
     * callers must check its type before reading it.
     */
    @SerializedName(value = "publisher_flag")
    private JsonElement publisherFlag;

    @SerializedName(value = "publisherName")
    private String publisherName;

    public final String getApiHost() {
        return this.apiHost;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final EasyLogInfo getLogInfo() {
        return this.logInfo;
    }

    public final FeatureConfig getFeatureConfig() {
        return this.featureConfig;
    }

    public final StyleWids getStyleWids() {
        return this.styleWids;
    }

    public final int getAdExpireTime() {
        return this.adExpireTime;
    }

    public final int getInterstitialSkipTime() {
        return this.interstitialSkipTime;
    }

    public final String getPublisherName() {
        return this.publisherName;
    }

    public final JsonElement getPublisherFlag() {
        return this.publisherFlag;
    }

    /**
     * True when the unit id is one of the rewarded video wids the server sent.
     */
    public final boolean isUnitAvailable(String unitId) {
        // A null styleWids or a null rewarded-video list gives false rather than throwing.
        return styleWids != null && styleWids.isRewardedVideoWid(unitId);
    }

    /**
     * Parts of a logging endpoint as sent by the server; each getter returns the raw string, null
     * when absent, and no URL is assembled here.
     */
    public static class EasyLogInfo {

        @SerializedName(value = "scheme")
        private String scheme;

        @SerializedName(value = "host")
        private String host;

        @SerializedName(value = "path")
        private String path;

        @SerializedName(value = "key")
        private String key;

        @SerializedName(value = "secret")
        private String secret;

        public final String getScheme() {
            return this.scheme;
        }

        public final String getHost() {
            return this.host;
        }

        public final String getPath() {
            return this.path;
        }

        public final String getKey() {
            return this.key;
        }

        public final String getSecret() {
            return this.secret;
        }
    }

    /**
     * Per-format settings; only the interstitial and reward-video placements have getters, and
     * each is null when its key is missing.
     */
    public static class FeatureConfig {

        @SerializedName(value = "interstitial")
        private PlacementConfig interstitial;

        @SerializedName(value = "reward_video")
        private PlacementConfig rewardVideo;

        @SerializedName(value = "splash_ad")
        private SplashAdConfig splashAd;

        public final PlacementConfig getInterstitial() {
            return this.interstitial;
        }

        public final PlacementConfig getRewardVideo() {
            return this.rewardVideo;
        }

        /**
         * A general block plus a styles object that maps each style id to that style's settings;
         * each lookup below first resolves styles.get(styleId) to a JsonObject and returns its
         * default when that fails.
         */
        public static class PlacementConfig {

            @SerializedName(value = "general")
            private GeneralConfig general;

            @SerializedName(value = "styles")
            private JsonObject styles;

            public final JsonObject getStyles() {
                return this.styles;
            }

            public final GeneralConfig getGeneral() {
                return this.general;
            }

            /**
             * Returns click_areas as strings in array order, or null when styles, the style entry
             * or the key is missing, or the value is not an array. For example, ["title", 3]
             * yields {"title", "3"} because getAsString converts numbers, while an object or JSON
             * null element makes getAsString throw, so the whole result becomes null.
             */
            public final String[] getClickAreas(String styleId) {
                if (styles == null) {
                    return null;
                }
                JsonElement styleConfig = styles.get(styleId);
                // The instanceof test also rejects JSON null and primitives, so the
                // getAsJsonObject call below cannot throw.
                if (styleConfig == null || !(styleConfig instanceof JsonObject)) {
                    return null;
                }

                JsonObject styleObject = styleConfig.getAsJsonObject();
                if (styleObject.has("click_areas") == false) {
                    return null;
                }

                try {
                    JsonArray clickAreas = styleObject.get("click_areas").getAsJsonArray();
                    String[] areas = new String[clickAreas.size()];
                    for (int i = 0; i < clickAreas.size(); i++) {
                        areas[i] = clickAreas.get(i).getAsString();
                    }
                    return areas;
                } catch (Exception e) {
                    // ignore
                }

                return null;
            }

            /**
             * Defaults to true at every failure point, so a style counts as clickable unless
             * last_overlay_ad.play_area_clickable is present and reads as false.
             */
            public final boolean isPlayAreaClickable(String styleId) {
                if (styles == null) {
                    return true;
                }

                JsonElement styleConfig = styles.get(styleId);
                if (styleConfig == null || !(styleConfig instanceof JsonObject)) {
                    return true;
                }

                JsonObject styleObject = styleConfig.getAsJsonObject();
                JsonObject actionAd = null;
                try {
                    // A missing last_overlay_ad makes get return null and the chained call throw
                    // NullPointerException; a non-object value throws IllegalStateException. Both
                    // are caught and leave actionAd null.
                    actionAd = styleObject.get("last_overlay_ad").getAsJsonObject();
                } catch (Exception e) {
                    // ignore
                }
                if (actionAd == null) {
                    return true;
                }

                if (actionAd.has("play_area_clickable") == false) {
                    return true;
                }

                try {
                    JsonElement clickable = actionAd.get("play_area_clickable");
                    // Gson returns a JSON boolean directly and otherwise parses the string form,
                    // so "true" gives true, while "false", 1 or "yes" give false.
                    return clickable.getAsBoolean();
                } catch (Exception e) {
                    // ignore
                }

                return true;
            }

            /**
             * Returns -1 for every missing or unreadable case, which is the same value a style
             * could set explicitly.
             */
            public final int getCloseIconShowTime(String styleId) {
                if (styles == null) {
                    return -1;
                }

                JsonElement styleConfig = styles.get(styleId);
                if (styleConfig == null || !(styleConfig instanceof JsonObject)) {
                    return -1;
                }

                JsonObject styleObject = styleConfig.getAsJsonObject();
                if (styleObject.has("close_icon_show_time") == false) {
                    return -1;
                }

                int time = -1;
                try {
                    // Numbers and numeric strings convert, so 5 or "5" give 5; a non-numeric
                    // string, an object or an array throws and leaves -1.
                    time = styleObject.get("close_icon_show_time").getAsInt();
                } catch (Exception e) {
                    // ignore
                }
                return time;
            }

            /**
             * Resolves the same last_overlay_ad object as isPlayAreaClickable but returns null
             * instead of true when it is missing, then hands the position read to
             * JsonUtils.getStringOrNull.
             */
            public final String getLastOverlayPosition(String styleId) {
                if (styles == null) {
                    return null;
                }

                JsonElement styleConfig = styles.get(styleId);
                if (styleConfig == null || !(styleConfig instanceof JsonObject)) {
                    return null;
                }

                JsonObject styleObject = styleConfig.getAsJsonObject();
                JsonObject actionAd = null;
                try {
                    actionAd = styleObject.get("last_overlay_ad").getAsJsonObject();
                } catch (Exception e) {
                    // ignore
                }

                if (actionAd == null) {
                    return null;
                }

                return JsonUtils.getStringOrNull(actionAd, "position");
            }

            public static class GeneralConfig {

                @SerializedName(value = "neg_feedback")
                private NegFeedbackConfig negFeedback;

                public final NegFeedbackConfig getNegFeedback() {
                    return this.negFeedback;
                }

                /**
                 * Both counters stay 0 when their keys are absent from the JSON.
                 */
                public static class NegFeedbackConfig {

                    @SerializedName(value = "total_show_times")
                    private int totalShowTimes;

                    @SerializedName(value = "close_times_threshold")
                    private int closeTimesThreshold;

                    public final int getCloseTimesThreshold() {
                        return this.closeTimesThreshold;
                    }

                    public final int getTotalShowTimes() {
                        return this.totalShowTimes;
                    }
                }
            }
        }

        public static class SplashAdConfig {

            @SerializedName(value = "skip_ad_interval")
            private int skipAdInterval;
        }
    }

    /**
     * Unit id lists per ad format; each array is null when its key is absent, and the is...Wid
     * checks treat that as an empty list.
     */
    public static class StyleWids {

        @SerializedName(value = "splashWids")
        private String[] splashWids;

        @SerializedName(value = "interstitialWids")
        private String[] interstitialWids;

        @SerializedName(value = "nativeWids")
        private String[] nativeWids;

        @SerializedName(value = "rewardedVideoWids")
        private String[] rewardedVideoWids;

        @SerializedName(value = "popupBannerWids")
        private String[] popupBannerWids;

        @SerializedName(value = "landingPageWids")
        private String[] landingPageWids;

        @SerializedName(value = "bannerWids")
        private String[] bannerWids;

        @SerializedName(value = "mrecWids")
        private String[] mrecWids;

        @SerializedName(value = "floatIconWids")
        private String[] floatIconWids;

        public final String[] getSplashWids() {
            return this.splashWids;
        }

        public final String[] getLandingPageWids() {
            return this.landingPageWids;
        }

        public final boolean isRewardedVideoWid(String wid) {
            return containsWid(wid, this.rewardedVideoWids);
        }

        public final String[] getRewardedVideoWids() {
            return this.rewardedVideoWids;
        }

        public final boolean isInterstitialWid(String wid) {
            return containsWid(wid, this.interstitialWids);
        }

        public final String[] getInterstitialWids() {
            return this.interstitialWids;
        }

        public final boolean isBannerWid(String wid) {
            return containsWid(wid, this.bannerWids);
        }

        public final String[] getBannerWids() {
            return this.bannerWids;
        }

        public final boolean isNativeWid(String wid) {
            return containsWid(wid, this.nativeWids);
        }

        public final String[] getNativeWids() {
            return this.nativeWids;
        }

        public final boolean isMrecWid(String wid) {
            return containsWid(wid, this.mrecWids);
        }

        public final String[] getMrecWids() {
            return this.mrecWids;
        }

        public final String[] getPopupBannerWids() {
            return this.popupBannerWids;
        }

        public final String[] getFloatIconWids() {
            return this.floatIconWids;
        }

        /**
         * Linear scan using TextUtils.equals, which treats two nulls as equal, so a null wid
         * matches only when the array holds a null entry; a null array returns false. Example:
         * ("w2", {"w1","w2"}) returns true on the second element.
         */
        public static boolean containsWid(String wid, String[] widArray) {
            if (widArray == null) {
                return false;
            }

            for (String item : widArray) {
                if (TextUtils.equals(item, wid)) {
                    return true;
                }
            }
            return false;
        }
    }
}
