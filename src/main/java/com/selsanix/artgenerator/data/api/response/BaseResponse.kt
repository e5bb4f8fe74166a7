/*
 * Serves as the base for API responses, carrying an optional error code and message that Gson
 * reads from the errorCode and message keys.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class BaseResponse(
    @SerializedName("errorCode")
    @Expose
    private val errorCode: String? = null,
    @SerializedName("message")
    @Expose
    private val message: String? = null
) : Parcelable {

    /**
     * Declared final, so every subclass reports 0 and cannot flag file descriptors.
     */
    final override fun describeContents(): Int {
        return 0
    }

    /**
     * Both strings may be null, which Parcel.writeString accepts and readString returns, so the
     * creator reads them without assertions.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(errorCode)
        parcel.writeString(message)
    }

    /**
     * Builds a plain BaseResponse from the two strings; a subclass needs its own creator to
     * rebuild its own type.
     */
    companion object CREATOR : Parcelable.Creator<BaseResponse> {
        override fun createFromParcel(parcel: Parcel): BaseResponse {
            return BaseResponse(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<BaseResponse?> {
            return arrayOfNulls(size)
        }
    }
}
