/*
 * Presents a MessageImage and its sender to the chat list library as an image message, reading the
 * date, id and image URL straight from the wrapped message.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.IMessage
import com.stfalcon.chatkit.commons.models.MessageContentType
import messenger.MessageImage
import java.util.Date

class AdapterMessageImage(val message: MessageImage, private val user: AdapterUser) : IMessage,
  MessageContentType.Image {
  override fun getCreatedAt(): Date = message.date.time

  override fun getUser(): AdapterUser = user

  override fun getImageUrl() = message.imageUrl

  override fun getId(): String = message.id

  /**
   * Always null, because the content is the image URL rather than text.
   */
  override fun getText(): String? = null

  /**
   * Two wrappers are equal when both the message and the sender adapter are equal, so a newly
   * built wrapper can match one already in a list.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdapterMessageImage) return false

    if (message != other.message) return false
    if (user != other.user) return false

    return true
  }

  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + user.hashCode()
    return result
  }

  override fun toString(): String {
    return "AdapterMessageImage(message=$message, user=$user)"
  }


}
