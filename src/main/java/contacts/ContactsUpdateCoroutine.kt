/*
 * Replaces the adapter's list with a new one and animates the difference. DiffUtil compares the
 * old and new rows in the caller's coroutine context. The new list is then assigned and the
 * updates are dispatched on the main thread. The adapter's items stay old until the diff is done,
 * so the callbacks read the adapter's items as the old list and the parameter as the new one.
 */
package contacts

import androidx.recyclerview.widget.DiffUtil
import contacts.ContactsAdapter.ListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ContactsAdapter.updateDataset(items: List<ListItem>) {
    // calculateDiff runs on whatever dispatcher the caller uses, so calling from a background
    // context keeps the comparison off the main thread.
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        // Any two headers count as the same item; their text is compared as content
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = this@updateDataset.items[oldItemPosition]
            val newItem = items[newItemPosition]
            return when {
                oldItem is ListItem.Data && newItem is ListItem.Data ->
                    oldItem.contact == newItem.contact
                else -> oldItem is ListItem.Header && newItem is ListItem.Header
            }
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = this@updateDataset.items[oldItemPosition]
            val newItem = items[newItemPosition]
            return when {
                // For two matched contact rows, the content counts as equal when their userId
                // matches.
                oldItem is ListItem.Data && newItem is ListItem.Data ->
                    oldItem.contact.userId == newItem.contact.userId
                oldItem is ListItem.Header && newItem is ListItem.Header ->
                    oldItem.header == newItem.header
                else -> false
            }
        }

        override fun getOldListSize(): Int = this@updateDataset.items.size

        override fun getNewListSize(): Int = items.size
    })

    // The list is assigned before dispatch so that getItemCount already reflects the new size when
    // the notifications arrive. Doing both on main keeps them in one step for the RecyclerView.
    withContext(Dispatchers.Main) {
        this@updateDataset.items = items
        diffResult.dispatchUpdatesTo(this@updateDataset)
    }
}
