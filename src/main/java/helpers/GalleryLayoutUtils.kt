/*
 * Collects helpers for a RecyclerView gallery, plus small adapters for media DRM, decoder lookup,
 * JSON parsing and component registration, all on one object with no fields. The gallery methods
 * take a DivGalleryItemHelper and act through it: they pass children to its g method with true or
 * false, lay children out with a vertical offset, and scroll straight to an item, waiting for
 * layout when needed. layoutChildAligned adds children that do not fit to the collection returned
 * by l(). layoutDeferredChildren lays those children out again and then empties that collection,
 * so it drains what layoutChildAligned fills.
 */
package helpers

import android.media.UnsupportedSchemeException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MarginLayoutParamsCompat
import androidx.core.view.ViewCompat
import androidx.core.view.children
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.drm.DummyExoMediaDrm
import com.google.android.exoplayer2.drm.ExoMediaDrm
import com.google.android.exoplayer2.drm.FrameworkMediaDrm
import com.google.android.exoplayer2.drm.UnsupportedDrmException
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecSelector
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.common.base.Function
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.yandex.div.core.Disposable
import com.yandex.div.core.expression.ExpressionSubscriber
import com.yandex.div.core.view2.DivVisibilityActionTracker
import com.yandex.div.core.view2.divs.gallery.DivGalleryItemHelper
import com.yandex.div.core.view2.divs.gallery.`DivGalleryItemHelper$instantScroll$$inlined$doOnLayout$1`
import com.yandex.div.json.JsonParser
import com.yandex.div.json.JsonParserKt
import com.yandex.div.json.ParsingEnvironment
import com.yandex.div.json.ParsingErrorLogger
import com.yandex.div2.Div
import com.yandex.div2.DivAlignmentVertical
import com.yandex.mobile.ads.R
import org.json.JSONObject
import java.util.UUID

object GalleryLayoutUtils : ExoMediaDrm.Provider, Function<Any, Track>, MediaCodecSelector, ParsingErrorLogger, Deferred.DeferredHandler<Any>, ComponentRegistrarProcessor {
    /**
     * Hands back the registrar's components unchanged, with no filtering.
     */
    override fun a(componentRegistrar: ComponentRegistrar): List<Component<*>> = componentRegistrar.getComponents()

    /**
     * A null input gives null, and any value that is not a Track fails the cast with
     * ClassCastException.
     */
    override fun apply(t: Any?): Track? = t as Track?

    override fun b(t: Exception) {}

    override fun c(t: Provider<Any>?) {}

    override fun d(t: Exception?) {}

    /**
     * Forwards all three arguments unchanged to MediaCodecUtil.d and returns its result.
     */
    override fun getDecoderInfos(mimeType: String?, requiresSecureDecoder: Boolean, requiresTunnelingDecoder: Boolean): MutableList<MediaCodecInfo> = MediaCodecUtil.d(mimeType, requiresSecureDecoder, requiresTunnelingDecoder)

    // Falls back to a no-op DRM when the framework one cannot be created.
    override fun acquireExoMediaDrm(uuid: UUID): ExoMediaDrm {
        try {
            return FrameworkMediaDrm(uuid)
        } catch (e: UnsupportedSchemeException) {
            UnsupportedDrmException(e)
        } catch (e: Exception) {
            UnsupportedDrmException(e)
        }
        // Both catch blocks fall through to here, so only a successful constructor call returns
        // early, and every failure is logged with the requested UUID.
        Log.e("FrameworkMediaDrm", "Failed to instantiate a FrameworkMediaDrm for uuid: $uuid.")
        return DummyExoMediaDrm()
    }

    fun untrackChildrenVisibility(helper: DivGalleryItemHelper, recycler: RecyclerView) {
        val childCount = recycler.childCount
        // This check is needed because a do-while runs its body at least once, so without it an
        // empty RecyclerView would still call getChildAt(0).
        if (childCount <= 0) return
        var i = 0
        do {
            // i is raised before it is used, so getChildAt(i - 1) visits indices 0 to childCount -
            // 1; with 3 children it reads 0, 1 and 2, then stops when i reaches 3.
            ++i
            helper.g(recycler.getChildAt(i - 1), false)
        } while (i < childCount)
    }

