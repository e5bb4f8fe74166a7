/*
 * Wraps a result made of an errorCode, an optional message and an optional TiktokDataResponse
 * under "data". writeToParcel writes errorCode, then message, then a 0/1 flag and, after a 1, the
 * nested data's four strings. The parcel constructor reads in that same order. Here message is the
 * only nullable string, so it is read without !! and a null message survives the round trip.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokResultResponse(
    @Expose val errorCode: String = "",
    @Expose val message: String? = "",

    @Expose
    @SerializedName("data")
    var data: TiktokDataResponse? = null,
) : BaseModel(), Parcelable {
    /**
     * errorCode uses !! because it is non-null and always written; the data flag is read last,
     * since it follows both strings in the parcel.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else TiktokDataResponse.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(message)
        val result = data
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokResultResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokResultResponse {
                return TiktokResultResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokResultResponse?> {
                return arrayOfNulls(size)
            }
        }
    }


}
