/*
 * Validates single values by the rule that the constructor integer selects: strings must be
 * non-empty, counts must be non-negative, and a few kinds need a value from 1 through 100. The
 * cast in each branch fixes the expected type, so passing a String to a numeric kind throws
 * ClassCastException.
 */
package app.ellanix

import com.yandex.div.json.ValueValidator

// One class serves several validators; `kind` selects which check is applied.
class DivVisibilityValidator(@JvmField val kind: Int) : ValueValidator<Any> {

    /**
     * Unlisted kinds, such as 0, 2 or 30, reach else and get the non-empty string check.
     */
    override fun d(value: Any): Boolean {
        return when (kind) {
            1 -> (value as String).length >= 1
            3 -> (value as Int) >= 0
            5 -> (value as Int) >= 0
            // The same range check is used for kinds 7, 14 and 15: 1 and 100 pass, while 0 and 101
            // fail.
            7 -> {
                val intValue = value as Int
                intValue > 0 && intValue <= 100
            }
            8 -> (value as String).length >= 1
            9 -> (value as String).length >= 1
            10 -> (value as Int) >= 0
            11 -> (value as Int) >= 0
            12 -> (value as Int) >= 0
            13 -> (value as Int) >= 0
            14 -> {
                val intValue = value as Int
                intValue > 0 && intValue <= 100
            }
            15 -> {
                val intValue = value as Int
                intValue > 0 && intValue <= 100
            }
            17 -> (value as String).length >= 1
            18 -> (value as String).length >= 1
            19 -> (value as String).length >= 1
            21 -> (value as String).length >= 1
            22 -> (value as String).length >= 1
            23 -> (value as String).length >= 1
            25 -> (value as String).length >= 1
            26 -> (value as String).length >= 1
            27 -> (value as String).length >= 1
            else -> (value as String).length >= 1
        }
    }
}
