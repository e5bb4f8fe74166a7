/*
 * Holds a file entry's naming, selection, playback and size fields and carries them between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor handle the same
 * sixteen fields in one fixed order, which CREATOR relies on to rebuild an instance, while clone
 * gives a shallow copy.
 */
package com.selsanix.artgenerator.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class FileModel(
    val name: String = "",
    val path: String = "",
    val parent: String = "",
    val numberItems: Int = 0,
    val date: Long = 0L,
    var isSelected: Boolean = false,
    val positionSelect: Int = 0,
    val timeEachVideo: Int = 0,
    var duration: Long = 0L,
    val uri: Uri? = null,
    val isMultiSelect: Boolean = false,
    val isPlaying: Boolean = false,
    val isDragging: Boolean = false,
    val width: Int = 0,
    val height: Int = 0,
    val posTime: Int = 0
) : BaseModel(), Parcelable, Cloneable {

    public override fun clone(): FileModel {
        return try {
            // Object.clone copies each field as is, so the copy shares the same Uri instance, yet
            // changing isSelected or duration on the copy leaves the original unchanged.
            super.clone() as FileModel
        } catch (e: CloneNotSupportedException) {
            // If cloning is refused, a FileModel built from every constructor default is returned
            // instead of the exception propagating.
            FileModel()
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes; a boolean comes back true for any nonzero
     * int, and !! throws if a string slot holds null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readLong(),
        parcel.readParcelable<Uri>(FileModel::class.java.classLoader),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(path)
        parcel.writeString(parent)
        parcel.writeInt(numberItems)
        parcel.writeLong(date)
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeInt(positionSelect)
        parcel.writeInt(timeEachVideo)
        parcel.writeLong(duration)
        // A null uri is written as a null parcelable and read back as null by the matching
        // readParcelable.
        parcel.writeParcelable(uri, flags)
        parcel.writeInt(if(isMultiSelect) 1 else 0)
        parcel.writeInt(if(isPlaying) 1 else 0)
        parcel.writeInt(if(isDragging) 1 else 0)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeInt(posTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileModel> {
        override fun createFromParcel(parcel: Parcel): FileModel {
            return FileModel(parcel)
        }

        override fun newArray(size: Int): Array<FileModel?> {
            return arrayOfNulls(size)
        }
    }
}
