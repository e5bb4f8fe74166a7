/*
 * Models a wallpaper category that Gson decodes from the id, name, type and icon keys, plus two
 * local fields. categoryType carries @Expose with both directions turned off, so Gson never reads
 * or writes it when honouring @Expose; selected has no @Expose at all. Two setters turn an
 * instance into the favourite category by assigning a fixed id and name. Equality, hashing,
 * toString and parceling all cover all six fields, and the parcel stores the enum by its constant
 * name.
 */
package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable
import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryWallpaper(
    @Expose
    @SerializedName("id")
    var categoryId: String = "",
    @Expose
    @SerializedName("name")
    var name: String = "",
    @Expose
    @SerializedName("type")
    private val type: String = "",
    @Expose
    @SerializedName("icon")
    val icon: String = "",
    @Expose(deserialize = false, serialize = false)
    var categoryType: CategoryType = CategoryType.DEFAULT,
    var selected: Boolean = false
) : BaseModel(), Parcelable {

    /**
     * Replaces the server id with a fixed literal; because equals and hashCode use categoryId,
     * call this before the instance goes into any hash-based collection, or it will no longer be
     * found there.
     */
    fun setFavoriteCategory() {
        this.categoryId = "favorite_category"
    }

    fun setFavouriteName() {
        this.name = "Favourite"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CategoryWallpaper) return false

        if (categoryId != other.categoryId) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (icon != other.icon) return false
        if (categoryType != other.categoryType) return false

        // selected takes part in equality, so toggling it makes an otherwise identical category
        // unequal and changes its hash code.
        return selected == other.selected
    }

    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + categoryType.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "CategoryWallpaper(id=$categoryId, name=$name, type=$type, icon=$icon, " +
                "categoryType=$categoryType, isSelected=$selected)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(icon)
        // The enum travels as its constant name and is restored through valueOf, which throws
        // IllegalArgumentException if a parcel holds a name that no CategoryType constant has, for
        // example after a constant is renamed.
        parcel.writeString(this.categoryType.name)
        parcel.writeInt(if (selected) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<CategoryWallpaper> {
        override fun createFromParcel(parcel: Parcel): CategoryWallpaper {
            return CategoryWallpaper(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                CategoryType.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
                )
        }

        override fun newArray(size: Int): Array<CategoryWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
