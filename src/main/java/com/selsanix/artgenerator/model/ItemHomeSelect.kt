/*
 * Holds a labelled position with a selected flag and moves the three fields through a Parcel in
 * the order text, pos, isSelect.
 */
package com.selsanix.artgenerator.model

import android.os.Parcel
import android.os.Parcelable

data class ItemHomeSelect(
    val text: String = "",
    val pos: Int = 0,
    val isSelect: Boolean = false
) : BaseModel(), Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt() != 0
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(text)
        parcel.writeInt(pos)
        // The flag goes out as 1 or 0, and the Parcel constructor treats any nonzero int as true.
        parcel.writeInt(if (isSelect) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemHomeSelect> {
        override fun createFromParcel(parcel: Parcel): ItemHomeSelect {
            return ItemHomeSelect(parcel)
        }

        override fun newArray(size: Int): Array<ItemHomeSelect?> {
            return arrayOfNulls(size)
        }
    }
}
