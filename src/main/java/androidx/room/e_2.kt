/*
 * Bundles a receiver and two arguments with an integer selector, so one Runnable class can stand
 * in for many different callbacks that are executed later. The constructor stores all four values.
 * run() switches on count, casts instance, methodName and parameter to the types the chosen branch
 * expects, and forwards them. methodName is a String only in some branches; elsewhere it holds a
 * WorkManagerImpl, Format, Context or listener. Each count must be paired with arguments of
 * matching types, because a mismatch only shows up as a ClassCastException when run() executes.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import com.applovin.exoplayer2.h.m
import com.applovin.exoplayer2.h.q
import com.applovin.exoplayer2.m.n
import com.applovin.exoplayer2.v_2
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import com.applovin.mediation.adapters.BigoAdsMediationAdapter
import com.appsflyer.internal.AFb1zSDK
import com.selsanix.artgenerator.databinding.FragmentPreviewVideoBinding
import com.selsanix.artgenerator.ui.previewvideo.PreviewVideoFragment
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.gms.common.util.BiConsumer
import com.google.firebase.remoteconfig.internal.ConfigContainer

/**
 * Runs one of several deferred calls; [count] selects which one and how the
 * three stored arguments are interpreted.
 */
class e_2 : Runnable {

    /**
     * All four fields are fixed at construction, so running the same instance again repeats
     * exactly the same call with the same arguments.
     */
    val instance: Any?
    val methodName: Any?
    val parameter: Any?
    val count: Int

    /**
     * count is the third argument and parameter the fourth, so positional callers must not swap
     * them; count is not validated here.
     */
    constructor(instance: Any?, methodName: Any?, count: Int, parameter: Any?) {
        this.count = count
        this.instance = instance
        this.methodName = methodName
        this.parameter = parameter
    }

    override fun run() {
        // Values 0 through 15 each have a branch. Every other value, including negatives, falls
        // through to the final else branch, so an unexpected count still makes a call rather than
        // doing nothing.
        when {
            // Counts 0 and 1 both forward to QueryInterceptorDatabase with a String. They differ
            // only in whether parameter must be an Array<Any?> (count 0) or a List (count 1).
            count == 0 -> QueryInterceptorDatabase.f(instance as QueryInterceptorDatabase, methodName as String,
                parameter as Array<Any?>
            )

            count == 1 -> QueryInterceptorDatabase.g(instance as QueryInterceptorDatabase, methodName as String,
                parameter as List<*>
            )

            count == 2 -> WorkerUpdater.c(
                instance as SettableFuture<*>,
                methodName as WorkManagerImpl,
                parameter as WorkRequest
            )

            count == 3 -> com.applovin.exoplayer2.b.g_2.a_2.f(
                instance as com.applovin.exoplayer2.b.g_2.a_2,
                methodName as v_2,
                parameter as com.applovin.exoplayer2.c.h
            )

            count == 4 -> com.applovin.exoplayer2.d.g_2.a_2.a(
                instance as com.applovin.exoplayer2.d.g_2.a_2,
                methodName as com.applovin.exoplayer2.d.g_2,
                parameter as Exception
            )
            count == 5 -> q.a_2.c(instance as q.a_2, methodName as q,
                parameter as m
            )
            count == 6 -> n.a_2.c(
                instance as n.a_2,
                methodName as v_2,
                parameter as com.applovin.exoplayer2.c.h
            )
            count == 7 -> BigoAdsMediationAdapter.h(
                instance as BigoAdsMediationAdapter,
                methodName as String,
                parameter as MaxInterstitialAdapterListener
            )
            count == 8 -> BigoAdsMediationAdapter.c(
                instance as BigoAdsMediationAdapter,
                methodName as String,
                parameter as MaxRewardedAdapterListener
            )
            count == 9 -> AFb1zSDK.a(
                instance as AFb1zSDK,
                methodName as Context,
                parameter as Intent
            )
            // The player is released before its playerView is repointed and the new source is
            // loaded. The fragment's binding must be non-null when this runs.
            count == 10 -> (instance as PreviewVideoFragment).run {
                player.release()
                player.playerView = (binding!! as FragmentPreviewVideoBinding).playerView
                player.load(
                    url = methodName as String,
                    uri = parameter as Uri
                )
            }

            count == 11 -> {
                // Counts 11 and 14 follow one pattern: take the dispatcher's b field as the
                // listener, call its no-argument b() or d() first, then pass it the Format and
                // DecoderReuseEvaluation.
                val listener = (instance as AudioRendererEventListener.EventDispatcher).b
                listener.b()
                listener.t(
                    methodName as Format,
                    parameter as DecoderReuseEvaluation
                )
            }

            count == 12 -> {
                // Counts 12 and 13 reverse the roles. The listener comes from methodName, and the
                // dispatcher in instance only supplies its a and b fields ahead of parameter.
                val dispatcher = instance as DrmSessionEventListener.EventDispatcher
                (methodName as DrmSessionEventListener).s(
                    dispatcher.a,
                    dispatcher.b,
                    parameter as Exception
                )
            }
            count == 13 -> {
                val dispatcher = instance as MediaSourceEventListener.EventDispatcher
                (methodName as MediaSourceEventListener).f(dispatcher.a, dispatcher.b,
                    parameter as MediaLoadData
                )
            }
            count == 14 -> {
                val listener = (instance as VideoRendererEventListener.EventDispatcher).b
                listener.d()
                listener.l(
                    methodName as Format,
                    parameter as DecoderReuseEvaluation
                )
            }
            // Generic types are erased, so this cast only checks that instance is a BiConsumer;
            // mismatched type arguments would fail later, inside accept.
            count == 15 -> (instance as BiConsumer<String, ConfigContainer>).accept(
                methodName as String,
                parameter as ConfigContainer
            )
            else -> com.yandex.mobile.ads.exo.drm.f_2.a_2.c(
                instance as com.yandex.mobile.ads.exo.drm.f_2.a_2,
                methodName as com.yandex.mobile.ads.exo.drm.f_2,
                parameter as Exception
            )
        }
    }
}
