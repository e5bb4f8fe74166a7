/*
 * Common fragment base that fixes BaseNavigationFragment's host type to MainActivity and leaves
 * only the data-binding type open.
 */
package com.selsanix.artgenerator.ui.base;

import androidx.databinding.ViewDataBinding;

import com.base.baselibrary.fragment.BaseNavigationFragment;
import com.selsanix.artgenerator.ui.MainActivity;

abstract public class BaseMainFragment<BD extends ViewDataBinding> extends BaseNavigationFragment<BD, MainActivity> {
}
