/*
 * Builds the navigation directions from the image AI screen to the premium screen; the type
 * string, empty by default, goes under the "type" key.
 */
package com.selsanix.artgenerator.ui.image_ai

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

data class ActionImageAIFragmentToPremiumFragment(
    val type: String = ""
) : NavDirections {
    override val actionId = R.id.action_imageAIFragment_to_premiumFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("type", this.type)
            return result
        }
}
