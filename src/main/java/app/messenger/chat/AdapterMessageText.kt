package app.messenger.chat

import messenger.MessageText
import java.util.Date

class AdapterMessageText(val message: MessageText, val user: AdapterUser) : ug.a_2 {
  /**
   * Returns the message text; the other adapters return null here.
   */
  override fun a(): String  = message.text

  override fun b(): Date = message.date.time

  override fun c(): ug.b_2 = user

  override fun getId(): String = message.id

  /**
   * Equal when both message and user are equal, as removal of failed messages requires.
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
