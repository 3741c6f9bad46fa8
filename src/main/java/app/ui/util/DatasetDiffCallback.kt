package app.ui.util

// to create a diff between old and new list values and enable smooth updating of dataset
class DatasetDiffCallback<T>(
        val oldDataset: List<T>,
        val newDataset: List<T>
) : androidx.recyclerview.widget.l_2.b_2() {

    /**
     * Every pair counts as the same item, so any change is reported through the content check
     * below.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int) = true

    /**
     * Contents are compared with the items' equals.
     */
    override fun b(oldItemPosition: Int, newItemPosition: Int) =
            oldDataset[oldItemPosition] == newDataset[newItemPosition]

    override fun c() = newDataset.size

    override fun d() = oldDataset.size
}
