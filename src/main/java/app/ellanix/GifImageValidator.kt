/*
 * Holds DivKit JSON value and list checks, with the check chosen by the kind given at
 * construction. d casts the value to the type its kind expects and tests a bound; isValid only
 * requires a non-empty list.
 */
package app.ellanix

import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

// Value and list checks selected by kind
class GifImageValidator(val kind: Int) : ValueValidator<Any>, ListValidator<Any> {

    /**
     * A value of the wrong type for its kind throws ClassCastException instead of returning false;
     * unlisted kinds, such as 0, fall to the Double branch.
     */
    override fun d(value: Any): Boolean {
        return when (kind) {
            1 -> (value as Int) >= 0
            5 -> (value as String).length >= 1
            9 -> (value as String).length >= 1
            10 -> (value as String).length >= 1
            13 -> (value as String).length >= 1
            14 -> (value as String).length >= 1
            15 -> (value as Int) >= 0
            16 -> (value as Int) >= 0
            // The bounds are inclusive: kind 26 accepts 0.0 and 1.0 but rejects 1.01 and -0.5.
            26 -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
            else -> {
                val doubleValue = value as Double
                doubleValue >= 0.0 && doubleValue <= 1.0
            }
        }
    }

    /**
     * Every kind, listed or not, returns false only for an empty list.
     */
    override fun isValid(list: List<Any>): Boolean {
        return when (kind) {
            2 -> list.size >= 1
            3 -> list.size >= 1
            6 -> list.size >= 1
            7 -> list.size >= 1
            8 -> list.size >= 1
            11 -> list.size >= 1
            12 -> list.size >= 1
            17 -> list.size >= 1
            18 -> list.size >= 1
            19 -> list.size >= 1
            20 -> list.size >= 1
            21 -> list.size >= 1
            22 -> list.size >= 1
            23 -> list.size >= 1
            24 -> list.size >= 1
            25 -> list.size >= 1
            28 -> list.size >= 1
            else -> list.size >= 1
        }
    }
}
