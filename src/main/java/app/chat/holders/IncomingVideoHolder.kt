/*
 * Binds an incoming video message row: its time, the sender's avatar and full name, and the video
 * URL loaded through Glide as an animated GIF, with the same rounded corners as the avatar.
 */
package app.chat.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.messenger.chat.AdapterMessageVideo
import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ixvelor.mycoachescrime.R

class IncomingVideoHolder(view: View) : AvatarMessageHolder<ChatMessage>(view) {

    override fun bindItem(item: ChatMessage) {
        // The cast throws ClassCastException if any other message type is bound to this holder.
        item as AdapterMessageVideo

        itemView.findViewById<TextView>(R.id.messageTime).text = formatTime(item.createdAt)

        loadAvatar(itemView.findViewById(R.id.messageUserAvatar), item.user.user)

        itemView.findViewById<TextView>(R.id.messageUserName).text = item.user.getFullName()

        Glide
            .with(itemView.context)
            .asGif()
            .load(item.message.videoUrl)
            .apply(RequestOptions.bitmapTransform(avatarCorners()))
            .into(itemView.findViewById<ImageView>(R.id.image))
    }
}
