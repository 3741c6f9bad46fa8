/*
 * Base for chat rows that show the sender's avatar. loadAvatar fills an ImageView with a
 * circle-cropped picture, and avatarCorners gives image attachments their rounded shape.
 */
package app.chat.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import app.ui.support.initialsOf
import app.ui.util.BadgeUtils
import app.ui.util.dpToPx
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.ixvelor.mycoachescrime.R
import messenger.MessageSender

abstract class AvatarMessageHolder<T: ChatMessage>(view: View) : BaseMessageHolder<T>(view) {

    fun loadAvatar(view: ImageView, user: MessageSender) {
        // The initials badge uses the primary color with white text. It is the placeholder shown
        // until the avatar URL loads.
        val badge = BadgeUtils.createBadge(
                user.initialsOf(),
                itemView.context,
                ContextCompat.getColor(itemView.context, R.color.colorPrimary),
                Color.WHITE
        )
        // circleCropTransform crops the loaded picture into a circle so it matches the round
        // badge.
        Glide
                .with(itemView.context)
                .load(user.avatarUrl)
                .apply(RequestOptions.circleCropTransform())
                .placeholder(badge)
                .into(view)
    }

    // Rounds every corner except the bottom-left one
    fun avatarCorners(): BitmapTransformation = GranularRoundedCorners(dpToPx(15, itemView.context).toFloat(), dpToPx(15, itemView.context).toFloat(), dpToPx(15, itemView.context).toFloat(), 0f)
}
