/*
 * Holds four link strings. Gson maps three of them from the keys "video_link_nwm", "nowm" and
 * "wm"; audio has no @SerializedName, so Gson matches it by its property name. All four are
 * parcelled as strings in declaration order. Only nowm and audio are public; the other two are
 * private vars, visible inside the class only.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokDataResponse(
    @Expose
    @SerializedName("video_link_nwm")
    private var video_link_nwm: String = "",

    @Expose
    @SerializedName("nowm")
    val nowm: String = "",

    @Expose
    @SerializedName("wm")
    private var wm: String = "",

    @Expose
    val audio: String = "",
) : BaseModel(), Parcelable {

    /**
     * The order must match writeToParcel exactly: video_link_nwm, nowm, wm, then audio.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(video_link_nwm)
        parcel.writeString(nowm)
        parcel.writeString(wm)
        parcel.writeString(audio)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokDataResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokDataResponse {
                return TiktokDataResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokDataResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
