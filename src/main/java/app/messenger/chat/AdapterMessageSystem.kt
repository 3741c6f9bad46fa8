/*
 * Presents a MessageSystem to the chat list library as a custom-content message with no text,
 * carrying the sender and whether the current user sent it.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.MessageContentType
import messenger.MessageSystem
import java.util.Date

class AdapterMessageSystem(val message: MessageSystem, private val user: AdapterUser, val fromCurrentUser: Boolean) :
  MessageContentType {
  override fun getCreatedAt(): Date = message.date.time

  override fun getUser(): AdapterUser = user

  override fun getId(): String = message.id

  override fun getText(): String? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdapterMessageSystem) return false

    if (message != other.message) return false
    if (user != other.user) return false
    // fromCurrentUser is part of equality, so two wrappers of the same message and sender still
    // differ if this flag differs.
    if (fromCurrentUser != other.fromCurrentUser) return false

    return true
  }

  override fun hashCode(): Int {
    var result = message.hashCode()
    result = 31 * result + user.hashCode()
    // The flag adds 1 or 0, so it changes the hash in step with equality.
    result = 31 * result + (if (fromCurrentUser) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "AdapterMessageSystem(message=$message, user=$user, fromCurrentUser=$fromCurrentUser)"
  }


}
