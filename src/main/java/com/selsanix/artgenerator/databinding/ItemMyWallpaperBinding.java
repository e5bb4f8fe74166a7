/*
 * Abstract holder for a saved wallpaper item with bindable FileModel and MyWallPaperViewModel
 * fields and no view references; the 0 passed to ViewDataBinding means no observable fields are
 * tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.model.FileModel;
import com.selsanix.artgenerator.ui.mywallpaper.MyWallPaperViewModel;

public abstract class ItemMyWallpaperBinding extends ViewDataBinding {
    @Bindable
    public FileModel mFileModel;
    @Bindable
    public MyWallPaperViewModel mViewModel;
    public ItemMyWallpaperBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
