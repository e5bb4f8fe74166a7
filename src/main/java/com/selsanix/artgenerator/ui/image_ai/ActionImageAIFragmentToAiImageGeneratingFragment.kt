/*
 * Builds the navigation directions from the image AI screen to the generating screen, and passes
 * the prompt text under the "text_process" key.
 */
package com.selsanix.artgenerator.ui.image_ai

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

data class ActionImageAIFragmentToAiImageGeneratingFragment(
    val textProcess: String = ""
) : NavDirections {
    override val actionId = R.id.action_imageAIFragment_to_aiImageGeneratingFragment

    /**
     * Each read builds a new Bundle from textProcess.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("text_process", this.textProcess)
            return result
        }
}
