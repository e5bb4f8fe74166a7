/*
 * Carries two strings that Gson reads from the JSON keys "scaptchax" and "scaptchaz", and parcels
 * them in constructor order. Both properties are non-null, so the reading constructor can use !!
 * on values that writeToParcel produced.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PageCaptcha(
    @Expose
    @SerializedName("scaptchax")
    private var scaptchax: String = "",

    @Expose
    @SerializedName("scaptchaz")
    private var scaptchaz: String = "",
) : BaseModel(), Parcelable {
    /**
     * Reads in the same order writeToParcel writes, scaptchax first; swapping either side silently
     * swaps the two values.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(scaptchax)
        parcel.writeString(scaptchaz)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PageCaptcha> {
            override fun createFromParcel(parcel: Parcel): PageCaptcha {
                return PageCaptcha(parcel)
            }

            override fun newArray(size: Int): Array<PageCaptcha?> {
                return arrayOfNulls(size)
            }
        }
    }

}
