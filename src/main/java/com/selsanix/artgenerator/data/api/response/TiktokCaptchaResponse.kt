/*
 * Wraps an optional PageCaptcha taken from the JSON key "pageProps" and parcels it behind a
 * leading int flag. writeToParcel writes 0 for a missing value, or 1 followed by PageCaptcha's own
 * two strings. The parcel constructor checks the flag first and only then hands the parcel to
 * PageCaptcha.CREATOR, so PageCaptcha alone defines the nested layout.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class TiktokCaptchaResponse(
    @Expose
    @SerializedName("pageProps")
    private var pageProps: PageCaptcha? = null
) : BaseModel(), Parcelable {
    /**
     * Any nonzero flag counts as present, though writeToParcel only ever writes 0 or 1.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else PageCaptcha.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val captcha = pageProps
        if (captcha == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            captcha.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TiktokCaptchaResponse> {
            override fun createFromParcel(parcel: Parcel): TiktokCaptchaResponse {
                return TiktokCaptchaResponse(parcel)
            }

            override fun newArray(size: Int): Array<TiktokCaptchaResponse?> {
                return arrayOfNulls(size)
            }
        }
    }

}
