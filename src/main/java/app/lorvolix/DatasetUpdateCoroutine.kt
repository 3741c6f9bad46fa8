/*
 * Computes a DiffUtil diff between the adapter's current items and a new list on the caller's
 * coroutine context. It then replaces the list and sends the row changes to the adapter on the
 * main dispatcher.
 */
package app.lorvolix

import androidx.recyclerview.widget.DiffUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NewsTwitterAdapter.updateDataset(newItems: List<NewsTwitterAdapter.Item>) {
    val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
        override fun getOldListSize(): Int = items.size

        override fun getNewListSize(): Int = newItems.size

        // Two tweet rows match by their newsTwitter id and two footer rows match by their tweet
        // id. Any mixed pair, such as a tweet row against a footer row, counts as a different
        // item.
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = items[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return (oldItem is NewsTwitterAdapter.Item.NewsTweetItem && newItem is NewsTwitterAdapter.Item.NewsTweetItem && oldItem.newsTwitter.id == newItem.newsTwitter.id) ||
                    (oldItem is NewsTwitterAdapter.Item.FooterItem && newItem is NewsTwitterAdapter.Item.FooterItem && oldItem.tweet.id == newItem.tweet.id)
        }

        // DiffUtil asks this only for pairs that areItemsTheSame accepted. Tweet rows compare only
        // original and retweet, so a change to other newsTwitter fields will not rebind the row.
        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            val oldItem = items[oldItemPosition]
            val newItem = newItems[newItemPosition]

            return when {
                oldItem is NewsTwitterAdapter.Item.NewsTweetItem && newItem is NewsTwitterAdapter.Item.NewsTweetItem -> {
                    oldItem.newsTwitter.original == newItem.newsTwitter.original && oldItem.newsTwitter.retweet == newItem.newsTwitter.retweet
                }
                oldItem is NewsTwitterAdapter.Item.FooterItem && newItem is NewsTwitterAdapter.Item.FooterItem -> {
                    oldItem == newItem
                }
                else -> false
            }
        }
    })

    // The dataset swap and the diff dispatch must happen on the main thread
    withContext(Dispatchers.Main) {
        // items is replaced before dispatch so that any rebinds triggered by the notify calls read
        // the new list.
        items = newItems
        diffResult.dispatchUpdatesTo(this@updateDataset)
    }
}
