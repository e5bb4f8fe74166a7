/*
 * Holds four link strings that Gson fills from the video_watermark, video_no_watermark, music_url
 * and homepage keys, and passes them between components as a Parcelable.
 */
package com.selsanix.artgenerator.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokFullInfo(
    @Expose
    @SerializedName(value = "video_watermark") private var video_watermark: String = "",
    @Expose
    @SerializedName(value = "video_no_watermark") private var video_no_watermark: String = "",
    @Expose
    @SerializedName(value = "music_url") private var music_url: String = "",
    @Expose @SerializedName(value = "homepage") private var homepage: String = ""
) : BaseModel(), Parcelable {
    /**
     * Reads the four strings in the order writeToParcel writes them; a null string slot makes !!
     * throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_watermark)
        parcel.writeString(video_no_watermark)
        parcel.writeString(music_url)
        parcel.writeString(homepage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TiktokFullInfo> {
        override fun createFromParcel(parcel: Parcel): TiktokFullInfo {
            return TiktokFullInfo(parcel)
        }

        override fun newArray(size: Int): Array<TiktokFullInfo?> {
            return arrayOfNulls(size)
        }
    }
}
