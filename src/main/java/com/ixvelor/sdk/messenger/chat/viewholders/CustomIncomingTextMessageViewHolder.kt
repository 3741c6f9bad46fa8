/*
 * Binds an incoming text message to a ChatKit row. It sets the time label, loads the sender's
 * avatar with Glide using an initials badge as the placeholder, mirrors the holder's selection
 * state on the bubble, and fills in the message text and sender name.
 */
package com.ixvelor.sdk.messenger.chat.viewholders

import android.view.View
import android.widget.TextView
import app.messenger.chat.AdapterMessageText
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ixvelor.mycoachescrime.R
import com.stfalcon.chatkit.messages.MessageHolders
import app.messenger.chat.AdapterUser
import app.ui.support.initialsOf
import com.stfalcon.chatkit.utils.DateFormatter
import app.ui.util.BadgeUtils

class CustomIncomingTextMessageViewHolder(view: View) :
    MessageHolders.IncomingTextMessageViewHolder<AdapterMessageText>(view, null) {
    override fun onBind(message: AdapterMessageText) {
        time?.let {
            it.text = DateFormatter.format(message.createdAt, DateFormatter.Template.TIME)
        }

        // This cast throws ClassCastException if the message's user is not an AdapterUser, so the
        // adapter must only feed AdapterUser senders here.
        val sender = message.user as AdapterUser
        val initials = sender.user.initialsOf()
        val bindBackgroundColor = itemView.context.getColor(R.color.colorPrimary)
        val c = itemView.context
        val imageAvatar = userAvatar
        // The badge is drawn from the sender's initials on the primary colour.
        val avtColor = BadgeUtils.createBadge(initials, c, bindBackgroundColor, -0x1)

        Glide.with(itemView)
            .load(sender.avatar)
            .transition(DrawableTransitionOptions.withCrossFade())
            .placeholder(avtColor)
            .into(imageAvatar)

        // The bubble reflects the holder's selection state so that selected rows are styled
        // differently.
        bubble?.isSelected = isSelected

        text?.text = message.message.text
        // The item layout must contain a messageUserName TextView, or this line fails.
        itemView.findViewById<TextView>(R.id.messageUserName).text = sender.getFullName()
    }
}
