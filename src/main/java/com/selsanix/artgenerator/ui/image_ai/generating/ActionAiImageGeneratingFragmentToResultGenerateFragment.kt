/*
 * Navigation directions from the generating screen to the result screen, carrying the generated
 * result and the prompt text as two string arguments. Equality, hashing and toString all use both
 * strings, so two directions built from the same values compare equal.
 */
package com.selsanix.artgenerator.ui.image_ai.generating

import android.os.Bundle
import androidx.navigation.NavDirections
import com.selsanix.artgenerator.R

class ActionAiImageGeneratingFragmentToResultGenerateFragment(
    val aiResult: String,
    val textProcess: String
) : NavDirections {
    override val actionId: Int = R.id.action_aiImageGeneratingFragment_to_resultGenerateFragment

    /**
     * A new Bundle is built on every read, under the keys ai_result and text_process; whatever
     * reads these arguments must use the same keys.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            result.putString("ai_result", this.aiResult)
            result.putString("text_process", this.textProcess)
            return result
        }

    public override fun toString(): String {
        return "ActionAiImageGeneratingFragmentToResultGenerateFragment(aiResult=$aiResult, textProcess=$textProcess)"
    }

    /**
     * Combines the two hashes with the usual multiplier of 31, so hashes 1 and 2 give 31 * 1 + 2 =
     * 33.
     */
    public override fun hashCode(): Int {
        var result = this.aiResult.hashCode()
        result = 31 * result + (this.textProcess).hashCode()
        return result
    }

    /**
     * The identity check short-circuits; otherwise both strings must match.
     */
    public override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || other !is ActionAiImageGeneratingFragmentToResultGenerateFragment) {
            return false
        }
        if (this.aiResult != other.aiResult) {
            return false
        }
        if (this.textProcess != other.textProcess) {
            return false
        }
        return true
    }
}
