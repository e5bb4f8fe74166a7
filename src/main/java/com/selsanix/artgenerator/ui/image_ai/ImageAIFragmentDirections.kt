/*
 * Companion factories build the NavDirections that leave the AI image screen: to the generating
 * screen with textProcess, or to the premium screen with type.
 */
package com.selsanix.artgenerator.ui.image_ai

import androidx.navigation.NavDirections

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class ImageAIFragmentDirections private constructor() {
    companion object {
        fun actionImageAIFragmentToAiImageGeneratingFragment(textProcess: String = ""): NavDirections =
            ActionImageAIFragmentToAiImageGeneratingFragment(textProcess)

        fun actionImageAIFragmentToPremiumFragment(type: String = ""): NavDirections =
            ActionImageAIFragmentToPremiumFragment(type)
    }
}
