/*
 * Binds an outgoing image message with only its time and the picture rounded by bubbleCorners.
 * Unlike the incoming row, it shows no avatar or name.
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

class OutgoingImageHolder(view: View) : BubbleMessageHolder<ChatMessage>(view) {

    override fun bindItem(item: ChatMessage) {
        // A message that is not AdapterMessageImage throws ClassCastException here.
        item as AdapterMessageImage

        itemView.findViewById<TextView>(R.id.messageTime).text = formatTime(item.createdAt)

        Glide
                .with(itemView)
                .load(item.message.imageUrl)
                .apply(RequestOptions.bitmapTransform(bubbleCorners()))
                .into(itemView.findViewById<ImageView>(R.id.image))
    }
}
