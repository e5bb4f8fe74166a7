/*
 * Loads a FileModel into an image view and, when Glide cannot decode it, shows a frame taken from
 * the file instead. On success the drawable is set on the view directly. On failure ThumbnailUtils
 * extracts a mini-kind frame from the file path, and a posted Glide load shows it without disk
 * caching. Both callbacks return true, so Glide never writes to the target itself.
 */
package com.selsanix.artgenerator.utils.binding

import android.graphics.drawable.Drawable
import android.media.ThumbnailUtils
import android.provider.MediaStore
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.RequestOptions
import com.selsanix.artgenerator.model.FileModel

internal class FileModelImageListener (private val imageView: AppCompatImageView, private val model: FileModel) :
    RequestListener<Drawable> {
    /**
     * The drawable is set straight onto imageView.
     */
    override fun onResourceReady(e: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageView.setImageDrawable(e)
        // True marks the event as handled, so Glide does not also set the resource on the target.
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // The frame is taken from model.path even on Android Q and later, where the first load
        // used the uri; ThumbnailUtils returns null when no frame can be extracted.
        val thumb = ThumbnailUtils.createVideoThumbnail(
            this.model.path,
            MediaStore.Images.Thumbnails.MINI_KIND
        )
        // Glide refuses a new load from inside its own callback, so the frame is loaded on the
        // next pass of the view's queue.
        imageView.post {
            // The bitmap is already in memory, so it is not written to the disk cache.
            Glide.with(imageView.context).load(thumb)
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE))
                .dontAnimate()
                .dontTransform()
                .into(imageView)
        }
        return true
    }

}
