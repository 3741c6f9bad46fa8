/*
 * Binds an incoming image message: its time, the sender's avatar, the sender's full name and the
 * image rounded by avatarCorners. Every view is looked up by id in itemView on each bind.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.messenger.chat.AdapterMessageImage
import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixvelor.mycoachescrime.R

class IncomingImageHolder(view: View) : AvatarMessageHolder<ChatMessage>(view) {

    override fun bindItem(item: ChatMessage) {
        // Smart-casts item for the rest of the method; any other message type throws
        // ClassCastException here.
        item as AdapterMessageImage

        itemView.findViewById<TextView>(R.id.messageTime).text = formatTime(item.createdAt)

        loadAvatar(itemView.findViewById(R.id.messageUserAvatar), item.user.user)

        itemView.findViewById<TextView>(R.id.messageUserName).text = item.user.getFullName()

        Glide
                .with(itemView)
                .load(item.message.imageUrl)
                .apply(RequestOptions.bitmapTransform(avatarCorners()))
                .into(itemView.findViewById<ImageView>(R.id.image))
    }
}
