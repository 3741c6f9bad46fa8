/*
 * Gives DiffUtil two list snapshots. Items count as the same when idSelector returns equal keys,
 * and as unchanged only when equals holds on the whole item.
 */
package app.ui.util

import androidx.recyclerview.widget.DiffUtil

class SeasonDiffCallback<T>(
    private val oldDataset: List<T>,
    private val newDataset: List<T>,
    private val idSelector: (T) -> Any?,
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldDataset.size
    }

    override fun getNewListSize(): Int {
        return newDataset.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two null ids compare equal, so items without ids count as the same item.
        return idSelector(oldDataset[oldItemPosition]) ==
                idSelector(newDataset[newItemPosition])
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldDataset[oldItemPosition] == newDataset[newItemPosition]
    }
}
