/*
 * Runs one of three unrelated jobs, chosen by taskType, on whatever thread executes it, using four
 * untyped slots whose meaning depends on the job. Job 0 forwards the slots to an ad-loading call.
 * Job 1 fills in weekly, monthly and yearly subscription prices on a premium screen. Every other
 * value submits a transport event through a scheduler and reports the outcome to a callback. Each
 * slot is cast to the type its job expects, so a mismatch throws ClassCastException.
 */
package com.applovin.mediation.adapters

import com.android.billingclient.api.ProductDetails
import com.applovin.exoplayer2.a.r
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.selsanix.artgenerator.BaseApplication
import com.selsanix.artgenerator.databinding.FragmentPremiumNewBinding
import com.selsanix.artgenerator.ui.premium.PremiumFragment
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.backends.TransportBackend
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler

import kotlin.jvm.internal.Ref

// Runnable whose work is chosen by taskType.
class a_2(
    @JvmField val target: Any?,
    @JvmField val context: Any?,
    @JvmField val extra: Any?,
    @JvmField val payload: Any?,
    @JvmField val taskType: Int,
) : Runnable {

    override fun run() {
        @Suppress("UNCHECKED_CAST") when (taskType) {
            // The slots are passed in the order target, extra, context, payload, not in field
            // order.
            0 -> BigoAdsMediationAdapter.g(
                target as BigoAdsMediationAdapter,
                extra as String,
                context as MaxAdFormat,
                payload as MaxAdViewAdapterListener,
            )
            1 -> {
                // These casts bind the slots to their types for the rest of the branch. The
                // products found are written into the three ObjectRefs, where any holder of those
                // refs sees them.
                context as PremiumFragment
                target as Ref.ObjectRef<ProductDetails?>
                extra as Ref.ObjectRef<ProductDetails?>
                payload as Ref.ObjectRef<ProductDetails?>
                // A failed lookup, such as an index outside productDetailsList, leaves that slot
                // null without stopping the other two lookups.
                target.element = try {
                    BaseApplication.getInstance().productDetailsList[context.findProductIndex(
                        "key_sub_week")]
                } catch (e: Exception) {
                    null
                }
                extra.element = try {
                    BaseApplication.getInstance().productDetailsList[context.findProductIndex(
                        "key_sub_month")]
                } catch (e: Exception) {
                    null
                }
                payload.element = try {
                    BaseApplication.getInstance().productDetailsList[context.findProductIndex("key_sub_year")]
                } catch (e: Exception) {
                    null
                }
                // A found product shows the a of its first phase followed by the period text; a
                // missing one falls back to fixed text.
                if (target.element != null) {
                    (context.binding as FragmentPremiumNewBinding).tvWeekPrice.text =
                        StringBuilder().append(target.element?.h!!.first()?.b!!.a.first()?.a)
                            .append("\nper week").toString()
                } else {
                    (context.binding as FragmentPremiumNewBinding).tvWeekPrice.text = "\$5,23\nper week"
                }
                if (extra.element != null) {
                    (context.binding as FragmentPremiumNewBinding).tvMonthPrice.text =
                        StringBuilder().append(extra.element?.h!!.first()?.b!!.a.first()?.a)
                            .append("\nper month").toString()
                } else {
                    (context.binding as FragmentPremiumNewBinding).tvMonthPrice.text = "\$9,53\nper month"
                }
                if (payload.element != null) {
                    // If the yearly product's first phase has b equal to 0, the price is taken
                    // from the second phase instead. With any other b, such as 1299000, the first
                    // phase's a is shown.
                    if (payload.element?.h!!.first()?.b!!.a.first()?.b == 0L) {
                        if (payload.element?.h!!.first()?.b!!.a[1] != null) {
                            (context.binding as FragmentPremiumNewBinding).tvYearPrice.text =
                                StringBuilder().append(payload.element?.h!!.first()?.b!!.a[1].a)
                                    .append(" Yearly").toString()
                        } else {
                            (context.binding as FragmentPremiumNewBinding).tvYearPrice.text = "\$49,53 Yearly"
                        }
                    } else {
                        (context.binding as FragmentPremiumNewBinding).tvYearPrice.text =
                            StringBuilder().append(payload.element?.h!!.first()?.b!!.a.first()?.a)
                                .append(" Yearly").toString()
                    }
                } else {
                    (context.binding as FragmentPremiumNewBinding).tvYearPrice.text = "\$49,53 Yearly"
                }
            }
            else -> {
                // Taking taskType 2 or any value other than 0 and 1 lands here.
                target as DefaultScheduler
                context as TransportContext
                extra as TransportScheduleCallback
                payload as EventInternal
                val logger = DefaultScheduler.f
                try {
                    val backend: TransportBackend? = target.c.get(context.b())
                    // A null result for context.b() means no backend is registered under that
                    // name.
                    if (backend == null) {
                        // With no backend, the event is not sent: a warning is logged and the
                        // callback gets an IllegalArgumentException carrying the same message.
                        val message = String.format("Transport backend '%s' is not registered", context.b())
                        logger.warning(message)
                        val exception = IllegalArgumentException(message)
                        (extra as com.google.firebase.crashlytics.internal.send.a_2).a(exception)
                    } else {
                        // The decorated event is handed to target.e inside a task built with r,
                        // and only then does the callback receive null.
                        val decorated = backend.a(payload)
                        target.e.a(r(target, context, 1, decorated))
                        (extra as com.google.firebase.crashlytics.internal.send.a_2).a(null)
                    }
                } catch (e: Exception) {
                    // Any exception from lookup, decoration or scheduling is logged and passed to
                    // the callback instead of propagating out of run.
                    logger.warning("Error scheduling event " + e.message)
                    (extra as com.google.firebase.crashlytics.internal.send.a_2).a(e)
                }
            }
        }
    }
}
