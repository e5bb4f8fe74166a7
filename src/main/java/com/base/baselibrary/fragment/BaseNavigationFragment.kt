package com.base.baselibrary.fragment

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.databinding.ViewDataBinding
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.base.baselibrary.activity.BaseActivity
import com.selsanix.artgenerator.ui.wallpaper.list.ListWallPaperFragment

/**
 * Base class for fragments that handle navigation using the Navigation Architecture Component.
 *
 * @param BD The type of the binding variable, which should be a subclass of ViewDataBinding.
 * @param A The type of the Activity associated with the Fragment, which should be a subclass of BaseActivity.
 */
abstract class BaseNavigationFragment<BD : ViewDataBinding, A : BaseActivity<*>> : BaseFragment<BD, A>() {
  
  /**
   * Override for handling back button press actions. By default, it calls [navigateBack].
   * Subclasses can override this method to customize the behavior of the back button.
   */
  open fun handleBackPress() {
    navigateBack()
  }
  
  /**
   * Called when the associated activity is created. It sets up the back press handling
   * for the fragment using an [OnBackPressedCallback].
   *
   * @param savedInstanceState The saved instance state bundle.
   */
  final override fun onActivityCreated(savedInstanceState: Bundle?) {
    // ListWallPaperFragment registers no callback, so back presses there fall through to the
    // dispatcher's other callbacks or the activity.
    if (this !is ListWallPaperFragment) {
      // Tied to viewLifecycleOwner, which exists by now because onCreateView has run. The callback
      // is removed with the view, so a recreated view registers exactly one again. While it is
      // enabled, back presses go to handleBackPress instead of the activity.
      requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
          handleBackPress()
        }
      })
    }
    super.onActivityCreated(savedInstanceState)
  }
  
  /**
   * Navigates from a specific destination to another.
   *
   * @param desId The ID of the destination from which the navigation should start.
   * @param directions The navigation directions to navigate to.
   */
  fun navigateFromDestination(desId: Int, directions: NavDirections) {
    // Navigation happens only from desId. A repeated trigger after the first navigation is ignored
    // instead of running directions from the wrong destination.
    if (findNavController().currentDestination?.id == desId) {
      findNavController().navigate(directions)
    }
  }
  
  /**
   * Navigates back to the previous destination in the navigation stack.
   */
  fun navigateBack() {
    findNavController().navigateUp()
  }
  
  companion object {
    /**
     * Navigates to a destination.
     *
     * @param id The ID of the destination to navigate to.
     */
    fun BaseNavigationFragment<*, *>.navigateTo(id: Int) {
      // Navigates from whatever destination is current, without the destination check made by
      // navigateFromDestination.
      javaClass.let {
        findNavController().navigate(id)
      }
    }
  }
}
