/*
 * Acts as a listener-set event, a value validator and a list validator at once, with kind deciding
 * the path through each. Dispatching the event calls a single listener method, which is a when
 * kind is 0 and W otherwise. The value check d casts its input by kind: to Double for a closed 0
 * to 1 range, to String for a non-empty test, or to Int for a non-negative test. The list check
 * isValid needs at least one element.
 */
package validators

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

/** Shared analytics event and value/list validator; the behaviour is picked by [kind]. */
class RangeValidator(@JvmField val kind: Int) : ListenerSet.Event<AnalyticsListener>, ListValidator<Any>, ValueValidator<Any> {

    constructor(time: AnalyticsListener.EventTime, flag: Boolean, state: Int, kind: Int) : this(kind)

    /**
     * Each dispatch reaches exactly one listener call.
     */
    override fun invoke(changeValue: AnalyticsListener) {
        when (kind) {
            0 -> {
                changeValue.a()
                return
            }

            else -> {
                changeValue.W()
                return
            }
        }
    }

    /**
     * Kinds 3, 12 and 23 expect a Double and kind 9 expects a String. Every other kind expects an
     * Int, and a value of any other type throws ClassCastException.
     */
    override fun d(v: Any): Boolean {
        when (kind) {
            6 -> {
                return (v as Int).let { it >= 0 }
            }

            9 -> {
                return (v as String).length >= 1
            }

            12 -> {
                // The bounds are inclusive, so 0.0 and 1.0 pass, -0.1 fails, and NaN fails because
                // its comparisons are false.
                return (v as Double).let { it >= 0.0 && it <= 1.0 }
            }

            15 -> {
                return (v as Int) >= 0
            }

            16 -> {
                return (v as Int) >= 0
            }

            3 -> {
                return (v as Double).let { it >= 0.0 && it <= 1.0 }
            }

            28 -> {
                return (v as Int) >= 0
            }

            23 -> {
                return (v as Double).let { it >= 0.0 && it <= 1.0 }
            }

            else -> {
                // Kinds without their own branch, such as 0 or 1, use this Int check: 0 passes and
                // -1 fails.
                return (v as Int) >= 0
            }
        }
    }

    /**
     * The outcome depends only on size: an empty list gives false and any non-empty list gives
     * true.
     */
    override fun isValid(list: List<Any>): Boolean {
        when (kind) {
            10 -> {
                return list.size >= 1
            }

            0 -> {
                return list.size >= 1
            }

            4 -> {
                return list.size >= 1
            }

            2 -> {
                return list.size >= 1
            }

            17 -> {
                return list.size >= 1
            }

            18 -> {
                return list.size >= 1
            }

            22 -> {
                return list.size >= 1
            }

            21 -> {
                return list.size >= 1
            }

            7 -> {
                return list.size >= 1
            }

            13 -> {
                return list.size >= 1
            }

            1 -> {
                return list.size >= 1
            }

            26 -> {
                return list.size >= 1
            }

            25 -> {
                return list.size >= 1
            }

            14 -> {
                return list.size >= 1
            }

            24 -> {
                return list.size >= 1
            }

            20 -> {
                return list.size >= 1
            }

            19 -> {
                return list.size >= 1
            }

            else -> {
                return list.size >= 1
            }
        }
    }
}
