/*
 * Diffs the adapter's current items against a new list with DiffUtil, matching rows by id and
 * comparing their contents with equals. It then replaces adapter.items on the main dispatcher and
 * dispatches the changes.
 */
package app.news.feed

import androidx.recyclerview.widget.DiffUtil
import app.calendar.NewsClub
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDatasetCoroutine constructor(
    private val adapter: NewsClubAdapter,
    private val newItems: List<NewsClub>
) {

    suspend operator fun invoke() {
        // The diff runs on the caller's dispatcher and reads adapter.items, which must not change
        // until the result is applied.
        val diff = DiffUtil.calculateDiff(ItemDiffCallback(adapter, newItems))

        withContext(Dispatchers.Main) {
            ApplyItemsCoroutine(adapter, newItems, diff)()
        }
    }

    private class ItemDiffCallback constructor(
        private val adapter: NewsClubAdapter,
        private val newItems: List<NewsClub>
    ) : DiffUtil.Callback() {

        // Whole items are equal
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = adapter.items[oldItemPosition] == newItems[newItemPosition]

        // Items share the same id
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = adapter.items[oldItemPosition].id == newItems[newItemPosition].id

        // New list size
        override fun getNewListSize(): Int = newItems.size

        // Old list size
        override fun getOldListSize(): Int = adapter.items.size
    }

    private class ApplyItemsCoroutine(
        private val adapter: NewsClubAdapter,
        private val newItems: List<NewsClub>,
        private val diff: DiffUtil.DiffResult
    ) {

        operator fun invoke() {
            // The items must be swapped before dispatching, because the notifications make the
            // adapter rebind from its list.
            adapter.items = newItems
            diff.dispatchUpdatesTo(adapter)
        }
    }
}
