/*
 * Provides a Comparator whose ordering is chosen by c, casting both arguments to the type that
 * ordering expects, so mixed types throw ClassCastException. Several modes delegate to static
 * helpers, while the rest compute inline orderings over strings, formats, integer ids, files or
 * DivStatePath values. No state is kept besides c.
 */
package com.applovin.exoplayer2.g.f

import com.applovin.exoplayer2.v_2
import com.applovin.impl.mediation.MediationServiceImpl
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import com.yandex.div.core.state.DivStatePath
import java.io.File
import java.util.Comparator

/**
 * Comparator whose ordering is selected by [c].
 */
class e_2(@JvmField val c: Int) : Comparator<Any?> {

    override fun compare(left: Any?, right: Any?): Int {
        return when (c) {
            0 -> c_2.a_2.b(left as c_2.a_2, right as c_2.a_2)

            1 -> com.applovin.exoplayer2.j.b_2.b(left as v_2, right as v_2)

            2 -> com.applovin.exoplayer2.j.c_2.e(left as Int, right as Int)

            3 -> com.applovin.exoplayer2.j.c_2.c(left as Int, right as Int)

            4 -> MediationServiceImpl.c(left as String, right as String)

            5 -> (left as String).compareTo(right as String, true)

            // Subtracting left from right gives descending order: j values 5 and 3 return -2, so 5
            // sorts first.
            7 -> (right as Format).j - (left as Format).j

            // Puts -1 ahead of every other id, so (-1, 4) gives -1 and (4, -1) gives 1; otherwise
            // ids compare by difference, e.g. (2, 7) gives -5.
            8 -> {
                val leftId = left as Int
                val rightId = right as Int
                DefaultTrackSelector.d
                // -1 sorts before any other value
                if (leftId == -1) {
                    if (rightId != -1) -1 else 0
                } else if (rightId == -1) 1 else leftId - rightId
            }

            // Reports every pair as equal, so a stable sort keeps the input order.
            9 -> {
                left as Int
                right as Int
                DefaultTrackSelector.d
                0
            }

            // Compares only the first prefixLength characters of each name, and each name must be
            // at least that long or substring throws.
            10 -> {
                left as File
                right as File
                CrashlyticsReportPersistence.d
                val prefixLength = CrashlyticsReportPersistence.e
                left.name.substring(0, prefixLength).compareTo(right.name.substring(0, prefixLength))
            }

            // Swapping the operands reverses name order, so "b" sorts before "a".
            11 -> {
                left as File
                right as File
                CrashlyticsReportPersistence.d
                right.name.compareTo(left.name)
            }

            else -> {
                // Orders first by a; when a matches, entries in b are compared pairwise, by first
                // and then by second.
                left as DivStatePath
                right as DivStatePath
                if (left.a == right.a) {
                    val leftSize = left.b.size
                    val rightSize = right.b.size
                    var i = 0
                    val min = minOf(leftSize, rightSize)
                    while (i < min) {
                        val a2 = left.b[i]
                        val b2 = right.b[i]
                        val cmpFirst = a2.first.compareTo(b2.first)
                        if (cmpFirst == 0) {
                            val cmpSecond = a2.second.compareTo(b2.second)
                            if (cmpSecond == 0) {
                                i++
                                continue
                            }
                            return cmpSecond
                        }
                        return cmpFirst
                    }

                    // When one list is a prefix of the other, the shorter sorts first, so sizes 1
                    // and 2 give -1.
                    return left.b.size - right.b.size
                }

                return left.a - right.a
            }
        }
    }
}
