/*
 * Builds the navigation action from the splash screen to the premium screen, carrying one string
 * argument named "type". The action class is private, so callers get it only through the factory
 * function, typed as NavDirections.
 */
package com.selsanix.artgenerator.ui.splash

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

object SplashFragmentDirections {

  fun actionSplashFragmentToPremiumFragment(type: String = ""): NavDirections = ActionSplashFragmentToPremiumFragment(type)

  private class ActionSplashFragmentToPremiumFragment(

    public val type: String = ""
  ) : NavDirections {
    // Creates a fresh Bundle on every read and stores type under the key "type".
    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putString("type", this.type)
      return result
    }

    public override val actionId: Int get() = R.id.action_splashFragment_to_premiumFragment

    // Two actions are equal when their type strings match; hashCode uses only type, so it agrees
    // with this.
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSplashFragmentToPremiumFragment) return false
      if (this.type != other.type) return false
      return true
    }

    public override fun hashCode(): Int = type.hashCode()

    public override fun toString(): String = "ActionSplashFragmentToPremiumFragment(type=${this.type})"
  }
}
