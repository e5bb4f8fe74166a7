/*
 * Binds a video preview screen to a PreviewVideoViewModel. It keeps the controls and loading
 * panels, the play/pause icon, the progress percentage and the current and total time texts in
 * step with the model's observables, and it routes four clicks back to the model. Observable
 * changes arrive through onFieldChange, which sets bits in mDirtyFlags, while setViewModel and
 * invalidateAll set their own bits and request a rebind. executeBindings then takes and clears the
 * flags under the lock and refreshes only the views whose bits are set. The click listeners all
 * share onAction and are told apart by the id each was created with.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;

/**
 * Implements the click Listener interface so that every OnClickListener created below calls back
 * into this object's onAction.
 */
public class FragmentPreviewVideoBindingImpl extends FragmentPreviewVideoBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    /**
     * mapBindings uses this map to put views found by layout id into slots 10 to 15 of the
     * bindings array. Slots 0 to 9 hold the root and the views that this class binds to model data
     * or to clicks.
     */
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.videoPlayerView, 10);
        sViewsWithIds.put(R.id.controlsBackground, 11);
        sViewsWithIds.put(R.id.videoSeekBar, 12);
        sViewsWithIds.put(R.id.imgBackground, 13);
        sViewsWithIds.put(R.id.viewTopBar, 14);
        sViewsWithIds.put(R.id.tvHeaderTitle, 15);
    }
    // views
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvTitle;
    /**
     * Shown while the model is not downloading and hidden while it is, and layoutLoading always
     * gets the opposite visibility.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutControls;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout layoutLoading;
    // click listeners
    @Nullable
    public final OnClickListener playClickListener;
    @Nullable
    public final OnClickListener backClickListener;
    @Nullable
    public final OnClickListener useVideoClickListener;
    /**
     * Attached to tvTitle, but its id 3 makes onAction call onClickCloseDownload.
     */
    @Nullable
    public final OnClickListener titleClickListener;

    /**
     * mapBindings collects the layout's views into an array of 16 slots (indexes 0 to 15), so the
     * count must cover the highest slot used, which is 15. The private constructor then casts each
     * slot to its view type.
     */
    public FragmentPreviewVideoBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, null, sViewsWithIds));
    }
    private FragmentPreviewVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass stores the eight views passed in by slot: two ripple image buttons, the
        // seek bar, the player view and four text views.
        super(bindingComponent, root
            , (com.selsanix.artgenerator.utils.widget.BPImageViewRipple) bindings[1]
            , (com.selsanix.artgenerator.utils.widget.BPImageViewRipple) bindings[6]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[12]
            , (com.google.android.exoplayer2.ui.PlayerView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.backButton.setTag(null);
        this.playButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.tvTitle.setTag(null);
        this.layoutControls = (androidx.constraintlayout.widget.ConstraintLayout) bindings[3];
        this.layoutControls.setTag(null);
        this.layoutLoading = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.layoutLoading.setTag(null);
        this.subtitleText.setTag(null);
        this.currentTimeText.setTag(null);
        this.titleText.setTag(null);
        this.totalTimeText.setTag(null);
        // Associates this binding with the root view so that the binding can later be looked up
        // from that view.
        setRootTag(root);
        // listeners
        playClickListener = new OnClickListener(this, 2);
        // The second argument is the sourceId handed back to onAction, so each
        // listener needs a distinct one.
        backClickListener = new OnClickListener(this, 1);
        // The ids map to onAction cases as follows: 1 calls onClickBack, 2 calls onClickPlayPause,
        // 3 calls onClickCloseDownload and 4 calls onClickUseVideo.
        useVideoClickListener = new OnClickListener(this, 4);
        titleClickListener = new OnClickListener(this, 3);
        // Replaces the all-ones initial value of mDirtyFlags with 0x40 and schedules the first
        // binding pass. That pass wires the listeners and reads every model value.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x40 on its own triggers every section of executeBindings, because each section
                // mask includes that bit.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 14 is handled here. Any other id returns false so that the caller knows
        // this binding has no such variable, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (14 == variableId) {
            setViewModel((com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x20 is part of every model section mask, so all five observables are re-read
            // and re-registered against the new model, or cleared when the model is null.
            mDirtyFlags |= 0x20L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot under which executeBindings registered the observable: 0 is
        // isDownloading, 1 progress, 2 isPlaying, 3 duration and 4 currentTime. Only fieldId 0
        // sets a bit and returns true, and any other fieldId leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                if (fieldId == 0) {
                    synchronized(this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeViewModelProgress(fieldId);
            case 2 :
                return onChangeViewModelIsPlaying(fieldId);
            case 3 :
                // Slot 3 holds the duration observable, and bit 0x8 drives totalTimeText.
                return onChangeViewModelSize(fieldId);
            case 4 :
                return onChangeViewModelDuration(fieldId);
        }
        // An unknown slot is ignored and reports that it caused no change.
        return false;
    }
    public final boolean onChangeViewModelProgress(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsPlaying(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelSize(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelDuration(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step. A change that lands while
            // binding runs therefore sets fresh bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsDownloadingGet = false;
        java.lang.String viewModelProgressJavaLangString = null;
        boolean viewModelIsPlayingGet = false;
        // Reading mViewModel once keeps the whole pass on one model, even if setViewModel runs in
        // the meantime.
        com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel viewModel = mViewModel;
        long viewModelDurationLong = 0;
        androidx.databinding.ObservableBoolean viewModelIsDownloading = null;
        int viewModelIsDownloadingViewLayoutActComponentsPreviewControlViewLoadingVISIBLEViewLayoutActComponentsPreviewControlViewGONE = 0;
        int viewModelProgressGet = 0;
        androidx.databinding.ObservableInt viewModelProgress = null;
        androidx.databinding.ObservableBoolean viewModelIsPlaying = null;
        int viewModelIsPlayingDrawableRes = 0;
        androidx.databinding.ObservableLong viewModelDuration = null;
        long viewModelCurrentTimeLong = 0;
        int viewModelIsDownloadingViewLayoutActComponentsPreviewControlViewGONEViewLayoutActComponentsPreviewControlViewVISIBLE = 0;
        androidx.databinding.ObservableLong viewModelCurrentTime = null;
        android.graphics.drawable.Drawable viewModelIsPlayingDrawable = null;

        // 0x7f covers bits 0x1 to 0x40, and when none of them is set no model value is read.
        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x61 combines isDownloading (0x1), model (0x20) and full rebind (0x40). For example,
            // a change to progress alone gives dirtyFlags 0x2, so this block is skipped while the
            // 0x62 block runs.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isDownloading
                        viewModelIsDownloading = viewModel.isDownloading();
                    }
                    // Registers the current isDownloading observable in slot 0 so that its changes
                    // come back as onFieldChange(0, ...). Passing null when there is no model
                    // removes the earlier registration.
                    updateRegistration(0, viewModelIsDownloading);


                    if (viewModelIsDownloading != null) {
                        // read viewModel.isDownloading.get()
                        viewModelIsDownloadingGet = viewModelIsDownloading.get();
                    }
                if((dirtyFlags & 0x61L) != 0) {
                    if(viewModelIsDownloadingGet) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read viewModel.isDownloading ? View.GONE : View.VISIBLE
                    viewModelIsDownloadingViewLayoutActComponentsPreviewControlViewGONEViewLayoutActComponentsPreviewControlViewVISIBLE = ((viewModelIsDownloadingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read viewModel.isDownloading ? View.VISIBLE : View.GONE
                    viewModelIsDownloadingViewLayoutActComponentsPreviewControlViewLoadingVISIBLEViewLayoutActComponentsPreviewControlViewGONE = ((viewModelIsDownloadingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // With no model or no progress observable the value stays 0, which gives "0%", while a
            // progress of 42 gives "42%".
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = viewModel.getProgress();
                    }
                    updateRegistration(1, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.get()
                        viewModelProgressGet = viewModelProgress.get();
                    }


                    // read (viewModel.progress.get()) + ("%")
                    viewModelProgressJavaLangString = String.valueOf(viewModelProgressGet) + "%";
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isPlaying
                        viewModelIsPlaying = viewModel.isPlaying();
                    }
                    // Slot 2 tracks isPlaying, and bit 0x4 together with the model and full-rebind
                    // bits drives the play button icon.
                    updateRegistration(2, viewModelIsPlaying);


                    if (viewModelIsPlaying != null) {
                        // read viewModel.isPlaying.get()
                        viewModelIsPlayingGet = viewModelIsPlaying.get();
                    }
                if((dirtyFlags & 0x64L) != 0) {
                    if(viewModelIsPlayingGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // the play button icon depends on viewModel.isPlaying
                    viewModelIsPlayingDrawableRes = ((viewModelIsPlayingGet) ? (R.drawable.ic_pause) : (R.drawable.ic_play));
                    // Resolves the icon with the play button's own context. A true value shows
                    // ic_pause, and false or a missing model shows ic_play.
                    viewModelIsPlayingDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(playButton.getContext(), viewModelIsPlayingDrawableRes);
            }
            // 0x68 combines duration (0x8) with the model and full-rebind bits. A missing model or
            // observable leaves the value at 0.
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.duration
                        viewModelDuration = viewModel.getDuration();
                    }
                    updateRegistration(3, viewModelDuration);


                    if (viewModelDuration != null) {
                        // read viewModel.duration.get()
                        viewModelDurationLong = viewModelDuration.get();
                    }
            }
            // 0x70 combines currentTime (0x10) with the model and full-rebind bits, and the value
            // is registered in slot 4.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentTime
                        viewModelCurrentTime = viewModel.getCurrentTime();
                    }
                    updateRegistration(4, viewModelCurrentTime);


                    if (viewModelCurrentTime != null) {
                        // read viewModel.currentTime.get()
                        viewModelCurrentTimeLong = viewModelCurrentTime.get();
                    }
            }
        }
        // The listeners and the back button's 24.0F top margin are applied only on a full rebind,
        // since they do not depend on model values.
        if ((dirtyFlags & 0x40L) != 0) {
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setDebouncedClick(backClickListener, this.backButton);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setMarginTop(this.backButton, 24.0F);
            // The play button gets its listener through plain setOnClickListener, while the other
            // three views go through setDebouncedClick.
            this.playButton.setOnClickListener(playClickListener);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setDebouncedClick(titleClickListener, this.tvTitle);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setDebouncedClick(useVideoClickListener, this.subtitleText);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.playButton, viewModelIsPlayingDrawable);
        }
        // Both visibilities come from the same isDownloading value, so the two panels always show
        // opposite states.
        if ((dirtyFlags & 0x61L) != 0) {
            this.layoutControls.setVisibility(viewModelIsDownloadingViewLayoutActComponentsPreviewControlViewGONEViewLayoutActComponentsPreviewControlViewVISIBLE);
            this.layoutLoading.setVisibility(viewModelIsDownloadingViewLayoutActComponentsPreviewControlViewLoadingVISIBLEViewLayoutActComponentsPreviewControlViewGONE);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Current time and total time are both formatted by the same setLoadDuration adapter.
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setLoadDuration(this.currentTimeText, viewModelCurrentTimeLong);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // The progress percentage string is written into titleText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelProgressJavaLangString);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setLoadDuration(this.totalTimeText, viewModelDurationLong);
        }
    }

    @Override
    public final void onAction(int sourceId) {
        // localize variables for thread safety
        com.selsanix.artgenerator.ui.previewvideo.PreviewVideoViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // sourceId selects the model method to call. Each case skips the call when no model is
        // set, so clicks that happen before setViewModel do nothing.
        switch(sourceId) {
            case 3: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickCloseDownload();
                }
                break;
            }
            case 1: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickBack();
                }
                break;
            }
            case 4: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickUseVideo();
                }
                break;
            }
            case 2: {
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onClickPlayPause();
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 isDownloading, 0x2 progress, 0x4 isPlaying, 0x8 duration,
    // 0x10 currentTime, 0x20 viewModel, 0x40 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
