/*
 * A single class implements several unrelated callback interfaces, and each method chooses its
 * behaviour from the integer mode c, which is fixed at construction. The object holds no other
 * state, so any instance can be shared and called in any order. Some methods ignore c entirely,
 * and every branch casts its argument to the type it expects. For media extractors,
 * createExtractors maps mode codes to extractor arrays, while the URI overload always forwards to
 * b0_2.a with this instance.
 */
package carbon.widget

import android.net.Uri
import android.os.Bundle
import carbon.behavior.Behavior
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.IntFunction
import com.applovin.exoplayer2.d.c0
import com.applovin.exoplayer2.e.b0_2
import com.applovin.exoplayer2.e.h_2
import com.applovin.exoplayer2.e.i.ac
import com.applovin.exoplayer2.e.i.w_2
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.util.ListenerSet
import com.yandex.div.json.ValueValidator
import com.yandex.div2.BoolVariableTemplate
import com.yandex.div2.ColorVariableTemplate
import com.yandex.div2.DivAbsoluteEdgeInsets
import com.yandex.div2.DivAbsoluteEdgeInsetsTemplate
import com.yandex.div2.DivAccessibility
import com.yandex.div2.DivAccessibilityTemplate

/**
 * Shared implementation of several callback interfaces; [c] selects the behaviour.
 */