    fun layoutDeferredChildren(helper: DivGalleryItemHelper) {
        // Each deferred child keeps its current bounds, which are handed to b unchanged.
        for (l in helper.l()) {
            helper.b(l, l.left, l.top, l.right, l.bottom)
        }
        // The collection is emptied only after the loop, so it is not changed while it is being
        // iterated and the same children are not handled again on the next call.
        helper.l().clear()
    }

    fun dispatchVisibility(helper: DivGalleryItemHelper, view: View, visible: Boolean) {
        val index = helper.j(view)
        // An index of -1 from j stops the call here, before it can be used with f().get.
        if (index == -1) return
        val group = view as? ViewGroup ?: return
        // Only the first child of the item container is passed on, and a container with no
        // children ends the call.
        val tmpA: View = group.children.firstOrNull() ?: return
        val tmpDiv = helper.f().get(index)
        if (visible) {
            val tracker = helper.e().div2Component.p()
            // In the visible case null is passed where the hidden case passes the child view.
            DivVisibilityActionTracker.e(tracker, helper.e(), null, tmpDiv)
            helper.e().w(tmpA)
        } else {
            val tracker = helper.e().div2Component.p()
            DivVisibilityActionTracker.e(tracker, helper.e(), tmpA, tmpDiv)
            helper.e().f(tmpA, tmpDiv)
        }
    }

    // Only checks that the arguments are not null.
    fun checkJsonArgs(key: String, keyName: String, json: JSONObject, jsonName: String, env: ParsingEnvironment, envName: String) {
    }

    fun parseJsonValue(env: ParsingEnvironment, key: String, json: JSONObject, jsonKey: String, valueJson: JSONObject, valueEnv: ParsingEnvironment): Any = JsonParserKt.b(valueJson, env.a(), valueEnv)

    fun getErrorLogger(env: ParsingEnvironment, key: String, json: JSONObject, jsonKey: String): ParsingErrorLogger = env.a()


    fun parseJsonOrThrow(key: String, keyName: String, json: JSONObject, jsonName: String, env: ParsingEnvironment, envName: String, valueJson: JSONObject, valueKey: String, valueKeyName: String): Any {
        env.a()
        return JsonParser.b(valueJson, valueKey)
    }

    fun instantScroll(toPosition: Int, itemAlignment: Int, helper: DivGalleryItemHelper) {
        val recycler = helper.getView()
        // Scrolling happens now only if the RecyclerView has been laid out and has no pending
        // layout; otherwise the same three arguments are handed to a layout change listener
        // instead.
        if (ViewCompat.isLaidOut(recycler) && !recycler.isLayoutRequested) {
            if (toPosition != 0) {
                // Scrolls back to the origin first, so the offset below is measured from the start
                // of the list.
                helper.getView().scrollBy(-helper.getView().scrollX, -helper.getView().scrollY)
                var targetView = helper.getView().layoutManager?.findViewByPosition(toPosition)
                val helperLayout = OrientationHelper.createOrientationHelper(helper.getView().layoutManager, helper.n())
                // Walks forward one viewport at a time, by width and height, until the position
                // has a view or nothing more can scroll forward on either axis.
                while (targetView == null && (helper.getView().canScrollVertically(1) || helper.getView().canScrollHorizontally(1))) {
                    helper.getView().layoutManager?.requestLayout()
                    targetView = helper.getView().layoutManager?.findViewByPosition(toPosition)
                    if (targetView != null) {
                        break
                    }
                    helper.getView().scrollBy(helper.getView().width, helper.getView().height)
                }
                // If the end is reached without a view for the position, the call returns and the
                // list stays at its last scroll.
                targetView ?: return
                // The offset is the item's decorated start minus the padded start edge and the
                // requested alignment, plus its start margin; with a start of 300, padding 16,
                // alignment 20 and margin 8 this gives 300 - 16 - 20 + 8 = 272.
                var offset = helperLayout.getDecoratedStart(targetView) - helperLayout.startAfterPadding - itemAlignment
                val marginLayoutParams = targetView.layoutParams
                if (marginLayoutParams is ViewGroup.MarginLayoutParams) {
                    offset += MarginLayoutParamsCompat.getMarginStart(marginLayoutParams)
                }
                // The same offset is given for both axes, and RecyclerView.scrollBy ignores the
                // axis its layout manager cannot scroll.
                helper.getView().scrollBy(offset, offset)
            } else {
                // Position 0 skips the reset and the search, and only scrolls back by
                // itemAlignment from wherever the list currently is.
                helper.getView().scrollBy(-itemAlignment, -itemAlignment)
            }
        } else {
            recycler.addOnLayoutChangeListener(`DivGalleryItemHelper$instantScroll$$inlined$doOnLayout$1`(toPosition, itemAlignment, helper))
        }
    }

