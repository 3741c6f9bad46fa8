/*
 * Shows news cards and footer rows in a RecyclerView and swaps in new lists through a background
 * diff. getItemViewType maps Footer to 1 and everything else to 0, and that number picks the
 * layout in onCreateViewHolder and the cast in onBindViewHolder. Clicks leave through the two
 * constructor callbacks. The items field is read by both binding and diffing, and updateDataset
 * replaces it only on the main thread.
 */
package news

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.calendar.News
import app.image.hideView
import app.image.showView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class NewsAdapter(
    var items: List<Item>,
    private val onNewsClick: (News) -> Unit,
    private val onFooterClick: (Item.Footer) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = when (items[position]) {
        is Item.Footer -> 1
        else -> 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NewsViewHolder(
        when (viewType) {
            1 -> LayoutInflater.from(parent.context).inflate(R.layout.item_new_footer, parent, false)
            else -> LayoutInflater.from(parent.context).inflate(R.layout.item_news, parent, false)
        }
    )

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as NewsViewHolder) {
            if(itemViewType == 1) {
                with((items[position] as Item.Footer)) {
                    itemView.findViewById<MaterialButton>(R.id.mbNewsFooter).setOnClickListener { onFooterClick(this)  }
                }
            } else {
                with((items[position] as Item.Data).news) {
                    // Glide loads imageUrl into the card image, and NewsImageListener sets the
                    // image's visibility from the result, which also resets a recycled holder
                    // whose earlier image failed.
                    Glide
                        .with(itemView)
                        .load(imageUrl)
                        .listener(NewsImageListener(holder))
                        .into(itemView.findViewById<ImageView>(R.id.ivNewsCard))
                    val df = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
                    // The date view is filled only when date is set and hidden otherwise, so a
                    // recycled card never keeps an older date.
                    if(date != null) {
                        itemView.findViewById<TextView>(R.id.tvNewsCardDate).showView()
                        itemView.findViewById<TextView>(R.id.tvNewsCardDate).text = df.format(date!!.time)
                    }
                    else itemView.findViewById<TextView>(R.id.tvNewsCardDate).hideView()


                    itemView.findViewById<TextView>(R.id.tvNewsCardTitle).text = title
                    itemView.findViewById<TextView>(R.id.tvNewsCardContent).text = content

                    itemView.setOnClickListener { onNewsClick(this) }
                }
            }
        }
    }

    // Computes the diff in the background, then swaps the list and dispatches the updates on the main thread
    suspend fun updateDataset(newsItems: List<Item>) = withContext(Dispatchers.Default) {

        // The diff runs on Dispatchers.Default while items still holds the old list, so the
        // callback compares old items against newsItems. For example, old [Data(a), Footer] and
        // new [Data(b), Data(a), Footer] give one insertion at position 0.
        DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            // Data entries with the same url are the same item; any change in the news rebinds it.
            override fun areItemsTheSame(oldItem: Int, newItem: Int) =
                items[oldItem] is Item.Data && newsItems[newItem] is Item.Data && (items[oldItem] as Item.Data).news.url == (newsItems[newItem] as Item.Data).news.url || items[oldItem] is Item.Footer && newsItems[newItem] is Item.Footer

            // Data pairs compare the whole News by equality, and Footers compare as data classes,
            // so a changed url counts as a content change and rebinds the row.
            override fun areContentsTheSame(oldItem: Int, newItem: Int) = when {
                items[oldItem] is Item.Data && newsItems[newItem] is Item.Data -> (items[oldItem] as Item.Data).news == (newsItems[newItem] as Item.Data).news
                items[oldItem] is Item.Footer && newsItems[newItem] is Item.Footer -> (items[oldItem] as Item.Footer) == (newsItems[newItem] as Item.Footer)
                else -> false
            }

            override fun getOldListSize() = items.size
            override fun getNewListSize() = newsItems.size
        }).let {

            // items must be replaced before dispatchUpdatesTo, because the notify calls it issues
            // make the RecyclerView read getItemCount and bind against the new list.
            withContext(Dispatchers.Main) {
                items = newsItems
                it.dispatchUpdatesTo(this@NewsAdapter)
            }
        }
    }

    class NewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    sealed class Item {
        data class Data(val news: News) : Item()
        data class Footer(val url: String) : Item()
    }
}
