/*
 * Common shape of every message kind: id, timestamp, sender, parcelable.
 */
package messenger

import android.os.Parcelable

import java.util.Calendar

interface MessageItem : Parcelable {

    val id: String

    val date: Calendar

    val sender: MessageSender
}
