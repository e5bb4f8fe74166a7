/*
 * Serves one list of items to three interfaces: it returns the list, maps an item to its position,
 * and decides for each position whether the decoration draws.
 */
package ui.nav

import carbon.recycler.ViewItemDecoration
import carbon.widget.NavigationView
import com.annimon.stream.function.Function
import com.yandex.div.core.view.tabs.BaseDivTabbedCardUi

class NavItemRules(val items: List<Any?>, val kind: Int) : Function<Any?, Any>, ViewItemDecoration.DrawRules, BaseDivTabbedCardUi.Input<Any?> {
    override fun b(): List<Any?> = when (kind) {
        3 -> items
        4 -> items
        else -> items
    }

    /**
     * Gives the first matching index, so duplicates share one index, and gives -1 for an item that
     * is not in the list.
     */
    override fun apply(t: Any?): Any = items.indexOf(t)

    // Kind 1 draws between neighbouring items of different groups; other kinds draw after the last item.
    override fun a(position: Int): Boolean = when (kind) {
        1 -> position < items.size - 1 && items[position] is NavigationView.Item && items[position + 1] is NavigationView.Item && (items[position] as NavigationView.Item).c != (items[position + 1] as NavigationView.Item).c
        else -> position == items.size - 1
    }
}
