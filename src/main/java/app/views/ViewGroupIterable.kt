/*
 * Wraps a ViewGroup's children in a lazy Sequence, so each iteration walks the current children.
 */
package app.views

import android.view.View
import android.view.ViewGroup

object ViewGroupIterable {
    @JvmStatic
    fun childrenOf(group: ViewGroup): Sequence<View> = object : Sequence<View> {
        override fun iterator(): Iterator<View> = ViewGroupIterator(group)
    }
}
