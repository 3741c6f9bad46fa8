/*
 * Base RecyclerView adapter that holds a replaceable item list, inflates each row from a layout
 * the subclass picks by view type, and passes binding to subclasses. refreshItems computes the
 * diff against the old list first, then swaps in the new list before dispatching, so any binds
 * triggered by the dispatched updates read the new items.
 */
package app.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.calculateNoIdDiff
import app.ui.util.calculateSimpleDiff

abstract class BaseAsyncAdapter<T, VH : RecyclerView.ViewHolder>(
        var items: List<T>
) : RecyclerView.Adapter<VH>() {
    open suspend fun refreshItems(newItems: List<T>) {
        val diff = getItemMapper()?.let {
            calculateSimpleDiff(items, newItems, it)
        } ?: calculateNoIdDiff(items, newItems)
        this.items = newItems
        diff.dispatchUpdatesTo(this)
    }

    /**
     * A null result makes refreshItems use calculateNoIdDiff; a non-null mapper is passed to
     * calculateSimpleDiff as the item key.
     */
    abstract fun getItemMapper(): ((T) -> Any)?

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(
                getLayoutRes(viewType),
                parent,
                false
            )

        return createHolder(itemView)
    }
    abstract fun createHolder(view: View): VH

    abstract fun getLayoutRes(viewType: Int): Int

    abstract fun bindItem(
            holder: VH,
            item: T,
            position: Int
    )
}
