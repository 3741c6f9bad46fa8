/*
 * Shows club news posts, each with the author's avatar and name, a timestamp, optional Markdown
 * text and at most one attachment. Each bind hides every media view, then reveals only those
 * matching the attachment's MIME type. Taps reach the constructor callbacks: image to onItemClick,
 * video thumbnail or fullscreen to onItemSelect, and other files to onItemLongClick.
 */
package app.news.feed

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.calendar.NewsClub
import app.ui.util.BadgeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.ixvelor.mycoachescrime.R
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import java.text.SimpleDateFormat
import java.util.Locale

class NewsClubAdapter(
        private val context: Context,
        var items: List<NewsClub>,
        private val onItemClick: (NewsClub) -> Unit,
        private val onItemLongClick: (NewsClub) -> Unit,
        private val onItemSelect: (NewsClub, Boolean) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Holds no view references, so every bind looks its views up with findViewById.
     */
    class NewsViewHolder( view: View) : RecyclerView.ViewHolder(view)

    /**
     * Built once per adapter and reused for every row; the theme plugin sets the heading break
     * height to zero.
     */
    private val markdown: Markwon = Markwon.builder(context)
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                builder.headingBreakHeight(0)
            }
        })
        .build()

    override fun getItemCount() = items.size

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as NewsViewHolder
        val item = items[position]

        // Initials come from the first character of each name, and an empty name adds nothing:
        // "Ann" and "Lee" give "AL", while an empty first name gives "L".
        val badge = BadgeUtils.createBadge(
            StringBuilder().apply {
                append(item.author.firstName.firstOrNull()?.toString() ?: "")
                append(item.author.lastName.firstOrNull()?.toString() ?: "")
            }.toString(),
            context,
            ContextCompat.getColor(context, R.color.colorPrimary),
            Color.WHITE
        )

        Glide
            .with(holder.itemView)
            .load(item.author.avatarUrl)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(badge)
            .into(holder.itemView.findViewById(R.id.ivNewsClubAvatar))

        // The last name is uppercased in the device locale, so "Ann" "Lee" shows as "Ann LEE".
        holder.itemView.findViewById<TextView>(R.id.tvNewsClubAuthorName).text = "${item.author.firstName} ${item.author.lastName.uppercase(Locale.getDefault())}"
        // A new formatter is made on each bind: two-digit day, short month name in the device
        // locale, year and 24-hour time.
        holder.itemView.findViewById<TextView>(R.id.tvNewsClubDate).text = SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault()).format(item.date.time)
        // Null text hides the view, so a recycled row never keeps another post's text; an empty
        // string still shows it.
        item.text?.let {
            holder.itemView.findViewById<TextView>(R.id.tvNewsClubContent).apply {
                isVisible = true
                markdown.setMarkdown(this, it)
            }
        } ?: run {
            holder.itemView.findViewById<TextView>(R.id.tvNewsClubContent).isVisible = false
        }

        // Rows are recycled, so all media views are hidden first and the when below reveals only
        // the right ones.
        holder.itemView.findViewById<MaterialButton>(R.id.mbNewsClubAttachFile).isVisible = false
        holder.itemView.findViewById<MaterialCardView>(R.id.mcvNewsClubMedia).isVisible = false
        holder.itemView.findViewById<ImageView>(R.id.ivNewsClub).isVisible = false
        holder.itemView.findViewById<PlayerView>(R.id.pvNewsClub).isVisible = false
        holder.itemView.findViewById<Group>(R.id.groupNewsClubVideoThumbnail).isVisible = false

        // Matching is exact and case-sensitive, so any type not listed, such as image/webp or
        // IMAGE/PNG, falls to the file button.
        when (item.attachment?.mimeType) {
            // No attachment: every media view stays hidden
            null -> {}
            "image/gif",
            "image/jpeg",
            "image/jpg",
            "image/png" -> {
                Glide
                    .with(holder.itemView)
                    .load(item.attachment?.url)
                    .into(holder.itemView.findViewById(R.id.ivNewsClub))

                // Both the card and the image are revealed; tapping the image reports the post to
                // onItemClick.
                holder.itemView.findViewById<MaterialCardView>(R.id.mcvNewsClubMedia).isVisible = true
                holder.itemView.findViewById<ImageView>(R.id.ivNewsClub).apply {
                    isVisible = true
                    setOnClickListener { onItemClick(item) }
                }
            }
            "video/mp4" -> {
                val playerView = holder.itemView.findViewById<PlayerView>(R.id.pvNewsClub)

                Glide
                    .with(holder.itemView)
                    .load(item.attachment?.url)
                    .into(holder.itemView.findViewById(R.id.ivNewsClubThumbnail))

                holder.itemView.findViewById<MaterialCardView>(R.id.mcvNewsClubMedia).isVisible = true
                holder.itemView.findViewById<Group>(R.id.groupNewsClubVideoThumbnail).isVisible = true
                // The fullscreen button inside the player reports true to onItemSelect, while a
                // tap on the thumbnail reports false.
                playerView.findViewById<ImageButton>(R.id.exoFullscreen).setOnClickListener {
                    onItemSelect(item, true)
                }

                holder.itemView.findViewById<ImageView>(R.id.ivNewsClubThumbnail).setOnClickListener {
                    onItemSelect(item, false)
                }
            }
            else -> {
                // Any other attachment type shows the file button, whose plain click calls
                // onItemLongClick.
                holder.itemView.findViewById<MaterialButton>(R.id.mbNewsClubAttachFile).apply {
                    isVisible = true
                    setOnClickListener { onItemLongClick(item) }
                }
            }
        }
    }

    /**
     * viewType is ignored because every row uses the same layout; attachToRoot is false because
     * RecyclerView adds the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        NewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_club, parent, false))
}
