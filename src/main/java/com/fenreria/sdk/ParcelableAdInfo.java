/*
 * Makes ad data Parcelable so it can be passed through Android Parcels. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * the same order, so any change to one side must be mirrored on the other. JSON-valued fields
 * travel as strings and are parsed again on read. isValid requires the parsed ad object to be
 * present and to report itself valid.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

public class ParcelableAdInfo extends AdvertData {

    public static final Parcelable.Creator<ParcelableAdInfo> CREATOR =
            new Parcelable.Creator<ParcelableAdInfo>() {
                @Override
                public ParcelableAdInfo createFromParcel(Parcel in) {
                    return new ParcelableAdInfo(in);
                }

                @Override
                public ParcelableAdInfo[] newArray(int size) {
                    return new ParcelableAdInfo[size];
                }
            };

    public ParcelableAdInfo() {
    }

    public ParcelableAdInfo(Parcel in) {
        this.impId   = in.readString();
        this.styleId = in.readString();
        this.type    = in.readString();
        this.orderId = in.readString();
        this.sid     = in.readString();
        this.crid    = in.readString();
        this.clickId = in.readString();
        this.source  = in.readString();
        this.billType = in.readString();
        this.landingPageVersion = in.readLong();

        String extra = in.readString();
        if (extra != null) {
            Gson gson = new GsonBuilder().create();
            JsonElement element = gson.fromJson(extra, JsonElement.class);
            // Throws IllegalStateException if the stored string parses to anything other than a
            // JSON object.
            this.extra = element.getAsJsonObject();
        }

        // Rebuilding the typed array needs ImpTracker.CREATOR, matching the writeTypedArray call
        // on the write side.
        this.impTrackers   = in.createTypedArray(ImpTracker.CREATOR);
        this.clickTrackers = in.createStringArray();

        this.config  = in.readParcelable(Config.class.getClassLoader());
        this.appExt  = in.readParcelable(AppExt.class.getClassLoader());
        this.entryStat = in.readParcelable(EntryStat.class.getClassLoader());

        String ext = in.readString();
        if (ext != null) {
            // styleId is read earlier in the sequence, so it is already set when passed to
            // AdObject.fromJson.
            this.adObject = AdObject.fromJson(ext, this.styleId);
        }
    }

    @Override
    public final boolean isValid() {
        AdObject adObject = this.adObject;
        if (adObject == null) {
            return false;
        }
        if (!adObject.isValid()) {
            return false;
        }
        return true;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        out.writeString(this.impId);
        out.writeString(this.styleId);
        out.writeString(this.type);
        out.writeString(this.orderId);
        out.writeString(this.sid);
        out.writeString(this.crid);
        out.writeString(this.clickId);
        out.writeString(this.source);
        out.writeString(this.billType);
        out.writeLong(this.landingPageVersion);

        // A null extra is written as a null string, which the reader's null check turns back into
        // a null field.
        if (this.extra == null) {
            out.writeString(null);
        } else {
            out.writeString(this.extra.toString());
        }

        out.writeTypedArray(this.impTrackers, flags);
        out.writeStringArray(this.clickTrackers);

        out.writeParcelable(this.config, flags);
        out.writeParcelable(this.appExt, flags);
        out.writeParcelable(this.entryStat, flags);

        AdObject adObject = this.adObject;
        if (adObject != null) {
            // Written last, matching the final readString in the Parcel constructor.
            String ext = AdObject.toJson(adObject);
            out.writeString(ext);
        } else {
            out.writeString(null);
        }
    }
}
