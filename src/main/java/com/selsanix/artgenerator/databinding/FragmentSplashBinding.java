/*
 * Declares the binding for a splash screen with five logo images, skip and start texts and a
 * ViewPager2 for slides, plus a bindable SplashViewModel. A concrete subclass passes the views to
 * the constructor and implements setViewModel, while getViewModel returns the stored field.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.selsanix.artgenerator.ui.splash.SplashViewModel;

public abstract class FragmentSplashBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView ivLogo1;

    @NonNull
    public final AppCompatImageView ivLogo2;

    @NonNull
    public final AppCompatImageView ivLogo3;

    @NonNull
    public final AppCompatImageView ivLogo4;

    @NonNull
    public final AppCompatImageView ivLogo5;

    @NonNull
    public final AppCompatTextView tvSkip;

    @NonNull
    public final ViewPager2 pagerSlides;

    @NonNull
    public final AppCompatTextView tvStart;

    /**
     * Set by the subclass's setViewModel, and null until that method is called.
     */
    @Bindable
    public SplashViewModel mViewModel;

    public FragmentSplashBinding(Object _bindingComponent, View _root
        , AppCompatImageView ivLogo1, AppCompatImageView ivLogo2, AppCompatImageView ivLogo3
        , AppCompatImageView ivLogo4, AppCompatImageView ivLogo5, AppCompatTextView tvSkip
        , ViewPager2 pagerSlides, AppCompatTextView tvStart
    ) {
        // Reserves two observable slots in ViewDataBinding for the subclass to register model
        // observables in.
        super(_bindingComponent, _root, 2);
        this.ivLogo1 = ivLogo1;
        this.ivLogo2 = ivLogo2;
        this.ivLogo3 = ivLogo3;
        this.ivLogo4 = ivLogo4;
        this.ivLogo5 = ivLogo5;
        this.tvSkip = tvSkip;
        this.pagerSlides = pagerSlides;
        this.tvStart = tvStart;
    }

    public abstract void setViewModel(@Nullable SplashViewModel viewModel);

    @Nullable
    public SplashViewModel getViewModel() {
        return mViewModel;
    }
}
