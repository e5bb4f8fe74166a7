/*
 * Describes one collected entry with an id and two video URL strings, keyed in JSON by the same
 * names, and parcels them as three strings in declaration order. TiktokCollectorResponse writes
 * and reads these entries back to back in a shared parcel. The number and order of strings here
 * therefore decide where each following entry starts.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokCollectorDetailResponse(
    @Expose
    @SerializedName("id")
    private var id: String = "",

    @Expose
    @SerializedName("videoUrl")
    private var videoUrl: String = "",

    @Expose
    @SerializedName("videoUrlNoWaterMark")
    private var videoUrlNoWaterMark: String = ""
) : BaseModel(), Parcelable {
    /**
     * Reads id, videoUrl and videoUrlNoWaterMark in that order. The !! throws NullPointerException
     * only on a null string, and writeToParcel never writes one because all three properties are
     * non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(videoUrl)
        parcel.writeString(videoUrlNoWaterMark)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokCollectorDetailResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokCollectorDetailResponse {
                return TiktokCollectorDetailResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokCollectorDetailResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
