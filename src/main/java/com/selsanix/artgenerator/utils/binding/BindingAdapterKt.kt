/*
 * Data-binding adapters that load images into views through Glide, attach debounced or plain click
 * listeners, move views clear of the status and navigation bars, and format a millisecond duration
 * as minutes and seconds. Most image loads use the application context; some size the request to
 * the view's current width and height. The four margin adapters act only when the view's layout
 * params are ConstraintLayout ones, and each sets one edge and zeroes the other three.
 * setImageFileModel hands load results to FileModelImageListener, and shortDebouncedClick wraps
 * its action in ShortDebouncedClickListener.
 */
@file:JvmName("BindingAdapterKt")

package com.selsanix.artgenerator.utils.binding

import android.annotation.SuppressLint
import android.util.DisplayMetrics
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import com.base.baselibrary.utils.SDKUtils
import com.base.baselibrary.utils.animFadeIn
import com.base.baselibrary.utils.onDebouncedClick
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.signature.AndroidResourceSignature
import com.bumptech.glide.signature.ApplicationVersionSignature
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.model.FileModel
import com.selsanix.artgenerator.utils.common.dpToPx
import com.selsanix.artgenerator.utils.extension.getApplication
import com.selsanix.artgenerator.utils.extension.isQOrLater
import com.selsanix.artgenerator.utils.widget.RectImageViewRipple
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt

@BindingAdapter("glide_load_path")
fun AppCompatImageView.loadGlidePath(path: String?) {
    // A null path returns early and keeps whatever image is already shown, unlike loadImage, which
    // clears it.
    if (path == null) return

    // Posted, so the load runs after the current binding pass; the else branch reads width and
    // height, which are 0 until the view has been laid out.
    post {
        // iv_thumb views load at Glide's own target size with no override; both branches key the
        // cache on the app version, so cached images are reloaded after an update.
        if(id == R.id.iv_thumb){
            Glide.with(getApplication())
                .load(path)
                .apply(RequestOptions().signature(ApplicationVersionSignature.obtain(getApplication())))
                .into(this)
        } else{
            Glide.with(getApplication())
                .load(path)
                .apply(
                    RequestOptions()
                        .signature(ApplicationVersionSignature.obtain(getApplication())))
                .override(width,height)
                .into(this)
        }
    }
}

@BindingAdapter("deboundClick")
fun setDebouncedClick(listener: OnClickListener?, view: View) {
    // 400 ms is the window passed to onDebouncedClick; with a null listener a tap still reaches
    // the handler but does nothing.
    view.onDebouncedClick(400L) {
        listener?.onClick(view)
    }
}

@BindingAdapter("shortDebouncdClick")
fun setShortDebouncedClick(listener: OnClickListener, view: View) {
    // After the listener runs, the fade-in is started only while the view is still visible;
    // animFadeIn is called once for the check and again for the animation.
    view.setOnClickListener(ShortDebouncedClickListener(250L) {
        listener.onClick(view)
        if(view.animFadeIn() != null && view.visibility == View.VISIBLE){
            view.startAnimation(view.animFadeIn())
        }
    })
}

@BindingAdapter("setImageCenterRes")
fun AppCompatImageView.setImageCenterRes(@DrawableRes res: Int) {
    val option = RequestOptions()
    // AndroidResourceSignature is derived from the application context and is used as the cache
    // key for the drawable.
    AndroidResourceSignature.obtain(getApplication()).also {
        option.signature(it)
    }
    Glide.with(getApplication())
        .load(res)
        .apply(option)
        .override(width, height)
        .into(this)
}

@BindingAdapter("setImageThumb")
fun setImageThumb(view: RectImageViewRipple, item: FileModel?) {
    // From Android Q a content uri is loaded, because raw file paths are not readable under scoped
    // storage. A null item clears the image.
    val uri = if(isQOrLater()) item?.uri else item?.path
    Glide.with(getApplication())
        .load(uri)
        .override(view.width,view.height)
        .centerCrop()
        .into(view)
}

@BindingAdapter("marginBottom")
fun AppCompatTextView.setMarginBottom(value: Float) {
    if (layoutParams is ConstraintLayout.LayoutParams) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        // The bar height is compared against 24 dp in pixels; value is added as raw pixels here,
        // while setMarginTop converts its value from dp.
        val minBottom = dpToPx( 24.0f)
        // getIdentifier gives 0 when the framework has no such dimen, which makes the padding 0
        // and takes the else branch.
        val resourceId =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        var bottomPadding =
            if (resourceId > 0) context.resources.getDimensionPixelOffset(resourceId) else 0
        if (bottomPadding > minBottom) {
            // Two thirds with integer division: a 144 px bar and value 16f give 96 + 16 = 112 px.
            bottomPadding = 2 * bottomPadding / 3
            params.setMargins( 0, 0, 0, (bottomPadding + value).toInt())
        } else {
            params.setMargins( 0,  0, 0, value.toInt())
        }
    }
}

