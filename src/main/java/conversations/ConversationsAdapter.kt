/*
 * Shows one row per conversation: avatar and name always, plus the last message's sender avatar,
 * text, a relative or medium date and an unread badge when the conversation has messages. Holders
 * keep no references, so every bind looks its views up with findViewById and resets the visibility
 * of each optional view. The list is replaced from outside through updateDataset, and taps are
 * forwarded to onItemClick.
 */
package conversations

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.conversation.Conversation
import app.login2.addDays
import app.login2.compareDay
import app.login2.daysUntil
import app.login2.formatMediumDate
import app.login2.now
import app.ui.support.initialsOf
import app.ui.util.BadgeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.customviews.BadgeView
import kotlin.math.abs
import messenger.MessageText

class ConversationsAdapter(
    var conversations: List<ConversationItem>,
    val onItemClick: (Conversation) -> Unit
) : RecyclerView.Adapter<ConversationsAdapter.ConversationViewHolder>() {

    /**
     * Data-class equality covers both the conversation and the unread count, so a count change
     * alone makes two items differ.
     */
    data class ConversationItem(
        val conversation: Conversation,
        val unreadMsgCount: Int
    ) {
        override fun toString(): String =
            "Item(conversation=$conversation, unreadMsgCount=$unreadMsgCount)"
    }

    class ConversationViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int {
        return conversations.size
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        val conversation = conversations.get(position).conversation
        // Placeholder text is the name's first character, e.g. "Team" gives "T"; an empty name
        // gives an empty string.
        val initials = conversation.informations.name.firstOrNull()?.toString() ?: ""
        Glide.with(holder.itemView.context)
            .load(conversation.informations.imageUrl)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(BadgeUtils.createBadge(initials, holder.itemView.context))
            .into(holder.itemView.findViewById<ImageView>(R.id.ivPicture))

        holder.itemView.findViewById<TextView>(R.id.tvName).text =
            conversation.informations.name

        // Set on every bind so a recycled row calls back with the conversation it now shows, not
        // the one it held before.
        holder.itemView.setOnClickListener { onItemClick(conversation) }

        if (conversation.messages.isNotEmpty()) {
            val lastMessage = conversation.messages.last()

            holder.itemView.findViewById<ImageView>(R.id.ivLastTalk).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvLastTalk).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.VISIBLE

            val initialsSender = lastMessage.sender.initialsOf()
            Glide.with(holder.itemView.context)
                .load(lastMessage.sender.avatarUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(BadgeUtils.createBadge(initialsSender, holder.itemView.context))
                .into(holder.itemView.findViewById<ImageView>(R.id.ivLastTalk))

            // Only text messages show content; any other message type clears the preview to an
            // empty string.
            holder.itemView.findViewById<TextView>(R.id.tvLastTalk).text =
                when (lastMessage) {
                    is MessageText -> lastMessage.text
                    else -> ""
                }

            val yesterday = now()
            yesterday.addDays(-1)
            // Checked in order: yesterday, today, then a daysUntil between -7 and -2 shown through
            // abs, so -4 reads as 4 days; anything else, such as -10, falls back to
            // formatMediumDate.
            val date = when {
                lastMessage.date.compareDay(yesterday) == 0 ->
                    holder.itemView.context.getString(R.string.yesterday)

                lastMessage.date.compareDay(now()) == 0 ->
                    holder.itemView.context.getString(R.string.today)

                lastMessage.date.daysUntil() in -7..-2 ->
                    holder.itemView.context.getString(R.string.x_days_ago, abs(lastMessage.date.daysUntil()))

                else -> lastMessage.date.formatMediumDate()
            }
            holder.itemView.findViewById<TextView>(R.id.tvDate).text = date


            // The badge appears only for a nonzero count, and maxNumber is set to 9 on each bind
            // before the number.
            if (conversations[position].unreadMsgCount != 0) {
                holder.itemView.findViewById<BadgeView>(R.id.badge).visibility = View.VISIBLE
                holder.itemView.findViewById<BadgeView>(R.id.badge).maxNumber = 9
                holder.itemView.findViewById<BadgeView>(R.id.badge).number = conversations[position].unreadMsgCount
            } else {
                holder.itemView.findViewById<BadgeView>(R.id.badge).visibility = View.GONE
            }
        } else {
            // Without messages every optional view is hidden, including the badge whatever the
            // unread count.
            holder.itemView.findViewById<ImageView>(R.id.ivLastTalk).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvLastTalk).visibility = View.GONE
            holder.itemView.findViewById<TextView>(R.id.tvDate).visibility = View.GONE
            holder.itemView.findViewById<BadgeView>(R.id.badge).visibility = View.GONE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_conversation, parent, false)
        return ConversationViewHolder(view)
    }
}
