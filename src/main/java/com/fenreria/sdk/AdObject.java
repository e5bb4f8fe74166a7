/*
 * Base ad model: a link and an array of assets, filled from JSON by fromJson and written back by
 * toJson. fromJson parses the raw string into a Gson tree and hands it, with a format string, to
 * AdTypeAdapter.parseNativeAd, which decides the concrete result. Both directions use a Gson
 * instance with the lower-case-with-underscores naming policy, which only affects fields lacking
 * @SerializedName. Parcelling carries just the link, in a fixed field order that the Parcel
 * constructors must mirror.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdObject implements Parcelable {
    @SerializedName("link")
    private AdLink link;
    @SerializedName("assets")
    private AdAsset[] assets;

    public final AdLink getLink() {
        return link;
    }

    public final AdAsset[] getAssets() {
        return assets;
    }

    public String toString() {
        return "AdObject(assets=" + Arrays.deepToString(this.assets) + ", link=" + this.link + ")";
    }

    public AdObject() {
    }

    /**
     * Reads only the link, mirroring writeToParcel; the two must change together.
     */
    public AdObject(Parcel in) {
        this.link = in.readParcelable(AdLink.class.getClassLoader());
    }

    /**
     * Any exception, such as malformed JSON, is printed and turned into null, so callers must
     * null-check the result.
     */
    public static AdObject fromJson(String raw_ad, String format) {
        try {

            Gson gson = new GsonBuilder()
                    .setFieldNamingPolicy(
                            FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                    .create();
            JsonElement root_elt = JsonParser.parseString(raw_ad);
            AdObject ad = AdTypeAdapter.parseNativeAd(gson, root_elt, format);
            return ad;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Serialises the runtime object, so subclass fields are included; failures return null instead
     * of throwing.
     */
    public static String toJson(AdObject ad) {
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(
                        FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();
        try {
            JsonElement root_elt = gson.toJsonTree(ad);
            return root_elt.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The base implementation accepts every ad.
     */
    public boolean isValid() {
        return true;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.link, flags);
    }

    /**
     * link target and its opening options; the private no-arg constructor lets Gson apply the
     * field initializer, so a JSON object without "analytic" yields analytic true.
     */
    public static class AdLink implements Parcelable {
        @SerializedName("url")
        private String url;
        @SerializedName("landingtype")
        private int landingType;
        @SerializedName("trusted")
        private boolean trusted;
        @SerializedName("check_install")
        private InstallCheck installCheck;
        @SerializedName("analytic")
        private boolean analytic = true;

        @SerializedName("market_url")
        private String marketUrl;

        public final String getMarketUrl() {
            return marketUrl;
        }

        @SerializedName("open_type")
        private int openType;

        public final int getOpenType() {
            return openType;
        }

        private AdLink() {
        }

        /**
         * Read order url, landingType, trusted, installCheck, analytic, marketUrl, openType must
         * match writeToParcel exactly; booleans come back from bytes, any nonzero byte meaning
         * true.
         */
        public AdLink(Parcel in) {
            this.url = in.readString();
            this.landingType = in.readInt();
            this.trusted = in.readByte() != 0;
            this.installCheck = in.readParcelable(InstallCheck.class.getClassLoader());
            this.analytic = in.readByte() != 0;
            this.marketUrl = in.readString();
            this.openType = in.readInt();
        }

        public int describeContents() {
            return 0;
        }

        public final String getUrl() {
            return url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.landingType);
            dest.writeByte(this.trusted ? (byte) 1 : (byte) 0);
            dest.writeParcelable(this.installCheck, flags);
            dest.writeByte(this.analytic ? (byte) 1 : (byte) 0);
            dest.writeString(this.marketUrl);
            dest.writeInt(this.openType);
        }

        public static final Creator<AdLink> CREATOR = new Creator<AdLink>() {
            public AdObject.AdLink createFromParcel(Parcel source) {
                return new AdObject.AdLink(source);
            }

            public AdObject.AdLink[] newArray(int size) {
                return new AdObject.AdLink[size];
            }
        };

        /**
         * Has no no-arg constructor; its Parcel order is packageName, timeout, frequency.
         */
        public static class InstallCheck implements Parcelable {
            @SerializedName("package_name")
            private String packageName;
            @SerializedName("timeout")
            private int timeout;
            @SerializedName("freq")
            private int frequency;

            public InstallCheck(Parcel in) {
                this.packageName = in.readString();
                this.timeout = in.readInt();
                this.frequency = in.readInt();
            }

            public int describeContents() {
                return 0;
            }

            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.packageName);
                dest.writeInt(this.timeout);
                dest.writeInt(this.frequency);
            }

            public static final Creator<InstallCheck> CREATOR = new Creator<InstallCheck>() {
                public AdObject.AdLink.InstallCheck createFromParcel(Parcel source) {
                    return new AdObject.AdLink.InstallCheck(source);
                }

                public AdObject.AdLink.InstallCheck[] newArray(int size) {
                    return new AdObject.AdLink.InstallCheck[size];
                }
            };
        }
    }

    public static final Creator<AdObject> CREATOR = new Creator<AdObject>() {
        public AdObject createFromParcel(Parcel source) {
            return new AdObject(source);
        }

        public AdObject[] newArray(int size) {
            return new AdObject[size];
        }
    };
}
