/*
 * Shows home document cells, each pairing a Document with the Category used for its image
 * placeholder. Binding shows a play badge for video media, sets the title and a TagView state from
 * the media type, and loads the illustration URL with defaults through Glide. Taps hand the whole
 * Item back to onItemClick.
 */
package home

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.calendar.Category
import app.calendar.Document
import app.illustration.illustrationUrlWithDefaults
import app.image.applyPlaceholder
import app.list.SimpleAdapter
import app.model.media.MediaType
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.multimedia.customviews.TagView

class DocumentAdapter(
        list: List<Item>,
        private val imageSize: Int,
        private val onItemClick: (Item) -> Unit
) : SimpleAdapter<DocumentAdapter.Item>(list) {

    override fun getLayoutRes(viewType: Int): Int = R.layout.item_home_document

    /**
     * Rows are keyed by document id, so two Items with the same document but different categories
     * get the same key.
     */
    override fun getItemMapper(): (Item) -> Any = { it.document.id }

    override fun bindItem(holder: SimpleViewHolder, item: Item, position: Int) = with(holder) {
        // play
        val doc = item.document
        // VIDEO and YOUTUBE both count as playable; any other type hides the badge with GONE,
        // which also removes its space.
        val isVideo = doc.type == MediaType.VIDEO || doc.type == MediaType.YOUTUBE
        itemView.findViewById<ImageView>(R.id.ivPlay).visibility = if (isVideo) View.VISIBLE else View.GONE

        // apply title
        itemView.findViewById<TextView>(R.id.tvTitle).text = doc.title

        // tag
        itemView.findViewById<TagView>(R.id.tagView).setState(doc.type)

        // apply image
        Glide.with(itemView.context)
                .load(doc.illustrationUrlWithDefaults)
                .applyPlaceholder(imageSize, item.mainCategory)
                .into(itemView.findViewById<ImageView>(R.id.ivPicture))

        // item click
        itemView.setOnClickListener { onItemClick(item) }
    }

    data class Item(
            val document: Document,
            val mainCategory: Category
    )
}
