/*
 * Wraps the category list that Gson reads from the data key in a BaseResponse subclass. The list
 * may be null, and the parcel records that with a leading flag: 0 for null, otherwise 1 followed
 * by the size and then each category parceled in turn. createFromParcel reads the same sequence
 * back to rebuild the list.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class CategoryWallpaperResponse(
    @Expose
    @SerializedName("data")
    private val wallpapers: ArrayList<CategoryWallpaper>? = null
    ) : BaseResponse() {

    fun getWallpaperData(): ArrayList<CategoryWallpaper>? {
        return wallpapers
    }

    /**
     * Equality and hashing look only at the list, not at the inherited error code or message.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryWallpaperResponse) return false

        if (wallpapers != other.wallpapers) return false

        return true
    }

    override fun hashCode(): Int {
        return wallpapers?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "CategoryWallpaperResponse(data=$wallpapers)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (wallpapers == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, a list of two categories writes 1, then 2, then each category's six
            // values in the order CategoryWallpaper.writeToParcel uses.
            parcel.writeInt(wallpapers.size)
            for (i in wallpapers) {
                i.writeToParcel(parcel, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CategoryWallpaperResponse> {
        override fun createFromParcel(parcel: Parcel): CategoryWallpaperResponse {
            // The flag is read before the count, so an empty list (flag 1, size 0) comes back as
            // an empty list, kept distinct from null.
            val categoryWallpaper = if (parcel.readInt() == 0) null
                                    else ArrayList<CategoryWallpaper>().apply {
                repeat(parcel.readInt()) {
                    add(CategoryWallpaper.createFromParcel(parcel))
                }
            }
            return CategoryWallpaperResponse(categoryWallpaper)
        }

        override fun newArray(size: Int): Array<CategoryWallpaperResponse?> {
            return arrayOfNulls(size)
        }
    }
}
