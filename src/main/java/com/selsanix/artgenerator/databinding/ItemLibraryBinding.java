/*
 * Abstract holder for a library item with bindable FileModel and LibraryViewModel fields and no
 * view references; the 0 passed to ViewDataBinding means no observable fields are tracked.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.model.FileModel;
import com.selsanix.artgenerator.ui.library.LibraryViewModel;

public abstract class ItemLibraryBinding extends ViewDataBinding {
    @Bindable
    public FileModel mFileModel;
    @Bindable
    public LibraryViewModel mViewModel;
    public ItemLibraryBinding(Object _bindingComponent, View _root) {
        super(_bindingComponent, _root, 0);
    }
}
