/*
 * Gson-mapped result of an image request with id, status and reason, made Parcelable by hand.
 * writeToParcel and createFromParcel must use the same order, id then status then reason, or
 * values come back in the wrong fields.
 */
package com.selsanix.artgenerator.data.api.image_ai

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ApiGenImageResult(
    @Expose @SerializedName("id") val id: String?,
    @Expose @SerializedName("status") val status: String?,
    @Expose @SerializedName("reason") val reason: String?
): Parcelable {
    /**
     * No-argument constructor that sets all three fields to empty strings.
     */
    constructor():this("","","")

    override fun writeToParcel(out: Parcel, flag: Int) {
        out.writeString(id)
        out.writeString(status)
        out.writeString(reason)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ApiGenImageResult> {
        override fun createFromParcel(parcel: Parcel): ApiGenImageResult {
            var id = parcel.readString()
            var status = parcel.readString()
            var reason = parcel.readString()
            return ApiGenImageResult(id, status, reason)
        }

        override fun newArray(size: Int): Array<ApiGenImageResult?> {
            return arrayOfNulls(size)
        }
    }
}
