/*
 * Stores a wallpaper record as a Room row and maps its id, name and list index to JSON keys
 * through Gson annotations. equals, hashCode and the parcel methods cover the same four fields, so
 * a parcelled copy compares equal to its source.
 */
package com.selsanix.artgenerator.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "WallpaperFreeFromAds")
class ItemWallpaperFreeAds(
    @PrimaryKey(autoGenerate = true)
    val idLocal: Int = 0,
    indexOfList: Int = 0,
    id: String = "",
    name: String = "",
) : BaseModel(), Parcelable {

    @Expose
    @SerializedName("indexOfList")
    var indexOfList = indexOfList
        private set

    @Expose
    @SerializedName("id")
    var id = id
        private set

    @Expose
    @SerializedName("name")
    var name = name
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemWallpaperFreeAds) return false
        return idLocal == other.idLocal && id == other.id && name == other.name &&
            indexOfList == other.indexOfList
    }

    /**
     * Uses the same fields as equals so equal objects hash alike; for example, idLocal 1, id "a",
     * name "b" and indexOfList 2 give 1*31+97=128, then 128*31+98=4066, then 4066*31+2=126048.
     */
    override fun hashCode(): Int {
        var result = idLocal
        result = result * 31 + id.hashCode()
        result = result * 31 + name.hashCode()
        return result * 31 + indexOfList
    }

    override fun toString(): String {
        return "ItemWallpaperFreeAds(idLocal=$idLocal, id=$id, name=$name, indexOfList=$indexOfList)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(idLocal)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeInt(indexOfList)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemWallpaperFreeAds> {
        override fun createFromParcel(parcel: Parcel): ItemWallpaperFreeAds {
            // Read in the order written by writeToParcel
            val idLocal = parcel.readInt()
            val id = parcel.readString()!!
            val name = parcel.readString()!!
            val indexOfList = parcel.readInt()
            // The constructor order is idLocal, indexOfList, id, name, unlike the parcel order, so
            // the values read are passed back in constructor order.
            return ItemWallpaperFreeAds(
                idLocal,
                indexOfList,
                id,
                name
                )
        }

        override fun newArray(size: Int): Array<ItemWallpaperFreeAds?> {
            return arrayOfNulls(size)
        }
    }
}
