/*
 * Combines a listener-set event with a value validator and a list validator in a single object,
 * and all behaviour depends on the kind given at construction. When dispatched as an event, it
 * calls exactly one listener method, chosen by whether kind is 0. When used as a value check, d
 * treats the input as a String for a few kinds and as an Int for every other kind. When used as a
 * list check, isValid accepts only lists with at least one element.
 */
package validators

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

/** Shared analytics event and value/list validator; the behaviour is picked by [kind]. */
class NonEmptyValidator(@JvmField val kind: Int) : ListenerSet.Event<AnalyticsListener>, ListValidator<Any>, ValueValidator<Any> {

    constructor(time: AnalyticsListener.EventTime, text: String, kind: Int) : this(kind)

    /**
     * Kind 0 calls Z and any other kind calls f0, so one listener method runs per dispatch.
     */
    override fun invoke(changeValue: AnalyticsListener) {
        when (kind) {
            0 -> {
                changeValue.Z()
                return
            }

            else -> {
                changeValue.f0()
                return
            }
        }
    }

    /**
     * Only kinds 2, 3 and 5 cast the value to String and require a length of at least 1. All other
     * kinds, listed or not, cast to Int and accept zero or more. For example, kind 20 accepts 0
     * and rejects -3.
     */
    override fun d(v: Any): Boolean {
        when (kind) {
            20 -> {
                return (v as Int).let { it >= 0 }
            }

            3 -> {
                return (v as String).length >= 1
            }

            23 -> {
                return (v as Int).let { it >= 0 }
            }

            22 -> {
                return (v as Int).let { it >= 0 }
            }

            2 -> {
                return (v as String).length >= 1
            }

            24 -> {
                return (v as Int).let { it >= 0 }
            }

            5 -> {
                return (v as String).length >= 1
            }

            26 -> {
                return (v as Int).let { it >= 0 }
            }

            16 -> {
                return (v as Int).let { it >= 0 }
            }

            25 -> {
                return (v as Int).let { it >= 0 }
            }

            18 -> {
                return (v as Int).let { it >= 0 }
            }

            27 -> {
                return (v as Int).let { it >= 0 }
            }

            28 -> {
                return (v as Int).let { it >= 0 }
            }

            else -> {
                // Unlisted kinds such as 1 or 4 fall through to the same Int check, so passing
                // them a String throws ClassCastException.
                return (v as Int).let { it >= 0 }
            }
        }
    }

    /**
     * The result depends only on size: the list passes when it has at least one element and fails
     * when it is empty.
     */
    override fun isValid(list: List<Any>): Boolean {
        when (kind) {
            10 -> {
                return list.size >= 1
            }

            0 -> {
                return list.size >= 1
            }

            12 -> {
                return list.size >= 1
            }

            9 -> {
                return list.size >= 1
            }

            13 -> {
                return list.size >= 1
            }

            6 -> {
                return list.size >= 1
            }

            7 -> {
                return list.size >= 1
            }

            11 -> {
                return list.size >= 1
            }

            1 -> {
                return list.size >= 1
            }

            8 -> {
                return list.size >= 1
            }

            else -> {
                return list.size >= 1
            }
        }
    }
}
