/*
 * Builds navigation directions for two actions that leave the home screen, each pairing an action
 * id with arguments. The private constructor and private data classes mean the companion factories
 * are the only way to get them. Every read of arguments builds a new Bundle from the stored
 * fields.
 */
package com.selsanix.artgenerator.ui.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

class HomeFragmentDirections private constructor() {
    private data class ActionHomeFragmentToPremiumFragment(
        val type: String = ""
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_premiumFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Stored under key "type"; the default is an empty string.
                result.putString("type", this.type)
                return result
            }
    }

    /**
     * For example, actionHomeFragmentToPreviewListFragment(extraPosition = 5) yields extra_type 0
     * and extra_position 5.
     */
    private data class ActionHomeFragmentToPreviewListFragment(
        val extraType: Int = 0,
        val extraPosition: Int = 0
    ) : NavDirections {
        override val actionId: Int = R.id.action_homeFragment_to_previewListFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("extra_type", this.extraType)
                result.putInt("extra_position", this.extraPosition)
                return result
            }
    }

    companion object {
        fun actionHomeFragmentToPremiumFragment(type: String = ""): NavDirections =
            ActionHomeFragmentToPremiumFragment(type)

        /**
         * Generates Java overloads so Java callers can omit trailing defaulted arguments.
         */
        @JvmOverloads
        fun actionHomeFragmentToPreviewListFragment(extraType: Int = 0, extraPosition: Int = 0):
                NavDirections = ActionHomeFragmentToPreviewListFragment(extraType, extraPosition)
    }
}
