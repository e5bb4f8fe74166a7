/*
 * Holds the home screen's views as final fields set once in the constructor, and the HomeViewModel
 * variable that the layout's expressions read. The only logic in the class is passing the root
 * view and the observable count to ViewDataBinding.
 */
package com.selsanix.artgenerator.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.selsanix.artgenerator.ui.home.HomeViewModel;
import com.selsanix.artgenerator.utils.widget.SwipeLockableViewPager;

/**
 * Home activity with its banner, the three bottom tabs and their labels, the pager and the
 * HomeViewModel variable.
 */
public abstract class ActivityHomeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bannerLayout;

  @NonNull
  public final LinearLayoutCompat layoutOne;

  @NonNull
  public final LinearLayoutCompat layoutThree;

  @NonNull
  public final LinearLayoutCompat layoutTwo;

  @NonNull
  public final AppCompatTextView textFive;

  @NonNull
  public final AppCompatTextView textFour;

  @NonNull
  public final AppCompatTextView textOne;

  @NonNull
  public final AppCompatTextView textSix;

  @NonNull
  public final AppCompatTextView textThree;

  @NonNull
  public final AppCompatTextView textTwo;

  @NonNull
  public final SwipeLockableViewPager viewPager;

  @Bindable
  protected HomeViewModel mViewModel;

  /**
   * The text views arrive in alphabetical order of their names (Five, Four, One, Six, Three, Two),
   * not in tab order. Every one of them has the same type, so swapping two arguments would still
   * compile and attach the wrong label.
   */
  public ActivityHomeBinding(Object _bindingComponent, View _root, LinearLayout bannerLayout,
      LinearLayoutCompat layoutOne, LinearLayoutCompat layoutThree, LinearLayoutCompat layoutTwo,
      AppCompatTextView textFive, AppCompatTextView textFour, AppCompatTextView textOne,
      AppCompatTextView textSix, AppCompatTextView textThree, AppCompatTextView textTwo,
      SwipeLockableViewPager viewPager) {
    // Five observable slots: showBanner, showHint (twice), bottomState and showPanel.
    super(_bindingComponent, _root, 5);
    this.bannerLayout = bannerLayout;
    this.layoutOne = layoutOne;
    this.layoutThree = layoutThree;
    this.layoutTwo = layoutTwo;
    this.textFive = textFive;
    this.textFour = textFour;
    this.textOne = textOne;
    this.textSix = textSix;
    this.textThree = textThree;
    this.textTwo = textTwo;
    this.viewPager = viewPager;
  }
}
