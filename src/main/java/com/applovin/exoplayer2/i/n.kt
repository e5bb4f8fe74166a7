/*
 * Backs many small callback roles with one class. The integer kind picks the behaviour in the
 * methods that branch on it: value and list validation, listener dispatch and bundle parsing. The
 * other methods act the same for every instance. No state beyond the immutable kind is kept, so
 * one instance can serve its roles repeatedly.
 */
package com.applovin.exoplayer2.i

import android.net.Uri
import android.os.Bundle

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.applovin.exoplayer2.m.o
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.github.anrwatchdog.ANRError
import com.github.anrwatchdog.ANRWatchDog
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.yandex.div.json.ListValidator
import com.yandex.div.json.ValueValidator

import kotlin.system.exitProcess

// Shared implementation of several small callbacks; kind selects the behaviour where it differs.
class n(@JvmField val kind: Int) :
    com.applovin.exoplayer2.g_2.a_2,
    ANRWatchDog.ANRListener,
    AppLovinSdk.SdkInitializationListener,
    AcknowledgePurchaseResponseListener,
    ListenerSet.IterationFinishedEvent<Any>,
    Bundleable.Creator<Bundleable>,
    Consumer<Any>,
    DrmSessionManager.DrmSessionReference,
    ExtractorsFactory,
    Id3Decoder.FramePredicate,
    ListenerSet.Event<Any>,
    ValueValidator<Any>,
    ListValidator<Any> {
    /**
     * Only the last argument is kept, as kind; the event time, the int and both longs are
     * discarded.
     */
    constructor(time: AnalyticsListener.EventTime, i: Int, l: Long, l1: Long, i1: Int) : this(i1) {

    }

    /**
     * Any reported ANR ends the whole process at once with exit status 0, without looking at the
     * error.
     */
    override fun a(e: ANRError?) {
        exitProcess(0)
    }

    /**
     * The listed string kinds accept only non-empty strings, so kind 0 rejects "" and accepts "a".
     * Every other kind, listed or not, accepts only integers of 0 or more, so kind 19 rejects -1.
     * A null throws at the !!, and a value of the other type throws ClassCastException.
     */
    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    override fun d(p0: Any?): Boolean {
        @Suppress("IMPLICIT_CAST_TO_ANY") return when (kind) {
            0 -> ((p0!! as String).length >= 1)
            1 -> ((p0!! as String).length >= 1)
            2 -> ((p0!! as String).length >= 1)
            3 -> ((p0!! as String).length >= 1)
            5 -> ((p0!! as String).length >= 1)
            9 -> ((p0!! as String).length >= 1)
            10 -> ((p0!! as String).length >= 1)
            11 -> ((p0!! as String).length >= 1)
            16 -> ((p0!! as String).length >= 1)
            17 -> ((p0!! as String).length >= 1)
            19 -> ((p0!! as Int) >= 0)
            22 -> ((p0!! as Int) >= 0)
            23 -> ((p0!! as Int) >= 0)
            24 -> ((p0!! as Int) >= 0)
            27 -> ((p0!! as Int) >= 0)
            else -> ((p0!! as Int) >= 0)
        }
    }

    override fun release() {}
    /**
     * A new array holding one fresh TsExtractor is built on each call, so separate calls get
     * separate extractor instances.
     */
    override fun e(): Array<Extractor?> {
        return arrayOf(TsExtractor())
    }

    // The acknowledgement result is ignored.
    override fun f(it: BillingResult) {

    }

    /**
     * Each of the four keys is optional; a missing key leaves the Builder's starting value in that
     * slot, so an empty Bundle yields attributes made only of those values.
     */
    override fun fromBundle_2(p0: Bundle): Bundleable {
        val builder = AudioAttributes.Builder()
        if (p0.containsKey(AudioAttributes.b(0))) {
            builder.a = p0.getInt(AudioAttributes.b(0))
        }
        if (p0.containsKey(AudioAttributes.b(1))) {
            builder.b = p0.getInt(AudioAttributes.b(1))
        }
        if (p0.containsKey(AudioAttributes.b(2))) {
            builder.c = p0.getInt(AudioAttributes.b(2))
        }
        if (p0.containsKey(AudioAttributes.b(3))) {
            builder.d = p0.getInt(AudioAttributes.b(3))
        }
        return AudioAttributes(builder.a, builder.b, builder.c, builder.d)
    }

    /**
     * Kind 0 dispatches m() to the listener and every other kind dispatches D(); a null listener
     * throws at the !!.
     */
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> (p0!! as AnalyticsListener).m()
            else -> (p0!! as AnalyticsListener).D()
        }
    }

    /**
     * Every kind, listed or falling to else, applies one rule: at least one element. An empty list
     * is rejected and a list holding a single null is accepted.
     */
    @Suppress("REDUNDANT_ELSE_IN_WHEN")
    override fun isValid(p0: List<Any?>): Boolean {
        return when (kind) {
            6 -> ((p0.size) >= 1)
            7 -> ((p0.size) >= 1)
            12 -> ((p0.size) >= 1)
            13 -> ((p0.size) >= 1)
            14 -> ((p0.size) >= 1)
            15 -> ((p0.size) >= 1)
            20 -> ((p0.size) >= 1)
            25 -> ((p0.size) >= 1)
            26 -> ((p0.size) >= 1)
            else -> (p0.size >= 1)
        }
    }

    /**
     * The argument must be a non-null DrmSessionEventListener.EventDispatcher, or the cast or !!
     * throws.
     */
    override fun accept(p0: Any?) {
        (p0!! as DrmSessionEventListener.EventDispatcher).d()
    }

    // Nothing to do once the listeners have been iterated.
    override fun b(p0: Any?, p1: FlagSet?) {
    }

    /**
     * The uri and headers are ignored, so this entry point yields the same single-TsExtractor
     * array as e().
     */
    override fun c(uri: Uri?, map: MutableMap<String, MutableList<String>>?): Array<Extractor?> {
        return e()
    }

    // Matches the frame ids COMM and MLLT, or COM and MLL when the first argument is 2.
    override fun evaluate(sectionHeapIndex: Int, next1: Int, next2: Int, data: Int, dataIndex: Int): Boolean {
        // When the first argument is 2, the fourth code is not checked, so C, O, M followed by any
        // code matches; with 3, only C, O, M, M does. The inner return leaves the method directly.
        return if (next1 == 'C'.code && next2 == 'O'.code && data == 'M'.code) {
            return dataIndex == 'M'.code || sectionHeapIndex == 2
        } else {
            next1 == 'M'.code && next2 == 'L'.code && data == 'L'.code && (dataIndex == 'T'.code || sectionHeapIndex == 2)
        }
    }

    /**
     * Kinds 0 to 4 each use a different type's parser; kind 5 and above, or any negative kind,
     * goes to o.b.
     */
    override fun fromBundle(p0: Bundle): com.applovin.exoplayer2.g_2 {
        @Suppress("REDUNDANT_ELSE_IN_WHEN") return when (kind) {
            0 -> a_2.b(p0)
            1 -> com.applovin.exoplayer2.j.c_2.c_3.d(p0)
            2 -> com.applovin.exoplayer2.j.c_2.e_2.b(p0)
            3 -> com.applovin.exoplayer2.j.i_2.b(p0)
            4 -> com.applovin.exoplayer2.m.b_2.b(p0)
            else -> o.b(p0)
        }
    }

    override fun onSdkInitialized(p0: AppLovinSdkConfiguration?) {
    }
}
