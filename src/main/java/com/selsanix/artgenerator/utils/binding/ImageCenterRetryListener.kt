/*
 * Glide listener that puts a loaded drawable into imageView and then hides the separate view.
 * After a failure, view is hidden when retry is true; otherwise postImageUpdate is called on it.
 * Both callbacks return true, so Glide leaves the target untouched.
 */
package com.selsanix.artgenerator.utils.binding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.selsanix.artgenerator.utils.extension.postImageUpdate

internal class ImageCenterRetryListener(
    private val retry: Boolean,
    private val view: AppCompatImageView,
    private val imageView: ImageView
) : RequestListener<Drawable> {
    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        imageView.setImageDrawable(resource)
        with(view) {
            // The hide is posted to the view's queue rather than done inside Glide's callback.
            post {
                visibility = View.GONE
            }
        }
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        if (retry) {
            with(view) {
                post {
                    visibility = View.GONE
                }
            }
        } else {
            // With retry false the view stays visible and postImageUpdate is called on it.
            view.postImageUpdate()
        }
        return true
    }

}
