package app.ui.util

import androidx.recyclerview.widget.DiffUtil

// to create a diff between old and new list values and enable smooth updating of dataset
class DatasetDiffCallback<T>(
        val oldDataset: List<T>,
        val newDataset: List<T>
) : DiffUtil.Callback() {

    /**
     * Every pair counts as the same item, so any change is reported through the content check
     * below.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = true

    /**
     * Contents are compared with the items' equals.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldDataset[oldItemPosition] == newDataset[newItemPosition]

    override fun getNewListSize() = newDataset.size

    override fun getOldListSize() = oldDataset.size
}
