/*
 * Gson model of one ad asset: a numeric id plus a raw JSON data object whose contents are not
 * interpreted here. Static nested classes declare field shapes for links, buttons, texts, tags,
 * countdowns, sponsors, images, icons, videos and ad-choices, each mapped by @SerializedName and
 * mostly read through final getters. Image and Images can also travel through an Android Parcel,
 * with Images delegating each element to Image.CREATOR. Fields that Gson does not find in the JSON
 * keep Java defaults: null, 0 or false.
 */
package com.fenreria.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

/**
 * Only id and data are mapped at the top level, so any typed view of an asset has to be built from
 * data separately.
 */
@SuppressWarnings("SpellCheckingInspection")
public class AdAsset {
    @SerializedName("id")
    private int id;
    /**
     * Held as a Gson tree, so unknown or varying keys survive parsing without a matching Java
     * class.
     */
    @SerializedName("data")
    private JsonObject data;

    public final int getId() {
        return id;
    }

    public final JsonObject getData() {
        return data;
    }

    public static class Link {
        @SerializedName("link")
        private String link;

        public final String getLink() {
            return link;
        }

        public String toString() {
            return "AdAsset.Link(link=" + this.link + ")";
        }
    }

    /**
     * Only text has a getter; color and stroke are readable solely through toString.
     */
    public static class Button {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;
        @SerializedName("stroke")
        private String stroke;

        public final String getText() {
            return text;
        }

        public String toString() {
            return "AdAsset.Button(text=" + this.text + ", color=" + this.color + ", stroke=" + this.stroke + ")";
        }
    }

    public static class Text {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;

        public final String getText() {
            return text;
        }

        public String toString() {
            return "AdAsset.Text(text=" + this.text + ", color=" + this.color + ")";
        }
    }

    public static class Tag {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;

        public final String getText() {
            return text;
        }

        public String toString() {
            return "AdAsset.Tag(text=" + this.text + ", color=" + this.color + ")";
        }
    }

    /**
     * An absent "interval" key leaves interval at 0.
     */
    public static class TimeCount {
        @SerializedName("interval")
        private int interval;

        public final int getInterval() {
            return interval;
        }

        public String toString() {
            return "AdAsset.TimeCount(interval=" + this.interval + ")";
        }
    }

    /**
     * Has no getters, so in this code text and color surface only in toString.
     */
    public static class Sponsor {
        @SerializedName("text")
        private String text;
        @SerializedName("color")
        private String color;

        public String toString() {
            return "AdAsset.Sponsor(text=" + this.text + ", color=" + this.color + ")";
        }
    }

    /**
     * The public no-arg constructor plus setters let code build an Image by hand, while the Parcel
     * constructor rebuilds one from writeToParcel output.
     */
    public static class Image implements Parcelable {
        @SerializedName("url")
        private String url;
        @SerializedName("w")
        private int width;
        @SerializedName("h")
        private int height;

        public Image() {
        }

        public final int getHeight() {
            return height;
        }

        public final String getUrl() {
            return url;
        }

        public final int getWidth() {
            return width;
        }

        public int describeContents() {
            return 0;
        }

        /**
         * The write order url, width, height must match the read order in the Parcel constructor;
         * swapping two ints would silently exchange width and height.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeInt(this.width);
            dest.writeInt(this.height);
        }

        public Image(Parcel in) {
            this.url = in.readString();
            this.width = in.readInt();
            this.height = in.readInt();
        }

        /**
         * Android requires this static CREATOR field to unparcel Image, and Images reuses it for
         * its typed array.
         */
        public static final Creator<Image> CREATOR = new Creator<Image>() {
            public AdAsset.Image createFromParcel(Parcel source) {
                return new AdAsset.Image(source);
            }

            public AdAsset.Image[] newArray(int size) {
                return new AdAsset.Image[size];
            }
        };

        public final void setUrl(String url) {
            this.url = url;
        }

        public final void setWidth(int width) {
            this.width = width;
        }

        public final void setHeight(int height) {
            this.height = height;
        }

        public String toString() {
            return "AdAsset.Image(url=" + this.url + ", w=" + this.width + ", h=" + this.height + ")";
        }
    }

    public static class Images implements Parcelable {
        @SerializedName("images")
        private Image images[];

        public final Image[] getImages() {
            return images;
        }

        public String toString() {
            // deepToString calls each Image's toString, and prints "null" for a null array or
            // element.
            return "AdAsset.Images(images=" + Arrays.deepToString(this.images) + ")";
        }

        public int describeContents() {
            return 0;
        }

        /**
         * writeTypedArray records the array length first, so createTypedArray in the constructor
         * below rebuilds an array of the same size, including null for a null array.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeTypedArray(this.images, flags);
        }

        public Images(Parcel in) {
            this.images = in.createTypedArray(Image.CREATOR);
        }

        public static final Creator<Images> CREATOR = new Creator<Images>() {
            public Images createFromParcel(Parcel source) {
                return new Images(source);
            }

            public Images[] newArray(int size) {
                return new Images[size];
            }
        };
    }

    public static class Icon {
        @SerializedName("image")
        private String image;

        public final String getImage() {
            return image;
        }

        public String toString() {
            return "AdAsset.Icon(image=" + this.image + ")";
        }
    }

    /**
     * duration and autoplay are parsed but have no getters.
     */
    public static class Video {
        @SerializedName("duration")
        private int duration;
        @SerializedName("autoplay")
        private boolean autoplay;
        @SerializedName("cover")
        private String cover;
        @SerializedName("url")
        private String url;
        @SerializedName("w")
        private int width;
        @SerializedName("h")
        private int height;

        public final String getCover() {
            return cover;
        }

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }

        public final String getUrl() {
            return url;
        }

        public String toString() {
            return "AdAsset.Video(duration=" + this.duration + ", autoplay=" + this.autoplay + ", cover=" + this.cover + ", url=" + this.url + ", w=" + this.width + ", h=" + this.height + ")";
        }
    }

    /**
     * The toString order (text, color, url, img) differs from field order, and the JSON key for
     * image is "img".
     */
    public static class AdChoices {
        @SerializedName("url")
        private String url;
        @SerializedName("text")
        private String text;
        @SerializedName("img")
        private String image;
        @SerializedName("color")
        private String color;

        public String toString() {
            return "AdAsset.AdChoices(text=" + this.text + ", color=" + this.color + ", url=" + this.url + ", img=" + this.image + ")";
        }
    }

    public String toString() {
        return "AdAsset(id=" + this.id + ", data=" + this.data + ")";
    }
}
