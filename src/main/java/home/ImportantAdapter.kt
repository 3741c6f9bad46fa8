/*
 * Binds highlighted home documents into large cells with a background image. Each Item pairs a
 * Document with the Category passed to the placeholder. Binding sets the title, shows a play badge
 * for video media, and sets the TagView state. It then loads the background with Glide and passes
 * taps to onItemClick with the whole Item.
 */
package home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.calendar.Category
import app.calendar.Document
import app.image.applyPlaceholder
import app.list.SimpleAdapter
import app.model.media.MediaType
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.multimedia.customviews.TagView

class ImportantAdapter(
        list: List<Item>,
        private val imageSize: Int,
        private val onItemClick: (Item) -> Unit
) : SimpleAdapter<ImportantAdapter.Item>(list) {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_home_important

    /**
     * Rows are keyed by document id alone; the category does not affect the key.
     */
    override fun getItemMapper(): (Item) -> Any = { it.document.id }

    override fun bindItem(holder: SimpleViewHolder, item: Item, position: Int) = with(holder) {
        // apply title
        val document = item.document
        itemView.findViewById<TextView>(R.id.tvTitle).text = document.title

        // play
        val isVideo = document.type == MediaType.VIDEO || document.type == MediaType.YOUTUBE
        itemView.findViewById<ImageView>(R.id.ivPlay).visibility = if (isVideo) View.VISIBLE else View.GONE

        // tag
        itemView.findViewById<TagView>(R.id.tagView).setState(document.type)

        // apply image
        val illustration = document.importantIllustrationUrl ?: document.illustrationUrl
        // The image uses importantIllustrationUrl and falls back to illustrationUrl when that is
        // null; unlike DocumentAdapter, no further defaults are applied.
        Glide.with(itemView.context)
                .load(illustration)
                .applyPlaceholder(imageSize, item.mainCategory)
                .into(itemView.findViewById<ImageView>(R.id.ivBackground))

        // item click
        itemView.setOnClickListener { onItemClick(item) }
    }

    data class Item(
            val document: Document,
            val mainCategory: Category
    )
}
