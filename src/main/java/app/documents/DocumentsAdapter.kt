/*
 * Binds each Document into an item_document row: title, type tag, a play icon for video kinds, a
 * Glide-loaded illustration whose placeholder depends on column count and category, and a compact
 * view count. Tapping a row hands its document to the onItemClick callback given by the owner.
 */
package app.documents

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.calendar.Category
import app.calendar.Document
import app.illustration.illustrationUrlWithDefaults
import app.image.applyPlaceholder
import app.list.SimpleAdapter
import app.list.SimpleAdapter.SimpleViewHolder
import app.login2.formatCompactNumber
import com.bumptech.glide.Glide
import com.ixvelor.mycoachescrime.R
import app.model.media.MediaType
import kotlinx.android.synthetic.main.item_document.view.*

internal class DocumentsAdapter(list: List<Document>, private val columnCount: Int, private val category: Category?, private val onItemClick: (Document) -> Unit) : SimpleAdapter<Document>(list) {


    // Each document is keyed by its id, so SimpleAdapter identifies items through this mapper
    // rather than by the whole object.
    override fun getItemMapper(): (Document) -> Any = { document -> document.id }

    override fun bindItem(holder: SimpleViewHolder, item: Document, position: Int) {
        holder as SimpleViewHolder
        val document = item as Document
        val playImageView: ImageView = holder.itemView.findViewById(R.id.ivPlay)
        // The visibility is set both ways on every bind, so a recycled row that showed a video
        // does not keep the play icon for another type; only YOUTUBE and VIDEO show it.
        playImageView.visibility = if (document.type == MediaType.YOUTUBE || document.type == MediaType.VIDEO) View.VISIBLE else View.GONE
        holder.itemView.tvTitle.text = document.title
        holder.itemView.tagView.setState(document.type)


        Glide.with(holder.itemView.context)
                .load(document.illustrationUrlWithDefaults)
                .applyPlaceholder(columnCount, category)
                .into(holder.itemView.ivPicture)
        // The view count is shortened by formatCompactNumber before it is inserted into the
        // localized string.
        holder.itemView.tvViews.text = holder.itemView.context.getString(R.string.multimedia_documents_item_views, formatCompactNumber(document.viewsCount))
        // The listener is replaced on every bind, so a recycled row reports the document now bound
        // to it, not a stale one.
        holder.itemView.setOnClickListener {
            onItemClick(document)
        }
    }

    override fun getLayoutRes(position: Int): Int = R.layout.item_document
}