    fun addSubscription(subscriber: ExpressionSubscriber, subscription: Disposable) {
        // Disposable.A1 is never stored, so closeSubscriptions never closes it.
        if (subscription != Disposable.A1) subscriber.subscriptions.add(subscription)
    }

    fun trackChildrenVisibility(helper: DivGalleryItemHelper, recycler: RecyclerView, viewRecycler: RecyclerView.Recycler) {
        val childCount = recycler.childCount
        if (childCount <= 0) return
        var i = 0
        do {
            ++i
            helper.g(recycler.getChildAt(i - 1), true)
        } while (i < childCount)
    }

    fun trackAllChildrenVisibility(helper: DivGalleryItemHelper, viewRecycler: RecyclerView.Recycler) {
        // Reads children from helper.getView() rather than from a passed RecyclerView, and
        // otherwise passes each child to g with true, like trackChildrenVisibility.
        val view: ViewGroup = helper.getView()
        val childCount = view.childCount
        if (childCount <= 0) return
        var i = 0
        do {
            ++i
            helper.g(view.getChildAt(i - 1), true)
        } while (i < childCount)
    }

    fun getItemAlignment(helper: DivGalleryItemHelper, div: Div?): DivAlignmentVertical {
        val resolver = helper.e().expressionResolver
        val base = div?.a()
        // The value from the div's own chain wins when it resolves to non-null; otherwise the
        // ordinal of helper.a().i decides, with 1 giving CENTER, 2 giving BOTTOM and any other
        // ordinal giving TOP.
        return base?.h()?.a(resolver) ?: when (helper.a().i.a(resolver).ordinal) {
            1 -> DivAlignmentVertical.CENTER
            2 -> DivAlignmentVertical.BOTTOM
            else -> DivAlignmentVertical.TOP
        }
    }

    fun closeSubscriptions(subscriber: ExpressionSubscriber) {
        for (disposable in subscriber.subscriptions) {
            disposable.close()
        }
        subscriber.subscriptions.clear()
    }

    fun layoutChildAligned(helper: DivGalleryItemHelper, child: View, left: Int, top: Int, right: Int, bottom: Int) {
        // The gallery's measured height is the space each child is aligned within.
        val offset = helper.getView().measuredHeight
        var div: Div? = null
        try {
            val divs = helper.f()
            val tag = child.getTag(R.id.div_gallery_item_index)
            // A missing tag (a null cast to Int) or an index out of range throws here; the
            // exception is swallowed, so div stays null and the alignment is chosen without it.
            div = divs.get(tag as Int)
        } catch (e: Exception) {
        }
        // Ordinal 1 centres the child and 2 aligns it to the bottom: with a parent 200 high and a
        // child 120 high, 1 gives (200 - 120) / 2 = 40 and 2 gives 80.
        val useOffset = when (helper.o(div).ordinal) {
            1 -> (offset - child.measuredHeight) / 2
            2 -> offset - child.measuredHeight
            else -> 0
        }
        // A child taller than the parent gives a negative offset, for example 200 - 250 = -50; it
        // is then laid out at its given bounds and queued for layoutDeferredChildren instead of
        // being shifted.
        if (useOffset < 0) {
            helper.c(child, left, top, right, bottom)
            helper.l().add(child)
        } else {
            helper.c(child, left, top + useOffset, right, bottom + useOffset)
            // Only children placed with a non-negative offset reach g with false here.
            helper.g(child, false)
        }
    }


