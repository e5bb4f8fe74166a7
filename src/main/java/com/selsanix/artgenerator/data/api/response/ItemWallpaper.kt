package com.selsanix.artgenerator.data.api.response

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.selsanix.artgenerator.model.BaseModel
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

@Entity(tableName = "Wallpaper")
class ItemWallpaper(
    @PrimaryKey(autoGenerate = true)
    val localId: Int = 0,
    @Expose
    @SerializedName("id")
    val wallpaperId: String = "",
    @Expose
    @SerializedName("name")
    val name: String = "",
    @Expose
    @SerializedName("isLive")
    val isLive: Boolean = false,
    @Expose
    @SerializedName("isFree")
    var isFree: Boolean = true,
    @Expose
    @SerializedName("video")
    val video: String? = "",
    @Expose
    @SerializedName("preview")
    val preview: String? = "",
    @Expose
    @SerializedName("thumb")
    val thumb: String? = "",
    @Expose
    @SerializedName("imageThumb")
    val imageThumb: String? = "",
    @Expose
    @SerializedName("image")
    val image: String? = "",
    @Expose
    @SerializedName("preview_video")
    val previewVideo: String? = "",
    @Expose
    @SerializedName("category")
    val category: String = "",
    @Expose
    @SerializedName("favouritCount")
    val favouriteCount: Int = 0,
    var index: Int = 0,
    var typeTab: String = "",
    val selected: Boolean = true
) : BaseModel(), Parcelable {
    /**
     * Kept private behind getWidth and setWidth, so outside code can change it only through
     * setWidth, which also recomputes the thumbnail size.
     */
    private var width: Int = 0
    /**
     * Like thumbHeight, this is derived by setWidth and stays 0 until setWidth runs.
     */
    var thumbWidth: Int = 0
    var thumbHeight: Int = 0

    val imageUrl : String
        get() {
            // When video is present, preview is used as the full-size URL; otherwise image is. A
            // null choice becomes an empty string, so a null or empty video with a null image
            // yields "".
            return (if (video.isNullOrEmpty()) image else preview) ?: ""
        }
    val thumbUrl : String
        get() {
            // Follows the same rule for thumbnails: thumb when a video exists, imageThumb
            // otherwise.
            return (if (video.isNullOrEmpty()) imageThumb else thumb) ?: ""
        }

    // Returns 0 when the displayed contents are the same, 1 otherwise.
    fun compareContents(newItem: Any): Int {
        // The unchecked cast throws ClassCastException for anything other than an ItemWallpaper.
        // Only the six listed fields are compared, so a change limited to thumb, image or isFree
        // still returns 0.
        val oldItem = newItem as ItemWallpaper
        return if (oldItem.video == this.video
            && oldItem.isLive == isLive
            && oldItem.name == name
            && oldItem.wallpaperId == wallpaperId
            && oldItem.preview == preview
            && oldItem.selected == selected
        ) 0 else 1
    }

    fun hasVideo(): Boolean {
        // Null and empty video both count as no video, which matches the isNullOrEmpty test in the
        // URL getters.
        return video?.isNotEmpty() ?: false
    }

    fun getWidth(): Int {
        return this.width
    }

    // Derives the thumbnail size from the column count of the tab and the item's place in the grid pattern.
    fun setWidth(width: Int) {
        this.width = width
        // The "All", "Hot" and "New" tabs split the width into two columns; every other tab value,
        // including an empty one, uses three.
        val col = when (typeTab) {
            "All", "Hot", "New" -> 2
            else -> 3
        }
        val w = this.width / col
        // Example: width 1080 on "All" gives 1080 / 2 = 540, and 540 * 0.985 = 531.9, which is
        // truncated to 531.
        this.thumbWidth = (w * 0.985).toInt()
        // The item's position within a repeating group of six picks its aspect ratio, so the grid
        // pattern repeats every six items.
        val i2 = index % 6
        this.thumbHeight = when (typeTab) {
            "All" -> {
                // On "All", positions 1 and 4 are square and the rest are 17:20. For example, 531
                // * 20 / 17 = 624.7 truncates to 624.
                if (i2 == 1 || i2 == 4) thumbWidth else (thumbWidth * 20f / 17).toInt()
            }
            "Hot" -> {
                // On "Hot", positions 0 and 5 are square and the rest are 9:16 portrait, for
                // example 531 * 16 / 9 = 944. "New" and all other tabs use 9:16 at every position.
                if (i2 == 0 || i2 == 5) thumbWidth else (thumbWidth * 16 / 9f).toInt()
            }
            else -> {
                (thumbWidth * 16 / 9f).toInt()
            }
        }
    }
    fun getIsFree():Boolean = isFree

    /**
     * Every constructor field is compared, including localId, so a row loaded from Room and the
     * same wallpaper freshly decoded with localId 0 are unequal. compareContents does not have
     * this difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemWallpaper) return false

        if (localId != other.localId) return false
        if (wallpaperId != other.wallpaperId) return false
        if (name != other.name) return false
        if (isLive != other.isLive) return false
        if (isFree != other.isFree) return false
        if (video != other.video) return false
        if (preview != other.preview) return false
        if (thumb != other.thumb) return false
        if (imageThumb != other.imageThumb) return false
        if (image != other.image) return false
        if (previewVideo != other.previewVideo) return false
        if (category != other.category) return false
        if (favouriteCount != other.favouriteCount) return false
        if (index != other.index) return false
        if (typeTab != other.typeTab) return false

        return selected == other.selected
    }

    override fun hashCode(): Int {
        // Starts from localId and folds in the same fields that equals compares, with null URLs
        // hashing as 0.
        var result = localId
        result = 31 * result + wallpaperId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (if (isLive) 1 else 0)
        result = 31 * result + (if (isFree) 1 else 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + (preview?.hashCode() ?: 0)
        result = 31 * result + (thumb?.hashCode() ?: 0)
        result = 31 * result + (imageThumb?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (previewVideo?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + favouriteCount
        result = 31 * result + index
        result = 31 * result + typeTab.hashCode()
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ItemWallpaper(idLocal=$localId, id=$wallpaperId, name=$name, isLive=$isLive, isFree=$isFree, " +
                "video=$video, preview=$preview, thumb=$thumb, imageThumb=$imageThumb, image=$image, " +
                "preview_video=$previewVideo, category=$category, favouritCount=$favouriteCount, " +
                "index=$index, typeTab=$typeTab, isSelected=$selected)"
    }

    /**
     * Parcel values are read back by position, so this write order must match the argument order
     * in createFromParcel exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(localId)
        parcel.writeString(wallpaperId)
        parcel.writeString(name)
        parcel.writeInt(if (isLive) 1 else 0)
        parcel.writeInt(if (isFree) 1 else 0)
        parcel.writeString(video)
        parcel.writeString(preview)
        parcel.writeString(thumb)
        parcel.writeString(imageThumb)
        parcel.writeString(image)
        parcel.writeString(previewVideo)
        parcel.writeString(category)
        parcel.writeInt(favouriteCount)
        parcel.writeInt(index)
        parcel.writeString(typeTab)
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ItemWallpaper> {
        override fun createFromParcel(parcel: Parcel): ItemWallpaper {
            // Non-null strings are asserted with !!, nullable URL fields pass through as read, and
            // the booleans come back from the 1 and 0 ints written above. width and the thumbnail
            // sizes are not restored and start at 0.
            return ItemWallpaper(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ItemWallpaper?> {
            return arrayOfNulls(size)
        }
    }
}
