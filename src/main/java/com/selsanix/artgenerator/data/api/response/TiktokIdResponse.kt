/*
 * Carries one id string from the JSON key "id" and parcels it as a single string. The reading
 * constructor's !! holds because writeToParcel always writes the non-null property.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokIdResponse(
    @Expose
    @SerializedName("id")
    private var id: String = ""
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokIdResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokIdResponse {
                return TiktokIdResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokIdResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