    /**
     * The names and the function are not used; only the iterable's own iterator is returned.
     */
    fun iteratorOf(iterable: Iterable<*>, iterableName: String, function: Function1<*, *>, functionName: String): Iterator<*> = iterable.iterator()

    /**
     * Both ends are inclusive, so 2 and 4 yield 2, 3 and 4, and a start above the end yields
     * nothing.
     */
    fun intRangeIterator(start: Int, end: Int): IntIterator = IntRange(start, end).iterator()

    /**
     * The receiver keeps the appended text and its full contents are copied onto the buffer, then
     * a new builder seeded with sbValue is returned; a null separator is appended as the text
     * null.
     */
    fun StringBuilder.appendAndBuffer(toAppend: Int, separator: String?, initialValue: StringBuffer, sbValue: String): StringBuilder {
        this.append(toAppend)
        this.append(separator)
        initialValue.append(this.toString())
        return StringBuilder(sbValue)
    }

    fun appendAndLog(string: StringBuilder, toAppend: String?, i: Int, j: Int, text: String?) {
        string.append(toAppend)
        // The logger call receives the builder's whole contents after the append, not just
        // toAppend.
        sg.bigo.ads.common.k.a_2.a(i, j, text, string.toString())
    }

    /**
     * Each of these four functions applies the given function to the receiver and returns whatever
     * that function returns.
     */
    fun UByte.invokeWithUByte(function: (UByte) -> Any?): Any? = function.invoke(this)

    fun UInt.invokeWithUInt(function: (UInt) -> Any?): Any? = function.invoke(this)

    fun ULong.invokeWithULong(function: (ULong) -> Any?): Any? = function.invoke(this)

    fun UShort.invokeWithUShort(function: (UShort) -> Any?): Any? = function.invoke(this)

    // A null string counts as "null", like String.valueOf.
    fun String?.lengthPlus(newLen: Int): Int = this.toString().length + newLen

    /**
     * Stores a new empty list under item, replacing any earlier value for the same key, and
     * returns that list so the caller can fill the entry in place.
     */
    fun LinkedHashMap<Any?, Any?>.createMapListEntry(item: Any?): ArrayList<Any?> = ArrayList<Any?>().also { this.put(item, it) }

    /**
     * Works the same as createMapListEntry, but on any mutable map.
     */
    fun MutableMap<Any?, Any?>.createListEntry(item: Any?): ArrayList<Any?> = ArrayList<Any?>().also { this.put(item, it) }

    /**
     * newLen only sets the starting capacity, not the length, and each null part is appended as
     * the text null.
     */
    fun buildStringFour(newLen: Int, separator: String?, initialValue: String?, sbValue: String?, toAppend: String?): StringBuilder = StringBuilder(newLen).append(separator).append(initialValue).append(sbValue).append(toAppend)

    fun appendPairAndBuffer(string: StringBuilder, toAppend0: String?, toAppend1: String?, initialValue: StringBuffer, bufValue: String): StringBuilder {
        string.append(toAppend0)
        string.append(toAppend1)
        initialValue.append(string.toString())
        return StringBuilder(bufValue)
    }

    /**
     * For example, newLen 8, separator "x=" and 5 give "x=5".
     */
    fun buildString(newLen: Int, separator: String?, sbValue: Int): String {
        return StringBuilder(newLen).append(separator).append(sbValue).toString()
    }

}
