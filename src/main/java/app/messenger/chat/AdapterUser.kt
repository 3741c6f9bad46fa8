package app.messenger.chat

import messenger.MessageSender

class AdapterUser(val user: MessageSender) : ug.b_2 {
  /**
   * A missing avatar URL becomes an empty string.
   */
  override fun a() = user.avatarUrl ?: ""

  /**
   * The two names are joined with a single space.
   */
  fun getFullName() = "${user.firstName} ${user.lastName}"

  override fun getId(): String = user.id

  /**
   * Equality depends only on the wrapped sender.
   */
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
