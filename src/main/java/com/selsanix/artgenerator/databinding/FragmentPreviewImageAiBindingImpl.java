/*
 * Binds the AI image preview layout to a PreviewImageAIViewModel. It loads the image from the
 * model's file path LiveData and toggles two panels from its loading and ready LiveData. It routes
 * eight click callbacks to share, save, wallpaper and panel actions. Setters and LiveData
 * observers set bits in mDirtyFlags and request a rebind. executeBindings then uses masks over
 * those bits to re-read only the affected LiveData and update only the matching views. onAction
 * handles each click by reading the current view model.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel;
import com.selsanix.artgenerator.utils.WallPaperUtils;

/**
 * Implementing the Listener lets each callback return its id, from 1 to 8, to onAction.
 */
public class FragmentPreviewImageAiBindingImpl extends FragmentPreviewImageAiBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The header and close icon are found by resource id and land in slots 13 and 12 of the
        // 14-slot array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.icon_close, 12);
        sViewsWithIds.put(com.selsanix.artgenerator.R.id.header, 13);
    }
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView10;
    @NonNull
    public final androidx.appcompat.widget.LinearLayoutCompat mboundView11;
    @NonNull
    public final androidx.cardview.widget.CardView mboundView3;
    @NonNull
    public final androidx.cardview.widget.CardView mboundView4;
    @NonNull
    public final androidx.cardview.widget.CardView mboundView5;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView6;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView7;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView8;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView mboundView9;
    // listeners
    @Nullable
    public final OnClickListener mCallback12;
    @Nullable
    public final OnClickListener mCallback10;
    @Nullable
    public final OnClickListener mCallback5;
    @Nullable
    public final OnClickListener mCallback3;
    @Nullable
    public final OnClickListener mCallback1;
    @Nullable
    public final OnClickListener mCallback8;
    @Nullable
    public final OnClickListener mCallback6;
    @Nullable
    public final OnClickListener mCallback4;

    public FragmentPreviewImageAiBindingImpl(@NonNull View root, @Nullable androidx.databinding.DataBindingComponent bindingComponent) {
        // Passing null means this layout includes no other layouts.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private FragmentPreviewImageAiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            );
        this.imageView.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatTextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (androidx.cardview.widget.CardView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.cardview.widget.CardView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.cardview.widget.CardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (androidx.appcompat.widget.AppCompatTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (androidx.appcompat.widget.AppCompatTextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // listeners
        mCallback12 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 6);
        mCallback10 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 4);
        mCallback5 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        mCallback1 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 7);
        mCallback8 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 5);
        mCallback6 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 3);
        mCallback4 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 8);
        // This is called after all eight callbacks exist, so the first pass (flag 0x10) attaches
        // every listener.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 appears in every mask executeBindings checks, so assigning it alone
                // forces a complete bind.
                mDirtyFlags = 0x10L;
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
        // With no included bindings, only this object's flags decide whether work is pending.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 13, the view model, is accepted. Other ids return false.
        if (13 == variableId) {
            setViewModel((com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of masks 0x19, 0x1a and 0x1c. Replacing the model therefore re-reads
            // and re-registers all three LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    /**
     * Slot 1 is the loading LiveData. A whole-value change (field id 0) marks bit 0x2.
     */
    public final boolean onChangeViewModelLoading(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    /**
     * Slot 2 is the ready LiveData. A whole-value change marks bit 0x4.
     */
    public final boolean onChangeViewModelReady(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the updateLiveDataRegistration calls: 0 is the file path (bit 0x1), 1
        // is loading and 2 is ready.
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
                return onChangeViewModelLoading(fieldId);
            case 2 :
                return onChangeViewModelReady(fieldId);
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshot and cleared atomically. Changes during the bind queue a new pass
        // rather than vanishing.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFilePathLiveDataGetValue = null;
        java.lang.Boolean viewModelReadyGetValue = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        com.selsanix.artgenerator.ui.image_ai.preview.PreviewImageAIViewModel viewModel = mViewModel;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        LiveData<java.lang.Boolean> viewModelReady = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelReadyGetValue = false;
        int viewModelLoadingViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        LiveData<java.lang.String> viewModelFilePathLiveData = null;
        int viewModelReadyViewVISIBLEViewGONE = 0;

        // 0x1f is the union of all five flags, so the reading block runs whenever anything is
        // dirty.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is 0x10, 0x8 and 0x1. For example, a pure loading change (0x2) gives 0x2 & 0x19
            // = 0, so the image is not reloaded.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.filePathLiveData
                    viewModelFilePathLiveData = (viewModel != null) ? viewModel.getFilePathLiveData() : null;
                    // This re-targets slot 0 at the current model's path LiveData. With no model,
                    // null is registered there.
                    updateLiveDataRegistration(0, viewModelFilePathLiveData);


                    if (viewModelFilePathLiveData != null) {
                        // read viewModel.filePathLiveData.getValue()
                        viewModelFilePathLiveDataGetValue = viewModelFilePathLiveData.getValue();
                    }
            }
            // 0x1a is 0x10, 0x8 and 0x2. Only a loading change, a new model or a full rebind
            // re-reads loading.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.loading
                    viewModelLoading = (viewModel != null) ? viewModel.getLoading() : null;
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if((dirtyFlags & 0x1aL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()) ? View.VISIBLE : View.GONE
                    viewModelLoadingViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue) ? (View.VISIBLE) : (View.GONE));
            }
            // 0x1c is 0x10, 0x8 and 0x4. This block handles the ready LiveData in the same way as
            // loading.
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.ready
                    viewModelReady = (viewModel != null) ? viewModel.getReady() : null;
                    // Slot 2 observes ready. The clicks in onAction post to this LiveData, which
                    // brings the result back here.
                    updateLiveDataRegistration(2, viewModelReady);


                    if (viewModelReady != null) {
                        // read viewModel.ready.getValue()
                        viewModelReadyGetValue = viewModelReady.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ready.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelReadyGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelReadyGetValue);
                if((dirtyFlags & 0x1cL) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelReadyGetValue) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.ready.getValue()) ? View.VISIBLE : View.GONE
                    viewModelReadyViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelReadyGetValue) ? (View.VISIBLE) : (View.GONE));
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // The path can be null when there is no model or no value yet. loadImage receives it
            // unchanged.
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.loadImage(this.imageView, viewModelFilePathLiveDataGetValue);
        }
        // Listeners are attached only on a full rebind, since the callback objects never change.
        if ((dirtyFlags & 0x10L) != 0) {

            // mboundView1 gets id 1, mboundView3 id 2, mboundView4 id 3, mboundView5 id 4,
            // mboundView7 id 5, mboundView8 id 6, mboundView9 id 7 and mboundView10 id 8.
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback3, this.mboundView1);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback4, this.mboundView10);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback5, this.mboundView3);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback6, this.mboundView4);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback10, this.mboundView5);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback8, this.mboundView7);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback12, this.mboundView8);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(this.mCallback1, this.mboundView9);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // mboundView11 is visible only while loading is true.
            this.mboundView11.setVisibility(viewModelLoadingViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // mboundView6 is visible only while ready is true.
            this.mboundView6.setVisibility(viewModelReadyViewVISIBLEViewGONE);
        }
    }
    // Dispatches the clicks of the bound views to the view model.
    @Override
    public final void onAction(int sourceId) {
        // Ids 3 and 8 only toggle ready. Ids 5 to 7 hide the panel and then set the wallpaper
        // target, 1 handles the background and 2 and 4 send share or save events.
        switch(sourceId) {
            case 1: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClickBackground();
                }
                break;
            }
            case 2: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Share and save go through send as screen events instead of direct method
                    // calls.
                    viewModel.send(PreviewImageAIViewModel.ScreenEvent.ClickShare.INSTANCE);
                }
                break;
            }
            case 3: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // postValue delivers on the main thread later. The panel therefore appears on
                    // a following rebind, triggered through slot 2, not during this click.
                    viewModel.getReady().postValue(Boolean.TRUE);
                }
                break;
            }
            case 4: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.send(PreviewImageAIViewModel.ScreenEvent.ClickSave.INSTANCE);
                }
                break;
            }
            case 5: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // Each wallpaper choice posts false to ready first, which hides the option
                    // panel, and then passes its key to setWallpaper.
                    viewModel.getReady().postValue(Boolean.FALSE);
                    viewModel.setWallpaper(WallPaperUtils.Key.SET_AS_LOCK);
                }
                break;
            }
            case 6: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.getReady().postValue(Boolean.FALSE);
                    viewModel.setWallpaper(WallPaperUtils.Key.SET_AS_HOME);
                }
                break;
            }
            case 7: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.getReady().postValue(Boolean.FALSE);
                    viewModel.setWallpaper(WallPaperUtils.Key.SET_BOTH);
                }
                break;
            }
            case 8: {
                PreviewImageAIViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    // This choice only hides the panel and does not set a wallpaper.
                    viewModel.getReady().postValue(Boolean.FALSE);
                }
                break;
            }
            // Unknown ids are ignored.
            default:
                break;
        }
    }
    // dirty flags: 0x1 viewModel.filePathLiveData, 0x2 viewModel.loading, 0x4 viewModel.ready, 0x8 viewModel, 0x10 rebind everything
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
