/*
 * Implements one listener-set event together with a value validator and a list validator, and
 * every decision in it reads the integer kind fixed at construction. As an event, invoke calls a
 * pair of listener methods chosen by kind and then one more that runs for every kind. As a value
 * check, d casts its input to Int, Double or String according to kind and tests a bound. As a list
 * check, isValid needs at least one element. The object holds no state other than kind.
 */
package validators

import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.util.ListenerSet
import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

/** Shared analytics event and value/list validator; the behaviour is picked by [kind]. */
class BoundsValidator(@JvmField val kind: Int) : ListenerSet.Event<AnalyticsListener>, ValueValidator<Any>, ListValidator<Any> {

    constructor(time: AnalyticsListener.EventTime, format: Format, evaluation: DecoderReuseEvaluation?, kind: Int) : this(kind)

    /**
     * Kind 0 calls d then P on the listener, and any other kind calls b then s.
     */
    override fun invoke(changeValue: AnalyticsListener) {
        when (kind) {
            0 -> {
                changeValue.d()
                changeValue.P()
            }

            else -> {
                changeValue.b()
                changeValue.s()
            }
        }
        // This call sits after the when, so it runs for every kind once the chosen pair has been
        // called.
        changeValue.k()
    }

    /**
     * The cast depends on kind, so a value of the wrong runtime type throws ClassCastException
     * instead of returning false. For example, kind 8 accepts 0 and rejects -1, and kind 2 rejects
     * "" but accepts "a".
     */
    override fun d(v: Any): Boolean {
        when (kind) {
            6 -> {
                // The range is closed at both ends, so 0.0 and 1.0 pass and 1.5 fails. NaN also
                // fails, because every comparison with it is false.
                return (v as Double).let { it >= 0.0 && it <= 1.0 }
            }

            8 -> {
                return (v as Int) >= 0
            }

            12 -> {
                return (v as Double).let { it >= 0.0 && it <= 1.0 }
            }

            2 -> {
                return (v as String).length >= 1
            }

            3 -> {
                return (v as String).length >= 1
            }

            18 -> {
                return (v as Int) >= 0
            }

            25 -> {
                return (v as String).length >= 1
            }

            4 -> {
                return (v as String).length >= 1
            }

            10 -> {
                return (v as Int) >= 0
            }

            20 -> {
                return (v as Int).let { it >= 0 }
            }

            16 -> {
                return (v as Int) >= 0
            }

            19 -> {
                return (v as Int).let { it >= 0 }
            }

            13 -> {
                return (v as Int) >= 0
            }

            22 -> {
                return (v as Int).let { it >= 0 }
            }

            11 -> {
                return (v as Double).let { it >= 0.0 && it <= 1.0 }
            }

            0 -> {
                return (v as Int).let { it >= 0 }
            }

            26 -> {
                return (v as String).length >= 1
            }

            24 -> {
                return (v as Int).let { it >= 0 }
            }

            14 -> {
                return (v as Int) >= 0
            }

            15 -> {
                return (v as Int) >= 0
            }

            23 -> {
                return (v as Int).let { it >= 0 }
            }

            else -> {
                // This branch covers any kind not listed above, such as 1, 5 or 7, and requires a
                // String of at least one character.
                return (v as String).length >= 1
            }
        }
    }

    /**
     * The test depends only on list size, whatever the element types are. An empty list gives
     * false and a one-element list gives true.
     */
    override fun isValid(list: List<Any>): Boolean {
        when (kind) {
            25 -> {
                return list.size >= 1
            }

            26 -> {
                return list.size >= 1
            }

            else -> {
                return list.size >= 1
            }
        }
    }
}
