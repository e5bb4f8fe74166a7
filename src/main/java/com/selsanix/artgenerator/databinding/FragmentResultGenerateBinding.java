/*
 * Declares the binding for a screen with close and send icons, an input card, a prompt field and a
 * results list. It holds those views plus a bindable ResultGenerateViewModel and
 * AdapterResultImage. A concrete subclass passes the views to the constructor and implements
 * setViewModel and setAdapter, and the getters only return the stored fields.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.selsanix.artgenerator.ui.image_ai.adapter.AdapterResultImage;
import com.selsanix.artgenerator.ui.image_ai.result.ResultGenerateViewModel;

public abstract class FragmentResultGenerateBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final AppCompatImageView ivSend;

    @NonNull
    public final CardView cardInput;

    @NonNull
    public final AppCompatEditText etPrompt;

    @NonNull
    public final RecyclerView rvResults;

    /**
     * Written by the subclass's setViewModel, and null until that method is called.
     */
    @Bindable
    public ResultGenerateViewModel mViewModel;

    @Bindable
    public AdapterResultImage mAdapter;

    public FragmentResultGenerateBinding(Object _bindingComponent, View _root
        , AppCompatImageView ivClose, AppCompatImageView ivSend, CardView cardInput
        , AppCompatEditText etPrompt, RecyclerView rvResults
    ) {
        // The third argument tells ViewDataBinding how many observable slots a subclass may
        // register, here two.
        super(_bindingComponent, _root, 2);
        this.ivClose = ivClose;
        this.ivSend = ivSend;
        this.cardInput = cardInput;
        this.etPrompt = etPrompt;
        this.rvResults = rvResults;
    }

    public abstract void setViewModel(@Nullable ResultGenerateViewModel viewModel);

    public abstract void setAdapter(@Nullable AdapterResultImage adapter);

    @Nullable
    public ResultGenerateViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public AdapterResultImage getAdapter() {
        return mAdapter;
    }
}
