/*
 * Builds the navigation action from the preview list screen to the premium screen. It packs a
 * single "type" string into the argument Bundle, which defaults to an empty string when none is
 * given.
 */
package com.selsanix.artgenerator.ui.preview

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

internal class PreviewListFragmentDirections private constructor() {
  private data class ActionPreviewListFragmentToPremiumFragment(
    val type: String = ""
  ) : NavDirections {
    override val actionId: Int = R.id.action_previewListFragment_to_premiumFragment

    override val arguments: Bundle
      get() {
        // A new Bundle is built on every read of arguments.
        val result = Bundle()
        result.putString("type", this.type)
        return result
      }
  }

  companion object {
    fun actionPreviewListFragmentToPremiumFragment(type: String = ""): NavDirections =
        ActionPreviewListFragmentToPremiumFragment(type)
  }
}
