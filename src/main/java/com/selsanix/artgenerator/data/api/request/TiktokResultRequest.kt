/*
 * Describes a request body of four strings that Gson writes under the short keys t, id, l and c,
 * with type defaulting to "tt" and the others to empty strings. Parcelable support writes and
 * reads the four strings in one fixed order. Equality, hashing and toString all cover the same
 * four fields, so two requests with equal values behave as the same key in sets and maps.
 */
package com.selsanix.artgenerator.data.api.request

import android.os.Parcel
import android.os.Parcelable
import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class TiktokResultRequest(
    @Expose @SerializedName("t")
    private val type: String = "tt",
    @Expose @SerializedName("id")
    private val itemId: String = "",
    @Expose @SerializedName("l")
    private val label: String = "",
    @Expose @SerializedName("c")
    private val code: String = ""
) : BaseModel(), Parcelable {

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * reordering or adding a field means changing both together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(itemId)
        parcel.writeString(label)
        parcel.writeString(code)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TiktokResultRequest) return false

        if (type != other.type) return false
        if (itemId != other.itemId) return false
        if (label != other.label) return false
        if (code != other.code) return false

        return true
    }

    /**
     * Folds the fields that equals compares with the usual 31 multiplier, so equal requests get
     * equal hash codes.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + itemId.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + code.hashCode()
        return result
    }

    override fun toString(): String {
        return "TiktokResultRequest(t=$type, id=$itemId, l=$label, c=$code)"
    }

    companion object CREATOR : Parcelable.Creator<TiktokResultRequest> {
        override fun createFromParcel(parcel: Parcel): TiktokResultRequest {
            // The !! assertions hold because writeToParcel only ever writes the non-null
            // constructor strings; a parcel carrying a null in any slot would throw here.
            return TiktokResultRequest(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TiktokResultRequest?> {
            return arrayOfNulls(size)
        }
    }
}
