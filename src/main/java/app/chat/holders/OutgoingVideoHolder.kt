/*
 * Binds an outgoing video message into a chat bubble. It shows the send time and loads the
 * message's videoUrl as an animated GIF, clipped to the bubble's corners.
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

class OutgoingVideoHolder(view: View) : BubbleMessageHolder<ChatMessage>(view) {

    override fun bindItem(item: ChatMessage) {
        // Throws ClassCastException for anything but AdapterMessageVideo.
        item as AdapterMessageVideo

        itemView.findViewById<TextView>(R.id.messageTime).text = formatTime(item.createdAt)

        // Glide.with(itemView) ties the load to the view's host, so the load stops when that host
        // is destroyed.
        Glide
            .with(itemView)
            .asGif()
            .load(item.message.videoUrl)
            .apply(RequestOptions.bitmapTransform(bubbleCorners()))
            .into(itemView.findViewById<ImageView>(R.id.image))
    }
}
