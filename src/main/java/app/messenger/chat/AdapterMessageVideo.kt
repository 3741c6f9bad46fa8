/*
 * Presents a VideoMessage and its sender to the chat list library as a custom-content message with
 * no text, and keeps the wrapped message readable through its public property.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.MessageContentType
import messenger.VideoMessage
import java.util.Date

class AdapterMessageVideo(val message: VideoMessage, private val user: AdapterUser) : MessageContentType {
  override fun getCreatedAt(): Date  = message.date.time

  override fun getUser(): AdapterUser = user

  override fun getId(): String = message.id

  override fun getText(): String? = null

  /**
   * Equality and the hash use only the wrapped message and the sender, so matching wrappers can be
   * found and removed in collections.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdapterMessageVideo) return false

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
    return "AdapterMessageVideo(message=$message, user=$user)"
  }


}
