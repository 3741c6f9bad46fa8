/*
 * Diffs the adapter's current list against a new one and applies the result on the main thread, so
 * the RecyclerView animates only the rows that changed.
 */
package calendar

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateDatasetCoroutine(
    private val adapter: CalendarAdapter2,
    private val items: List<CalendarAdapter2.CalendarItem>
) {

    suspend fun run() {
        // The callback reads adapter.items while diffing, so adapter.items must not be replaced
        // until calculateDiff returns; the diff itself runs on the caller's dispatcher.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int = adapter.items.size

            override fun getNewListSize(): Int = items.size

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = adapter.items[oldItemPosition]
                val newItem = items[newItemPosition]

                return when {
                    oldItem is CalendarAdapter2.CalendarItem.EventItem && newItem is CalendarAdapter2.CalendarItem.EventItem -> {
                        oldItem.event == newItem.event
                    }
                    // Any two headers count as the same row, so a changed header text is reported
                    // as a change rather than a removal plus an insertion.
                    oldItem is CalendarAdapter2.CalendarItem.HeaderItem && newItem is CalendarAdapter2.CalendarItem.HeaderItem -> {
                        true
                    }
                    oldItem is CalendarAdapter2.CalendarItem.NoEventItem && newItem is CalendarAdapter2.CalendarItem.NoEventItem -> {
                        true
                    }
                    else -> false
                }
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                val oldItem = adapter.items[oldItemPosition]
                val newItem = items[newItemPosition]

                return when {
                    oldItem is CalendarAdapter2.CalendarItem.EventItem && newItem is CalendarAdapter2.CalendarItem.EventItem -> {
                        oldItem.event.id == newItem.event.id
                    }
                    oldItem is CalendarAdapter2.CalendarItem.HeaderItem && newItem is CalendarAdapter2.CalendarItem.HeaderItem -> {
                        // For example, old [Header A, e1] to new [Header B, e1] gives one change
                        // at position 0 and nothing for e1.
                        oldItem.header == newItem.header
                    }
                    oldItem is CalendarAdapter2.CalendarItem.NoEventItem && newItem is CalendarAdapter2.CalendarItem.NoEventItem -> {
                        true
                    }
                    else -> false
                }
            }
        })

        withContext(Dispatchers.Main) {
            // The new list is assigned before dispatching so the adapter's counts already match
            // the notifications it receives.
            adapter.items = items
            diffResult.dispatchUpdatesTo(adapter)
        }
    }
}
