/*
 * Abstract holder for a wallpaper grid item: it keeps a FrameLayout from the carbon.widget
 * package, not the platform one, plus bindable wallpaper, selected state and
 * ListWallPaperViewModel fields.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import carbon.widget.FrameLayout;

import com.selsanix.artgenerator.data.api.response.ItemWallpaper;
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperViewModel;

public abstract class ItemListWallpaperAllBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout frameLayout;
    @Bindable
    public ItemWallpaper mWallpaper;
    /**
     * Boxed Boolean, so it can be null as well as true or false.
     */
    @Bindable
    public Boolean mSelected;
    @Bindable
    public ListWallPaperViewModel mViewModel;
    public ItemListWallpaperAllBinding(Object _bindingComponent, View _root
        , FrameLayout frameLayout) {
        super(_bindingComponent, _root, 0);
        this.frameLayout = frameLayout;
    }
}
