/*
 * Binds GeneratingViewModel to the generating screen. setViewModel stores the model, sets flag 0x8
 * and requests a rebind. executeBindings then reads the model's status text, hint text and
 * progress LiveData, observes them in slots 0, 1 and 2, and writes their values into statusView,
 * titleView, progressBar and percentView. When one LiveData changes, onFieldChange sets that
 * slot's flag, so the next pass refreshes only the views it feeds. A tap on cancelButton reaches
 * onAction through mCallback7, which sends ClickCancel to the model.
 */
package com.selsanix.artgenerator.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.selsanix.artgenerator.BR;
import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.ui.image_ai.generating.GeneratingViewModel;

public class FragmentAiImageGeneratingBindingImpl extends FragmentAiImageGeneratingBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // Slots 6 and 7 hold views with no bound expressions; the unlisted slots 0 to 5 are the
        // root, statusView (1), titleView (2), percentView (3), progressBar (4) and cancelButton
        // (5).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 6);
        sViewsWithIds.put(R.id.relativeLayout_6, 7);
    }
    /**
     * Click listener built in the constructor with source id 1; executeBindings attaches it to
     * cancelButton, and a tap calls onAction.
     */
    @Nullable
    public final com.selsanix.artgenerator.generated.callback.OnClickListener mCallback7;

    public FragmentAiImageGeneratingBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }
    private FragmentAiImageGeneratingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the base constructor's parameter order, not slot order: cancelButton is
        // slot 5 but the first argument.
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        AppCompatImageView cardImage = (AppCompatImageView) bindings[6];
        RelativeLayout relativeLayout = (RelativeLayout) bindings[7];
        this.cancelButton.setTag(null);
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.progressBar.setTag(null);
        this.titleView.setTag(null);
        this.percentView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback7 = new com.selsanix.artgenerator.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every mask tested in executeBindings, so after invalidateAll the
                // next pass reads all three LiveData and also reruns the one-time click and margin
                // setup.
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
        return false;
    }
    @Override
    public final boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 13 is the id setViewModel reports through notifyPropertyChanged. Any other id returns
        // false to signal that it was not handled, and a non-null value that is not a
        // GeneratingViewModel fails the cast with ClassCastException.
        if (13 == variableId) {
            setViewModel((com.selsanix.artgenerator.ui.image_ai.generating.GeneratingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selsanix.artgenerator.ui.image_ai.generating.GeneratingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is in the masks 0x19, 0x1a and 0x1c, so a new model makes the next pass re-read
            // all three LiveData and move the observers to them.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for status text, 1 for
        // hint text, 2 for progress; any other slot returns false.
        switch (localFieldId) {
            case 0 :
                // Only a whole-object change (BR._all) marks the slot dirty; returning true tells
                // ViewDataBinding to request a rebind.
                if (fieldId == BR._all) {
                    synchronized(this) {
                            mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
                return false;
            case 1 :
                return onChangeViewModelHintText(fieldId);
            case 2 :
                return onChangeViewModelProgress(fieldId);
        }
        return false;
    }
    /**
     * Sets 0x2, which only the masks 0x1f and 0x1a contain, so the next pass refreshes titleView
     * alone.
     */
    public final boolean onChangeViewModelHintText(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x4, so the next pass refreshes only progressBar and percentView.
     */
    public final boolean onChangeViewModelProgress(int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        LiveData<java.lang.String> viewModelMessage = null;
        java.lang.String viewModelHintTextGetValue = null;
        java.lang.String viewModelMessageGetValue = null;
        LiveData<java.lang.String> viewModelHintText = null;
        LiveData<java.lang.Integer> viewModelProgress = null;
        int viewModelProgressProgressInt = 0;
        java.lang.String viewModelProgressStringPercentViewAndroidStringPercentViewProgressIntC = null;
        java.lang.String viewModelProgressJavaLangStringProgressInt = null;
        java.lang.Integer viewModelProgressProgressGetValue1 = null;

        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 = 0x10 | 0x8 | 0x1: a full invalidate, a new model or a status-text change.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (mViewModel != null) {
                        // read viewModel.statusText
                        viewModelMessage = mViewModel.getStatusText();
                    }
                    // Moves observer slot 0 to the current LiveData; passing null, as when there
                    // is no model, drops the previous observer.
                    updateLiveDataRegistration(0, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.getValue()
                        viewModelMessageGetValue = viewModelMessage.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {



                    if (mViewModel != null) {
                        // read viewModel.hintText
                        viewModelHintText = mViewModel.getHintText();
                    }
                    updateLiveDataRegistration(1, viewModelHintText);


                    if (viewModelHintText != null) {
                        // read viewModel.hintText.getValue()
                        viewModelHintTextGetValue = viewModelHintText.getValue();
                    }
            }
            // 0x1c = 0x10 | 0x8 | 0x4. For a progress value of 42, the bar is set to 42 and
            // percentView reads 42%; safeUnbox turns a null value into 0 for the bar.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (mViewModel != null) {
                        // read viewModel.progress
                        viewModelProgress = mViewModel.getProgress();
                    }
                    updateLiveDataRegistration(2, viewModelProgress);


                    if (viewModelProgress != null) {
                        // read viewModel.progress.getValue()
                        viewModelProgressProgressGetValue1 = viewModelProgress.getValue();
                    }


                    // read ("") + (viewModel.progress.getValue())
                    viewModelProgressJavaLangStringProgressInt = ("") + (viewModelProgressProgressGetValue1);


                    // read safeUnbox(viewModel.progress.getValue())
                    viewModelProgressProgressInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressProgressGetValue1);
                    // read (("") + (viewModel.progress.getValue())) + ("%")
                    viewModelProgressStringPercentViewAndroidStringPercentViewProgressIntC = (viewModelProgressJavaLangStringProgressInt) + ("%");
            }
        }
        // Only invalidateAll sets 0x10, so the click listener and bottom margin are applied on the
        // first pass and after later invalidations, never on model or LiveData changes alone.
        if ((dirtyFlags & 0x10L) != 0) {

            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setOnClick(mCallback7, this.cancelButton);
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setMarginBottomWithFullScreen(this.cancelButton, this.cancelButton.getResources().getDimension(R.dimen.generating_cancel_margin_bottom));
        }
        // Same mask as the block that computed these values, so the views are written only on
        // passes that computed them.
        if ((dirtyFlags & 0x1cL) != 0) {

            this.progressBar.setProgress(viewModelProgressProgressInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.percentView, viewModelProgressStringPercentViewAndroidStringPercentViewProgressIntC);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelHintTextGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusView, viewModelMessageGetValue);
        }
    }
    // callback impls
    @Override
    public final void onAction(int sourceId) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        GeneratingViewModel viewModel = mViewModel;



        // mViewModel is read once into a local, so the null check and the send use the same model
        // even if setViewModel runs meanwhile; with no model the tap does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // sourceId is not checked because mCallback7 is the only callback in this class.
            viewModel.send(GeneratingViewModel.GenerateEvent.ClickCancel.INSTANCE);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel.hintText
        flag 2 (0x4L): viewModel.progress
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
