/*
 * Validates values and lists against fixed minimums, and the constructor integer picks the rule
 * for each instance. Value checks cast their input to String or Int, so callers must pass the type
 * the chosen kind expects, or ClassCastException is thrown instead of returning false.
 */
package app.ellanix

import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

// One class serves several validators; `kind` selects which check is applied.
class DivTextValidator(@JvmField val kind: Int) : ListValidator<Any>, ValueValidator<Any> {

    /**
     * Strings need at least one character, kinds 13 and 14 need a positive Int, and the other
     * numeric kinds accept zero; for example, kind 13 rejects 0 while kind 7 accepts it.
     */
    override fun d(value: Any): Boolean {
        return when (kind) {
            5 -> (value as String).length >= 1
            6 -> (value as String).length >= 1
            7 -> (value as Int) >= 0
            8 -> (value as Int) >= 0
            10 -> (value as Int) >= 0
            11 -> (value as Int) >= 0
            13 -> (value as Int) > 0
            14 -> (value as Int) > 0
            15 -> (value as Int) >= 0
            16 -> (value as Int) >= 0
            17 -> (value as Int) >= 0
            18 -> (value as Int) >= 0
            19 -> (value as Int) >= 0
            20 -> (value as Int) >= 0
            22 -> (value as Int) >= 0
            24 -> (value as String).length >= 1
            25 -> (value as Int) >= 0
            26 -> (value as Int) >= 0
            27 -> (value as String).length >= 1
            else -> (value as String).length >= 1
        }
    }

    /**
     * Every branch shares one rule, so an empty list fails for each kind.
     */
    override fun isValid(list: List<Any>): Boolean {
        return when (kind) {
            0 -> list.size >= 1
            1 -> list.size >= 1
            2 -> list.size >= 1
            3 -> list.size >= 1
            4 -> list.size >= 1
            9 -> list.size >= 1
            12 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
