/*
 * Builds the navigation actions that leave the result screen, each carrying one string argument.
 * Callers get a plain NavDirections from the companion factories, while the concrete data classes
 * stay private. Each action pairs a fixed action id with a Bundle holding its argument.
 */
package com.selsanix.artgenerator.ui.image_ai.result

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

class ResultGenerateFragmentDirections private constructor() {
  private data class ActionResultGenerateFragmentToPremiumFragment(
    public val type: String = ""
  ) : NavDirections {
    /**
     * The action id must match an action declared for this destination in the navigation graph.
     */
    public override val actionId: Int = R.id.action_resultGenerateFragment_to_premiumFragment

    /**
     * The getter builds a new Bundle on each access, storing the type under the "type" key.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get()  {
        val result =  Bundle().apply {
          putString("type", this@ActionResultGenerateFragmentToPremiumFragment.type)
        }
        return result
      }
  }

  private data class ActionResultGenerateFragmentToAiImageGeneratingFragment(
    public val textProcess: String = ""
  ) : NavDirections {
    public override val actionId: Int = R.id.action_resultGenerateFragment_to_ai_image_generating_fragment

    /**
     * The prompt goes under "text_process", the key the generating screen reads for its argument.
     */
    public override val arguments: Bundle
      @SuppressLint("RestrictedApi")
      get()  {
        val result =  Bundle().apply {
          putString("text_process", this@ActionResultGenerateFragmentToAiImageGeneratingFragment.textProcess)
        }
        return result
      }
  }

  public companion object {
    /**
     * The factories are the only way to create these actions, since the data classes are private.
     */
    public fun actionResultGenerateFragmentToPremiumFragment(type: String): NavDirections =
        ActionResultGenerateFragmentToPremiumFragment(type)

    public fun actionResultGenerateFragmentToAiImageGeneratingFragment(textProcess: String):
        NavDirections = ActionResultGenerateFragmentToAiImageGeneratingFragment(textProcess)
  }
}
