/*
 * Binds a download screen to TiktokDownloadViewModel. The progress LiveData is shown as a
 * percentage in tvProgress, and a debounced click on tvLabel sends a ClickCloseDownload event to
 * the model. setViewModel, invalidateAll and LiveData changes set bits in mDirtyFlags and request
 * a rebind. executeBindings then takes and clears the flags under the lock, refreshes the text
 * and, on a full rebind only, attaches the listener.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LiveData;

import com.selsanix.artgenerator.R;
import com.selsanix.artgenerator.generated.callback.OnClickListener;
import com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel;

public class FragmentTiktokDownloadBindingImpl extends FragmentTiktokDownloadBinding implements com.selsanix.artgenerator.generated.callback.OnClickListener.Listener {

    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imgBackground, 3);
        sViewsWithIds.put(R.id.viewTopBar, 4);
        sViewsWithIds.put(R.id.tvHeaderTitle, 5);
    }
    // click listeners
    @Nullable
    public final OnClickListener closeDownloadClickListener;

    public FragmentTiktokDownloadBindingImpl(@NonNull View root, @Nullable DataBindingComponent bindingComponent) {
        // mapBindings fills an array of 6 slots. Slots 3 to 5 come from the layout ids in
        // sViewsWithIds, and slots 0 to 2 are the root, tvProgress and tvLabel.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private FragmentTiktokDownloadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            );
        ((androidx.constraintlayout.widget.ConstraintLayout) bindings[0]).setTag(null);
        this.tvLabel.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        // listeners
        closeDownloadClickListener = new OnClickListener(this, 1);
        // Sets only the full-rebind bit 0x4, which both masks in executeBindings include, so the
        // first pass wires the listener and shows the progress.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Only variable id 14 is accepted, and any other id returns false.
        if (14 == variableId) {
            setViewModel((com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public final void setViewModel(@Nullable com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 marks a new model, which makes the next pass re-read and re-observe that
            // model's progress.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the progress LiveData, is ever registered, so any other slot reports no
        // change. Only fieldId 0 sets bit 0x1.
        if (localFieldId != 0) {
            return false;
        }
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelProgressGetValue = null;
        java.lang.String viewModelProgressGetValueJavaLangString = null;
        LiveData<java.lang.Integer> viewModelProgress = null;
        com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel viewModel = mViewModel;

        // 0x7 matches any of the three bits, so a progress change, a new model or a full rebind
        // each re-read the progress.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.progress
                    viewModelProgress = viewModel.getProgress();
                }
                // Observes the progress LiveData under slot 0 so that value changes arrive as
                // onFieldChange(0, ...). Passing null removes the earlier observer.
                updateLiveDataRegistration(0, viewModelProgress);


                // A value of 37 produces "37%". With no model, no LiveData or a null value, the
                // string concatenation produces "null%".
                if (viewModelProgress != null) {
                    // read viewModel.progress.getValue()
                    viewModelProgressGetValue = viewModelProgress.getValue();
                }


                // read ("" + viewModel.progress.getValue()) + ("%")
                viewModelProgressGetValueJavaLangString = "" + viewModelProgressGetValue + "%";
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listener is attached only on a full rebind, since it does not depend on model
            // values.
            com.selsanix.artgenerator.utils.binding.BindingAdapterKt.setDebouncedClick(closeDownloadClickListener, this.tvLabel);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, viewModelProgressGetValueJavaLangString);
        }
    }

    @Override
    public final void onAction(int sourceId) {
        // localize variables for thread safety
        com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = (viewModel) != (null);
        // sourceId is not checked, because the only listener created is
        // closeDownloadClickListener. Nothing is sent while no model is set.
        if (viewModelJavaLangObjectNull) {
            viewModel.send(TiktokDownloadViewModel.TiktokDownloadEvent.ClickCloseDownload.INSTANCE);
        }
    }
    // dirty flags: 0x1 progress, 0x2 viewModel, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