@SuppressLint("SetTextI18n")
@BindingAdapter("loadDuration")
fun AppCompatTextView.setLoadDuration(loadDuration: Long?) {
    loadDuration?.let {
        visibility = View.VISIBLE
        // Hours are folded back into minutes: 3,725,000 ms gives hours 1, minutes 2 and seconds 5,
        // shown as "62:05".
        val hours = TimeUnit.MILLISECONDS.toHours(it)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(it) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(it) % 60
        // Shown as total minutes and remaining seconds
        text = String.format(
            Locale.US, "%02d:%02d",
            hours * 60 + minutes,
            seconds
        )
    } ?: run {
        // A null duration hides the view.
        visibility = View.GONE
    }
}

@BindingAdapter("marginTop")
fun View.setMarginTop(value: Float) {
    if (layoutParams is ConstraintLayout.LayoutParams) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        val minTopPadding = dpToPx( 24.0f)
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val topPadding = if (resourceId > 0)
            context.resources.getDimensionPixelOffset(resourceId)
        else 0
        if (topPadding > minTopPadding) {
            // Example: a 72 px status bar and value 8f give 48 px plus 8 dp in pixels.
            val marginTop = 2 * topPadding / 3 + dpToPx(value)
            params.setMargins(0, marginTop, 0, 0)
        } else {
            params.setMargins( 0, dpToPx( value), 0, 0)
        }
    }
}

@BindingAdapter("marginBottomWithFullScreen")
fun View.setMarginBottomWithFullScreen(value: Float) {
    if (layoutParams is ConstraintLayout.LayoutParams) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        val minBottom = android.content.res.Resources.getSystem().displayMetrics.run {
            (densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * 24.0f).roundToInt()
        }
        val resourceId =
            context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        val bottomPadding =
            if (resourceId > 0) context.resources.getDimensionPixelOffset(resourceId) else 0
        // From API 30, when the navigation bar dimen exists, its full height is added to value;
        // otherwise only value is used, as raw pixels.
        if (SDKUtils.isAtLeast(30) && bottomPadding > 0) {
            params.setMargins(0, 0, 0, (bottomPadding + value).toInt())
        } else {
            params.setMargins(0, 0, 0, value.toInt())
        }
    }
}

@BindingAdapter("marginTopWithFullScreen")
fun View.setMarginTopWithFullScreen(value: Float) {
    if (layoutParams is ConstraintLayout.LayoutParams) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        // 24 dp in pixels from the system display metrics: a 440 dpi screen gives 440 / 160 × 24 =
        // 66.
        val minTopPadding = android.content.res.Resources.getSystem().displayMetrics.run {
            (densityDpi / DisplayMetrics.DENSITY_DEFAULT.toFloat() * 24.0f).roundToInt()
        }
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        val topPadding = if (resourceId > 0)
            context.resources.getDimensionPixelOffset(resourceId)
        else 0
        if (topPadding > minTopPadding) {
            // Unlike setMarginTop, the full bar height is used, and value is added as raw pixels.
            params.setMargins(0, (topPadding + value).toInt(), 0, 0)
        } else {
            params.setMargins(0, value.toInt(), 0, 0)
        }
    }
}

@BindingAdapter("setWallPaperThumb")
fun AppCompatImageView.setWallpaperThumb(item: ItemWallpaper?) {
    // Video items use their preview video as the thumbnail source, and other items use the image
    // thumb. A null item clears the image.
    val uri = if(item?.hasVideo() == true) item.previewVideo else item?.imageThumb
    // Glide.with(context) ties the request to the view's context instead of the application;
    // dontAnimate and dontTransform show the result without a crossfade or a fitting transform.
    Glide.with(context)
        .load(uri)
        .dontAnimate()
        .dontTransform()
        .into(this)
}

@BindingAdapter("onClick")
fun setOnClick(listener: OnClickListener, view: View) {
    // A plain listener with no debounce; the bindOnClick adapter below does the same.
    view.setOnClickListener(listener)
}

@BindingAdapter("bindOnClick")
fun bindOnClick(listener: OnClickListener, view: View) {
    view.setOnClickListener(listener)
}

@BindingAdapter("loadImage")
fun loadImage(view: AppCompatImageView, path: String?) {
    // A null path clears the image.
    Glide.with(view.context)
        .load(path)
        .into(view)
}

@BindingAdapter("setImageFileModel")
fun AppCompatImageView.setImageFileModel(item: FileModel) {
    // A file Glide cannot decode is taken for a video: FileModelImageListener then shows a
    // frame of it.
    val uri = if(isQOrLater()) item.uri else item.path
    Glide.with(context)
        .load(uri)
        .listener(FileModelImageListener(this, item))
        .into(this)
}
