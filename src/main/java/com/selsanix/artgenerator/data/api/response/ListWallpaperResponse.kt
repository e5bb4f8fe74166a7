/*
 * Holds a list of wallpaper items that Gson reads from the JSON field "data", and carries that
 * list across a Parcel. The parcel constructor reads exactly what writeToParcel writes: a presence
 * flag, then the count, then each item through ItemWallpaper's own CREATOR. The two sides must
 * therefore change together.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ListWallpaperResponse(
    @Expose
    @SerializedName("data")
    val data: ArrayList<ItemWallpaper>? = null,
) : BaseResponse(null, null) {
    constructor(parcel: Parcel) : this(
        // A leading 0 marks a null list
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size is read only after a nonzero flag; for example, the sequence 1, 2 is
            // followed by exactly two item payloads.
            val size = parcel.readInt()
            ArrayList<ItemWallpaper>(size).apply {
                repeat(size) { add(ItemWallpaper.CREATOR.createFromParcel(parcel)) }
            }
        }
    )

    /**
     * Writes 0 for a null list and 1 otherwise, so an empty list writes 1 then 0 and reads back as
     * an empty list, not null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val list = data
        if (list == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (wallpaper in list) {
                wallpaper.writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ListWallpaperResponse> {
            override fun createFromParcel(parcel: Parcel): ListWallpaperResponse {
                return ListWallpaperResponse(parcel)
            }

            override fun newArray(size: Int): Array<ListWallpaperResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
