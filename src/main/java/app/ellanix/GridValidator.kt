/*
 * Chooses, by the kind given at construction, which check d and isValid apply during DivKit JSON
 * parsing. Ints must be non-negative, kind 16 takes a Double in [0, 1], and strings must be
 * non-empty.
 */
package app.ellanix

import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

// Value and list checks selected by kind
class GridValidator(val kind: Int) : ValueValidator<Any>, ListValidator<Any> {

    /**
     * Unlisted kinds, such as 2 or 99, expect a String, so passing an Int under such a kind throws
     * ClassCastException.
     */
    override fun d(value: Any): Boolean {
        return when (kind) {
            0 -> (value as Int) >= 0
            1 -> (value as Int) >= 0
            6 -> (value as String).length >= 1
            10 -> (value as Int) >= 0
            16 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            19 -> (value as Int) >= 0
            21 -> (value as Int) >= 0
            else -> (value as String).length >= 1
        }
    }

    /**
     * Each branch rejects only the empty list.
     */
    override fun isValid(list: List<Any>): Boolean {
        return when (kind) {
            2 -> list.size >= 1
            3 -> list.size >= 1
            4 -> list.size >= 1
            7 -> list.size >= 1
            8 -> list.size >= 1
            11 -> list.size >= 1
            12 -> list.size >= 1
            13 -> list.size >= 1
            14 -> list.size >= 1
            17 -> list.size >= 1
            22 -> list.size >= 1
            23 -> list.size >= 1
            24 -> list.size >= 1
            25 -> list.size >= 1
            26 -> list.size >= 1
            27 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