class q(@JvmField val c: Int) : Consumer<Any>, IntFunction<Any>,
    com.applovin.exoplayer2.l.p_2.b_2<Any>, com.applovin.exoplayer2.g_2.a_2<com.applovin.exoplayer2.g_2>,
    com.applovin.exoplayer2.l.h<Any>, com.applovin.exoplayer2.d.h.a_2,
    com.applovin.exoplayer2.e.l, com.applovin.exoplayer2.g.e.g_2.a_2,
    ListenerSet.Event<Any>,
    ValueValidator<Any> {

    // The event time and exception are not kept; only the mode is stored.
    constructor(time: AnalyticsListener.EventTime, exception: Exception, c: Int) : this(c)

    /**
     * All three branches make the same call, passing this along with uri and map, so the mode
     * never changes what this overload returns.
     */
    override fun a(uri: Uri, map: Map<String, List<String>>): Array<h_2> {
        return when (c) {
            11, 12, 13, 14, 15, 17, 18, 19, 20, 21, 22, 23, 24 -> b0_2.a(this, uri, map)
            25 -> b0_2.a(this, uri, map)
            else -> b0_2.a(this, uri, map)
        }
    }

    /**
     * Modes 0, 1 and 2 each pick one listener callback, and every other value, including
     * negatives, calls M(); an argument that is not an AnalyticsListener throws
     * ClassCastException.
     */
    override fun invoke(behavior: Any) {
        when (c) {
            0 -> (behavior as AnalyticsListener).a0()
            1 -> (behavior as AnalyticsListener).S()
            2 -> (behavior as AnalyticsListener).v()
            else -> (behavior as AnalyticsListener).M()
        }
    }

    /**
     * Ignores c and returns a new array of i null TabLayout.Item slots, so apply(3) gives three
     * nulls; a negative i throws NegativeArraySizeException.
     */
    override fun apply(i: Int): Any {
        TabLayout.s
        return arrayOfNulls<TabLayout.Item>(i)
    }

    /**
     * Modes 0 and 1 only cast and read javaClass, so their sole effect is a ClassCastException for
     * a non-Behavior argument; mode 7 calls b(), 8 calls c(), and all others call a().
     */
    override fun accept(behavior: Any) {
        when (c) {
            0 -> { (behavior as Behavior<*>).javaClass
                return
            }
            1 -> { (behavior as Behavior<*>).javaClass
                return
            }
            7 -> (behavior as com.applovin.exoplayer2.d.g_2.a_2).b()
            8 -> (behavior as com.applovin.exoplayer2.d.g_2.a_2).c()
            else -> (behavior as com.applovin.exoplayer2.d.g_2.a_2).a()
        }
    }

    /**
     * Ignores c and hands the cast player and flags straight to the static helper.
     */
    override fun invoke(player: Any, flags: com.applovin.exoplayer2.l.m) {
        com.applovin.exoplayer2.a.a_2.i0(player as com.applovin.exoplayer2.a.b_2, flags)
    }

    /**
     * Ignores c; every mode releases through the same static call.
     */
    override fun release() {
        c0.a()
    }

    /**
     * Maps each listed code to one extractor factory, so c = 21 yields ac.e(); code 16 is not
     * listed here and, like any unlisted code, gets b0_2.b().
     */
    override fun createExtractors(): Array<h_2> {
        return when (c) {
            11 -> com.applovin.exoplayer2.e.a.a_2.e()
            12 -> com.applovin.exoplayer2.e.b.b_2.d()
            13 -> com.applovin.exoplayer2.e.c.b_2.e()
            14 -> com.applovin.exoplayer2.e.e.d_2.i()
            15 -> com.applovin.exoplayer2.e.f.d_2.e()
            17 -> com.applovin.exoplayer2.e.g.e_2.e()
            18 -> com.applovin.exoplayer2.e.g.g_2.g()
            19 -> com.applovin.exoplayer2.e.h.c_2.b()
            20 -> com.applovin.exoplayer2.e.i.a_2.b()
            21 -> ac.e()
            22 -> com.applovin.exoplayer2.e.i.c_2.b()
            23 -> com.applovin.exoplayer2.e.i.e_2.b()
            24 -> w_2.b()
            25 -> com.applovin.exoplayer2.e.j.a_2.d()
            else -> b0_2.b()
        }
    }

    /**
     * Modes that reach a String branch accept only non-empty text, so "" is false and "a" is true;
     * the Int branches (7, 9, 11, 13 and 14–21) accept 0 and up, rejecting -1. Unlisted modes such
     * as 2, 6 or 22 fall to the final String check.
     */
    override fun d(value: Any): Boolean {
        return when (c) {
            0, 1 -> {
                BoolVariableTemplate.a
                (value as String).length >= 1
            }

            3 -> (value as String).length >= 1

            4, 5 -> {
                ColorVariableTemplate.a
                (value as String).length >= 1
            }

            7, 9, 11, 13 -> {
                DivAbsoluteEdgeInsets.e
                (value as Int) >= 0
            }

            14, 15, 16, 17, 18, 19, 20, 21 -> {
                DivAbsoluteEdgeInsetsTemplate.e
                (value as Int) >= 0
            }

            23, 25, 27 -> {
                DivAccessibility.f
                (value as String).length >= 1
            }

            else -> {
                DivAccessibilityTemplate.g
                (value as String).length >= 1
            }
        }
    }

    /**
     * Mode 28 and mode 6 each have their own restorer, and every other mode uses the nested a_3
     * restorer.
     */
    override fun fromBundle(bundle: Bundle): com.applovin.exoplayer2.g_2 {
        return when (c) {
            28 -> com.applovin.exoplayer2.h.a.a_2.b(bundle)
            6 -> com.applovin.exoplayer2.b.d_2.b(bundle)
            else -> com.applovin.exoplayer2.h.a.a_2.a_3.b(bundle)
        }
    }

    /**
     * Mode 16 routes to the d_2 predicate and all other modes to g_2.c, with the five arguments
     * passed unchanged and in order.
     */
    override fun evaluate(firstValue: Int, i: Int, tracks: Int, fourthValue: Int, rendererIndex: Int): Boolean {
        return when (c) {
            16 -> com.applovin.exoplayer2.e.f.d_2.f(
                firstValue, i,
                tracks, fourthValue, rendererIndex
            )

            else -> com.applovin.exoplayer2.g.e.g_2.c(
                firstValue, i,
                tracks, fourthValue, rendererIndex
            )
        }
    }
}
