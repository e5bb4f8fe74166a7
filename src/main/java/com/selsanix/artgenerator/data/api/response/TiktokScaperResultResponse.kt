/*
 * Wraps an optional TiktokCollectorResponse from the JSON key "data", which gives a three-level
 * parcel layout. The layers are this presence flag, then the collector count, then three strings
 * per entry. writeToParcel writes 0 when data is null, or 1 and then the nested collector; the
 * constructor mirrors this.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokScaperResultResponse(
    @Expose
    @SerializedName("data")
    private var data: TiktokCollectorResponse? = null
) : BaseModel(), Parcelable {
    /**
     * For example, data holding one entry reads as 1, then 1, then an id and two URLs, while a
     * null data reads only 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else TiktokCollectorResponse.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val collector = data
        if (collector == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            collector.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokScaperResultResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokScaperResultResponse {
                return TiktokScaperResultResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokScaperResultResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
