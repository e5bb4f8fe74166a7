/*
 * Holds the list of collector entries from the JSON key "collector" and parcels it as a count
 * followed by each entry. The list is non-null, so there is no presence flag, and an empty list
 * writes just 0. Each entry reads its own three strings from the same parcel, so the count must
 * equal the number of entries written.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokCollectorResponse(
    @Expose
    @SerializedName("collector")
    private var collector: ArrayList<TiktokCollectorDetailResponse> = ArrayList()
) : BaseModel(), Parcelable {
    /**
     * For example, a count of 2 is followed by six strings, three for each entry, read through
     * TiktokCollectorDetailResponse.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { size ->
            ArrayList<TiktokCollectorDetailResponse>(size).apply {
                repeat(size) { add(TiktokCollectorDetailResponse.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The size goes first so the reader can pre-size the ArrayList and know how many entries
        // to read.
        parcel.writeInt(collector.size)
        collector.forEach { it.writeToParcel(parcel, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokCollectorResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokCollectorResponse {
                return TiktokCollectorResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokCollectorResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
