/*
 * Pairs an integer resource value with a text string and makes the pair Parcelable, writing res
 * and then text.
 */
package com.selsanix.artgenerator.model

import android.os.Parcel
import android.os.Parcelable

data class Intro(
    val res: Int = 0,
    val text: String = ""
) : BaseModel(), Parcelable {
    /**
     * Must read res before text to match writeToParcel; a null text slot makes !! throw.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(res)
        parcel.writeString(text)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Intro> {
        override fun createFromParcel(parcel: Parcel): Intro {
            return Intro(parcel)
        }

        override fun newArray(size: Int): Array<Intro?> {
            return arrayOfNulls(size)
        }
    }
}
