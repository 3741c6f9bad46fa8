/*
 * Exposes a MessageSender to the chat list library as a user, taking the id and avatar from the
 * sender and returning an empty string when there is no avatar URL.
 */
package app.messenger.chat

import com.stfalcon.chatkit.commons.models.IUser
import messenger.MessageSender

class AdapterUser(val user: MessageSender) : IUser {
  override fun getAvatar() = user.avatarUrl ?: ""

  /**
   * Joins the first and last names with one space, so first "A" and last "B" give "A B".
   */
  fun getFullName() = "${user.firstName} ${user.lastName}"

  override fun getId(): String = user.id

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AdapterUser) return false

    if (user != other.user) return false

    return true
  }

  override fun hashCode(): Int {
    return user.hashCode()
  }

  override fun toString(): String {
    return "AdapterUser(user=$user)"
  }


}
