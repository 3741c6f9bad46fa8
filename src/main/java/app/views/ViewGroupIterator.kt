/*
 * Walks a ViewGroup's children by index on each call, so the loop follows the group's live child
 * count; remove() steps the index back.
 */
package app.views

import android.view.View
import android.view.ViewGroup

class ViewGroupIterator(val group: ViewGroup) : MutableIterator<View> {
    var index = 0

    override fun hasNext(): Boolean {
        return index < group.childCount
    }

    override fun next(): View {
        val child = group.getChildAt(index++)
        return child ?: throw IndexOutOfBoundsException()
    }

    override fun remove() {
        group.removeViewAt(--index)
    }
}
