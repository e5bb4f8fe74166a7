/*
 * Binds a wallpaper item, a selected flag, a position and a PreviewListViewModel to a preview-list
 * row. From these it loads the thumbnail with Glide, shows or hides the media image and the video
 * view, and posts a video preview task. It also writes a date title and a time subtitle from the
 * view model's fileSize, and moves the subtitle's top margin when isScaleUp changes. Each setter,
 * and each change to one of the three registered observables, ORs a bit into mDirtyFlags under the
 * object's lock and requests a rebind. executeBindings then takes the flags, clears them and
 * refreshes only the views whose bits are set. A tap on the close image reaches the view model
 * through onAction.
 */
package com.selsanix.artgenerator.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableLong
import androidx.databinding.ViewDataBinding
import app.ui.VideoPreviewTask
import carbon.widget.ConstraintLayout
import carbon.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.selsanix.artgenerator.BR
import com.selsanix.artgenerator.R
import com.selsanix.artgenerator.data.api.response.ItemWallpaper
import com.selsanix.artgenerator.generated.callback.OnClickListener
import com.selsanix.artgenerator.ui.preview.PreviewListViewModel
import com.selsanix.artgenerator.utils.NetworkUtils
import com.selsanix.artgenerator.utils.WallPaperUtils
import com.selsanix.artgenerator.utils.binding.ImageCenterRetryListener
import com.selsanix.artgenerator.utils.binding.setMarginTop
import com.selsanix.artgenerator.utils.extension.formatDate
import com.selsanix.artgenerator.utils.extension.postImageUpdate
import com.google.android.exoplayer2.ui.PlayerView

/**
 * The superclass receives views taken from os by fixed index, and os[5] and os[6] are kept here as
 * mediaImage and closeImage, so these indices must agree with how mapBindings filled the array.
 */
