/*
 * Base for chat rows drawn as bubbles. bubbleCorners builds the Glide transformation that gives
 * images this shape, with each rounded corner 15 dp.
 */
package app.chat.holders

import android.view.View
import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import app.ui.util.dpToPx
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners

abstract class BubbleMessageHolder<T: ChatMessage>(view: View) : BaseMessageHolder<T>(view)  {

    // Rounds every corner except the bottom-right one
    fun bubbleCorners(): BitmapTransformation = GranularRoundedCorners(dpToPx(15, itemView.context).toFloat(), dpToPx(15, itemView.context).toFloat(), 0f, dpToPx(15, itemView.context).toFloat())
}
