/*
 * Declares the binding for a download screen with a label and a progress text, plus a bindable
 * TiktokDownloadViewModel that a subclass sets through setViewModel.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.download.TiktokDownloadViewModel;

public abstract class FragmentTiktokDownloadBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatTextView tvLabel;

    @NonNull
    public final AppCompatTextView tvProgress;

    @Bindable
    public TiktokDownloadViewModel mViewModel;

    public FragmentTiktokDownloadBinding(Object _bindingComponent, View _root
        , AppCompatTextView tvLabel, AppCompatTextView tvProgress
    ) {
        // Reserves one observable slot, which FragmentTiktokDownloadBindingImpl uses for the
        // progress LiveData.
        super(_bindingComponent, _root, 1);
        this.tvLabel = tvLabel;
        this.tvProgress = tvProgress;
    }

    public abstract void setViewModel(@Nullable TiktokDownloadViewModel viewModel);

    @Nullable
    public TiktokDownloadViewModel getViewModel() {
        return mViewModel;
    }
}
