/*
 * Presents a MessageText and its sender to the chat list library as a plain text message,
 * returning the wrapped message's own text, date and id.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.IMessage
import messenger.MessageText
import java.util.Date

class AdapterMessageText(val message: MessageText, private val user: AdapterUser) : IMessage {
  override fun getText(): String  = message.text

  override fun getCreatedAt(): Date = message.date.time

  override fun getUser(): AdapterUser = user

  override fun getId(): String = message.id

  /**
   * Two wrappers are equal when their messages and their sender adapters are equal, not only when
   * they are the same object.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdapterMessageText) return false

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
    return "AdapterMessageText(message=$message, user=$user)"
  }


}