class ItemPreviewListBindingImpl private constructor(
    component: DataBindingComponent?,
    view: View,
    os: Array<out Any?>
) : ItemPreviewListBinding(component, view, os[7] as LottieAnimationView, os[2] as ImageView, os[8] as AppCompatImageView, os[0] as ConstraintLayout, os[1] as PlayerView, os[4] as AppCompatTextView, os[3] as AppCompatTextView), OnClickListener.Listener {

    /**
     * mapBindings fills a nine-slot array from the view tree, and sViewsWithIds supplies slots 7
     * and 8 by view id.
     */
    constructor(view: View, component: DataBindingComponent?) : this(
        component,
        view,
        ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds)
    )

    /**
     * Reads wallpaper and viewModel at click time, so the listener set once in executeBindings
     * always sees current values. The id argument is ignored. A null viewModel drops the click,
     * and the wallpaper must be set by then.
     */
    override fun onAction(i: Int) {
        val item: ItemWallpaper? = mWallpaper
        val listener: PreviewListViewModel? = mViewModel
        if (listener != null) {
            listener.onClickScaleUpDown(item!!)
        }
    }

    /**
     * Bits: 1 isWaiting, 2 isScaleUp, 4 fileSize, 8 wallpaper, 16 selected, 32 position, 64
     * viewModel, 128 full rebind; every access is made while holding this object's lock.
     */
    var mDirtyFlags: Long

    val mediaImage: AppCompatImageView

    val closeImage: AppCompatImageView

    val mClickCallback2: OnClickListener

    init {
        // Starts with every bit set, but the invalidateAll call at the end of init replaces this
        // with the full-rebind bit.
        mDirtyFlags = (-1L)
        thumbnail.setTag(null)
        container.setTag(null)
        mediaImage = os[5] as AppCompatImageView
        mediaImage.setTag(null)
        closeImage = os[6] as AppCompatImageView
        closeImage.setTag(null)
        videoView.setTag(null)
        title.setTag(null)
        subtitle.setTag(null)
        setRootTag(view)
        // The id 1 comes back as the argument of onAction, which ignores it.
        mClickCallback2 = OnClickListener(this, 1)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != (0L)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
                // 128 is the only bit that the 0x80 test in executeBindings accepts, so only a
                // full rebind attaches the close-image listener; every other mask also includes
                // it.
                mDirtyFlags = 128
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        // Returns false for ids this row does not use, so the caller can tell the value was not
        // taken.
        var variableSet = true
        if (6 == variableId) {
            setWallpaper(variable as ItemWallpaper?)
        }
        else if (3 == variableId) {
            setSelected(variable as Boolean?)
        }
        else if (11 == variableId) {
            setPosition(variable as Int?)
        }
        else if (14 == variableId) {
            setViewModel(variable as PreviewListViewModel?)
        }
        else {
            variableSet = false
        }
        return variableSet
    }

    fun setWallpaper(wallpaper: ItemWallpaper?) {
        // Each setter follows the same order: store the value, mark its bit under the lock, notify
        // observers of the BR id, then schedule executeBindings.
        this.mWallpaper = wallpaper
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8L
        }
        notifyPropertyChanged(6)
        super.requestRebind()
    }
    fun setSelected(selected: Boolean?) {
        this.mPlaying = selected
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 16
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }
    fun setPosition(position: Int?) {
        this.mIndex = position
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 32
        }
        notifyPropertyChanged(11)
        super.requestRebind()
    }
    fun setViewModel(viewModel: PreviewListViewModel?) {
        this.mViewModel = viewModel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 64
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // The local ids are the ones the observables were registered under in executeBindings; any
        // other id yields false and no rebind.
        when (localFieldId) {
            LOCAL_FIELD_IS_WAITING -> {
                return onChangeViewModelIsWaiting(fieldId)
            }
            LOCAL_FIELD_IS_SCALE_UP -> {
                return onChangeViewModelIsScaleUp(fieldId)
            }
            LOCAL_FIELD_FILE_SIZE -> {
                return onChangeViewModelFileSize(fieldId)
            }
        }
        return false
    }
    fun onChangeViewModelIsScaleUp(fieldId: Int): Boolean {
        // Only a whole-object change notification (BR._all) marks the bit; a notification for a
        // single property returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 2L
            }
            return true
        }
        return false
    }
    fun onChangeViewModelFileSize(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 4L
            }
            return true
        }
        return false
    }
    private fun onChangeViewModelIsWaiting(fieldId: Int): Boolean {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 1L
            }
            return true
        }
        return false
    }

    public override fun executeBindings() {
        var currentDirtyFlags = 0L
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a change made during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            currentDirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        var safeUnboxPosition = 0
        var safeUnboxSelected = false
        var viewModelFileSizeGet: Long = 0
        var viewModelIsWaitingGet = false
        var wallpaperIsLive: Boolean = false
        var wallpaperIsFree: Boolean = false
        var wallpaperIsLiveViewVISIBLEViewGONE = 0
        var wallpaperIsFreeViewGONEViewVISIBLE = 0
        var wallpaperImageUrl: String? = null
        val item = mWallpaper
        val selected = this.mPlaying
        val position = this.mIndex
        val listener = mViewModel

        var viewModelIsScaleUpMarginTop = 0
        // 0xf9 is full, viewModel, position, selected, wallpaper or isWaiting; the isScaleUp and
        // fileSize bits alone skip this block.
        if ((currentDirtyFlags and 0xf9L) != 0L) {

            if ((currentDirtyFlags and 0x88L) != 0L) {
                if (item != null) {
                    wallpaperIsLive = item.isLive
                    wallpaperIsFree = item.getIsFree()
                }
                if ((currentDirtyFlags and 0x88L) != 0L) {
                    if (wallpaperIsLive) {
                        currentDirtyFlags = currentDirtyFlags or 2048
                    } else {
                        currentDirtyFlags = currentDirtyFlags or 1024
                    }
                }
                // A null wallpaper leaves both flags false, so the video view becomes GONE and,
                // below, the media image VISIBLE.
                wallpaperIsLiveViewVISIBLEViewGONE = if (wallpaperIsLive) View.VISIBLE
                else View.GONE
                if ((currentDirtyFlags and 0x88L) != 0L) {
                    if (wallpaperIsFree) {
                        currentDirtyFlags = currentDirtyFlags or 4096
                    } else {
                        currentDirtyFlags = currentDirtyFlags or 8192
                    }
                }
                wallpaperIsFreeViewGONEViewVISIBLE = if (wallpaperIsFree) View.GONE
                else View.VISIBLE
            }
            if ((currentDirtyFlags and 0xc9L) != 0L) {
                // Read whenever wallpaper, viewModel, isWaiting or full is marked, because the
                // image load below runs under the same 0xc9 mask.
                wallpaperImageUrl = item?.imageUrl
            }
        }
        if ((currentDirtyFlags and 0xb8L) != 0L) {
            // safeUnbox turns a null selected into false and a null position into 0.
            safeUnboxSelected = ViewDataBinding.safeUnbox(selected)
            safeUnboxPosition = ViewDataBinding.safeUnbox(position)
        }
        if ((currentDirtyFlags and 0xcfL) != 0L) {
            if ((currentDirtyFlags and 0xc9L) != 0L) {
                val viewModelIsWaiting: ObservableBoolean? = listener?.isWaiting
                // Registering ties this observable to local id 0, so its later changes arrive in
                // onFieldChange; with a null viewModel the value is null and the previous
                // registration is dropped.
                updateRegistration(LOCAL_FIELD_IS_WAITING, viewModelIsWaiting)
                viewModelIsWaitingGet = viewModelIsWaiting?.get() ?: false
            }
            if ((currentDirtyFlags and 0xc2L) != 0L) {
                val viewModelIsScaleUp: ObservableBoolean? = listener?.isScaleUp
                updateRegistration(LOCAL_FIELD_IS_SCALE_UP, viewModelIsScaleUp)
                val viewModelIsScaleUpGetValue = viewModelIsScaleUp?.get() ?: false
                if ((currentDirtyFlags and 0xc2L) != 0L) {
                    if (viewModelIsScaleUpGetValue) {
                        currentDirtyFlags = currentDirtyFlags or 512
                    } else {
                        currentDirtyFlags = currentDirtyFlags or 256
                    }
                }
                // Example: isScaleUp true gives 50, while false or a null viewModel gives 30.
                viewModelIsScaleUpMarginTop = if (viewModelIsScaleUpGetValue) 50 else 30
            }
            if ((currentDirtyFlags and 0xc4L) != 0L) {
                val viewModelFileSize: ObservableLong? = listener?.fileSize
                updateRegistration(LOCAL_FIELD_FILE_SIZE, viewModelFileSize)
                // A null viewModel or fileSize gives 0, which is still formatted into the title
                // and subtitle.
                viewModelFileSizeGet = viewModelFileSize?.get() ?: 0L
            }
        }

        if ((currentDirtyFlags and 0xc9L) != 0L) {
            // The !! throws when wallpaper or its imageUrl is null while this block runs. The same
            // holds for item!! below. The image goes into thumbnail; avatar is hidden once it is
            // shown, and on a failure while online (isWaiting) too.
            val imageUrl = wallpaperImageUrl!!
            // Copied into locals so that the posted runnable uses this pass's values even if the
            // fields change before it runs.
            val retry = viewModelIsWaitingGet
            // The Glide load is deferred to the thumbnail's message queue rather than started
            // inside executeBindings.
            thumbnail.post {
                Glide.with(thumbnail).load(imageUrl)
                    .listener(ImageCenterRetryListener(retry, avatar, thumbnail))
                    .into(thumbnail)
            }
        }

        if ((currentDirtyFlags and 0x88L) != 0L) {
            mediaImage.visibility = wallpaperIsFreeViewGONEViewVISIBLE
            videoView.visibility = wallpaperIsLiveViewVISIBLEViewGONE
        }
        if ((currentDirtyFlags and 0x80L) != 0L) {
            // Set only on a full rebind, because onAction reads the current wallpaper and
            // viewModel at tap time.
            closeImage.setOnClickListener(mClickCallback2)
        }
        if ((currentDirtyFlags and 0xb8L) != 0L) {
            // Runs when wallpaper, selected, position or full is marked; a change to viewModel
            // alone does not restart the video.
            val videoItem = item!!
            thumbnail.postImageUpdate()
            WallPaperUtils.errorToast?.cancel()
            // A null video becomes an empty string, which fails the http test, so a task is still
            // posted.
            val videoUrl = videoItem.video ?: ""
            if (!NetworkUtils.isNetworkAvailable(videoView.context) && videoUrl.startsWith("http", false)) {
                // offline with a remote video: the player view's tag is only read
                WallPaperUtils.player?.playerView?.tag
            } else {
                // The task receives the unboxed position and selected flag together with the
                // loading animation, thumbnail and player view it works on.
                videoView.post(VideoPreviewTask(safeUnboxPosition, videoItem, safeUnboxSelected, loadingAnimation, thumbnail, videoUrl, videoView))
            }
        }

        if ((currentDirtyFlags and 0xc4L) != 0L) {
            // Title and subtitle both come from the same fileSize value, formatted with a
            // day-and-month pattern and a 12-hour time pattern.
            title.text = viewModelFileSizeGet.formatDate("EEE, MMM dd")
            subtitle.text = viewModelFileSizeGet.formatDate("hh:mm")
        }
        if ((currentDirtyFlags and 0xc2L) != 0L) {
            // setMarginTop takes a float, so the 50 or 30 chosen above is converted here.
            subtitle.setMarginTop(viewModelIsScaleUpMarginTop.toFloat())
        }
    }
    companion object {
        private const val LOCAL_FIELD_IS_WAITING:Int = 0
        private const val LOCAL_FIELD_IS_SCALE_UP:Int = 1
        private const val LOCAL_FIELD_FILE_SIZE:Int = 2
        /**
         * Maps the two view ids to slots 7 and 8 of the os array, which the superclass receives as
         * the Lottie animation and an image view.
         */
        val sViewsWithIds: SparseIntArray? = SparseIntArray()
        init {
            sViewsWithIds?.put(R.id.loadingProgress, 7)
            sViewsWithIds?.put(R.id.closeImage, 8)
        }
    }
}
