/*
 * Holds one ad as delivered in JSON, with Gson filling fields from the @SerializedName keys, and
 * lets it pass between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor move the fields in one fixed order, and hand the nested Config, ImpTracker array,
 * AppExt and EntryStat to their own parcel code. extra travels as JSON text and is parsed back.
 * adObject travels as JSON produced by AdObject and is rebuilt with the styleId read earlier. The
 * getters return the stored fields and arrays themselves, so changes made through a returned array
 * show in this object.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class AdvertData implements Parcelable {
    @SerializedName("impid")
    String impId;
    @SerializedName("styleid")
    String styleId;
    @SerializedName("type")
    String type;
    @SerializedName("order_id")
    String orderId;
    @SerializedName("sid")
    String sid;
    @SerializedName("crid")
    String crid;
    @SerializedName("click_id")
    String clickId;
    @SerializedName("source")
    String source;
    @SerializedName("bill_type")
    String billType;
    /**
     * Stays 0 when the JSON lacks the key, and is parcelled as a long.
     */
    @SerializedName("landing_page_version")
    long landingPageVersion;
    /**
     * Kept as a raw JsonObject so arbitrary keys survive; JsonObject is not Parcelable, so it is
     * parcelled as its JSON text.
     */
    @SerializedName("extra")
    JsonObject extra;
    /**
     * Each tracker carries its own threshold values and URL list; the field stays null when the
     * key is absent.
     */
    @SerializedName("imptrackers")
    ImpTracker[] impTrackers;
    @SerializedName("clicktrackers")
    String[] clickTrackers;
    @SerializedName("config")
    Config config;
    @SerializedName("app_ext")
    AppExt appExt;
    @SerializedName("entry_stat")
    EntryStat entryStat;
    /**
     * Fired once when the ad is shown. Not parcelled.
     */
    @SerializedName("impression")
    Impression impression;
    /**
     * Gson's reflective mapping skips transient fields, so this is not filled from the keys above;
     * it is still parcelled, last, as AdObject JSON.
     */
    public transient AdObject adObject;

    public final String toString() {
        // Arrays.deepToString prints the tracker entries and URLs rather than array identities,
        // and prints null for a missing array.
        return "AdvertData(impid=" + this.impId + ", styleId=" + this.styleId + ", type=" + this.type + ", orderId=" + this.orderId + ", sid=" + this.sid + ", crid=" + this.crid + ", clickId=" + this.clickId + ", source=" + this.source + ", billType=" + this.billType + ", landingPageVersion=" + this.landingPageVersion + ", extra=" + this.extra + ", imptrackers=" + Arrays.deepToString(this.impTrackers) + ", clickTrackers=" + Arrays.deepToString((Object[])this.clickTrackers) + ", config=" + this.config + ", appExt=" + this.appExt + ", entryStat=" + this.entryStat + ", adObject=" + this.adObject + ")";
    }
    public AdvertData() {
    }
    /**
     * Must read in exactly the order writeToParcel writes, because a Parcel carries no field
     * names. One misplaced read shifts every later value; for example, reading landingPageVersion
     * before billType would treat string bytes as a long.
     */
    public AdvertData(Parcel in) {
        this.impId = in.readString();
        this.styleId = in.readString();
        this.type = in.readString();
        this.orderId = in.readString();
        this.sid = in.readString();
        this.crid = in.readString();
        this.clickId = in.readString();
        this.source = in.readString();
        this.billType = in.readString();
        this.landingPageVersion = in.readLong();
        String jsonExtra = in.readString();
        // A null string means extra was null when written; text such as {"k":1} is parsed back
        // into an equal JsonObject.
        if (jsonExtra != null) {
            Gson gson = new GsonBuilder().create();
            this.extra = gson.fromJson(jsonExtra, JsonObject.class);
        }
        // Uses ImpTracker.CREATOR because writeTypedArray stores no class names; a null array
        // written at the source comes back null.
        this.impTrackers = in.createTypedArray(ImpTracker.CREATOR);
        this.clickTrackers = in.createStringArray();
        // Each nested class's own loader lets Parcel resolve the class name that writeParcelable
        // stored; a null written there reads back as null.
        this.config = in.readParcelable(Config.class.getClassLoader());
        this.appExt = in.readParcelable(AppExt.class.getClassLoader());
        this.entryStat = in.readParcelable(EntryStat.class.getClassLoader());

        // Read last to match the write order; AdObject.fromJson also needs styleId, which was
        // assigned earlier from the same parcel.
        String jsonAdObject = in.readString();
        if (jsonAdObject != null) {
            this.adObject = AdObject.fromJson(jsonAdObject, this.styleId);
        }
    }
    /**
     * Android looks up this static CREATOR by name to rebuild AdvertData objects and arrays from a
     * Parcel.
     */
    public static final Creator<AdvertData> CREATOR = new Creator<AdvertData>() {
        @Override
        public AdvertData createFromParcel(Parcel in) {
            return new AdvertData(in);
        }

        @Override
        public AdvertData[] newArray(int size) {
            return new AdvertData[size];
        }
    };

    public boolean isValid() {
        return true;
    }

    public final String getType() {
        return this.type;
    }

    public final String getStyleId() {
        return this.styleId;
    }

    public final String getSid() {
        return this.sid;
    }

    public final String getCrid() {
        return this.crid;
    }

    public final String getClickId() {
        return this.clickId;
    }

    public final ImpTracker[] getImpTrackers() {
        return this.impTrackers;
    }

    public final String[] getClickTrackers() {
        return clickTrackers;
    }

    public final EntryStat getEntryStat() {
        return entryStat;
    }

    public final Impression getImpression() {
        return impression;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(impId);
        parcel.writeString(styleId);
        parcel.writeString(type);
        parcel.writeString(orderId);
        parcel.writeString(sid);
        parcel.writeString(crid);
        parcel.writeString(this.clickId);
        parcel.writeString(source);
        parcel.writeString(billType);
        parcel.writeLong(landingPageVersion);
        // Writing null keeps the slot, so the reader's null check at the matching step stays
        // aligned.
        parcel.writeString(extra!= null ? extra.toString() : null);
        // The flags value i is passed on unchanged to each nested write.
        parcel.writeTypedArray(impTrackers, i);
        parcel.writeStringArray(clickTrackers);
        parcel.writeParcelable(config, i);
        parcel.writeParcelable(appExt, i);
        parcel.writeParcelable(entryStat, i);
        // A null adObject still writes a null string, so the parcel layout is the same in both
        // cases.
        if (adObject != null) {
            parcel.writeString(AdObject.toJson(adObject));
        } else {
            parcel.writeString(null);
        }
    }

    /**
     * show_time is a plain int, 0 when absent, and is parcelled as one int.
     */
    public static class Config implements Parcelable {
        @SerializedName("show_time")
        private int showTime;

        public Config() {
        }

        public Config(Parcel in) {
            showTime = in.readInt();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeInt(showTime);
        }

        public static final Creator<Config> CREATOR = new Creator<Config>() {
            @Override
            public Config createFromParcel(Parcel in) {
                return new Config(in);
            }

            @Override
            public Config[] newArray(int size) {
                return new Config[size];
            }
        };
    }

    /**
     * Holds imp_min_rate, imp_min_time and imp_dup_time values plus a URL list; only the rate, the
     * min time and the URLs have getters.
     */
    public static class ImpTracker implements Parcelable {
        @SerializedName("imp_min_rate")
        private float impMinRate;
        @SerializedName("imp_min_time")
        private int impMinTime;
        @SerializedName("imp_dup_time")
        private int impDupTime;

        @SerializedName("urls")
        private String[] urls;

        public final float getImpMinRate() {
            return impMinRate;
        }

        public final int getImpMinTime() {
            return impMinTime;
        }

        public ImpTracker() {
        }

        /**
         * The order float, int, int, string array must match writeToParcel below.
         */
        public ImpTracker(Parcel in) {
            impMinRate = in.readFloat();
            impMinTime = in.readInt();
            impDupTime = in.readInt();
            urls = in.createStringArray();
        }

        public static final Creator<ImpTracker> CREATOR = new Creator<ImpTracker>() {
            @Override
            public ImpTracker createFromParcel(Parcel in) {
                return new ImpTracker(in);
            }

            @Override
            public ImpTracker[] newArray(int size) {
                return new ImpTracker[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeFloat(impMinRate);
            dest.writeInt(impMinTime);
            dest.writeInt(impDupTime);
            dest.writeStringArray(urls);
        }

        public final String[] getUrls() {
            return this.urls;
        }
        public String toString() {
            return "AdvertData.AdImpTracker(impMinRate=" + this.impMinRate + ", impMinTime=" + this.impMinTime + ", impDupTime=" + this.impDupTime + ", urls=" + Arrays.deepToString(this.urls) + ")";
        }
    }

    /**
     * The impression url; show() fills the entry id into it.
     */
    public static class Impression {
        @SerializedName("url")
        private String url;

        public final String getUrl() {
            return url;
        }

        public final void setUrl(String url) {
            this.url = url;
        }

        public String toString() {
            return "AdvertData.Impression(url=" + url + ")";
        }
    }

    /**
     * Wraps one entry_play string; the public setter lets callers replace it after parsing, and it
     * is parcelled as a single string.
     */
    public static class EntryStat implements Parcelable {
        @SerializedName("entry_play")
        private String entryPlay;

        public final String getEntryPlay() {
            return entryPlay;
        }

        public final void setEntryPlay(String entryPlay) {
            this.entryPlay = entryPlay;
        }

        public String toString() {
            return "AdvertData.EntryStat(entryPlay=" + entryPlay + ")";
        }

        public EntryStat() {
        }

        public EntryStat(Parcel in) {
            entryPlay = in.readString();
        }

        public static final Creator<EntryStat> CREATOR = new Creator<EntryStat>() {
            @Override
            public EntryStat createFromParcel(Parcel in) {
                return new EntryStat(in);
            }

            @Override
            public EntryStat[] newArray(int size) {
                return new EntryStat[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(entryPlay);
        }
    }

    /**
     * Holds the bundle, app name and icon strings, which are parcelled and read back in that
     * order.
     */
    public static class AppExt implements Parcelable {
        @SerializedName("bundle")
        private String bundle;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("icon")
        private String icon;

        public AppExt() {
        }

        public AppExt(Parcel in) {
            bundle = in.readString();
            appName = in.readString();
            icon = in.readString();
        }

        public static final Creator<AppExt> CREATOR = new Creator<AppExt>() {
            @Override
            public AppExt createFromParcel(Parcel in) {
                return new AppExt(in);
            }

            @Override
            public AppExt[] newArray(int size) {
                return new AppExt[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(bundle);
            parcel.writeString(appName);
            parcel.writeString(icon);
        }
    }
}
