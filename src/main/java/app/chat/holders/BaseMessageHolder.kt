/*
 * Adapts chatkit's holder so that subclasses bind a typed message and share time formatting.
 */
package app.chat.holders

import android.view.View
import com.stfalcon.chatkit.commons.models.IMessage as ChatMessage
import com.stfalcon.chatkit.messages.MessageHolders
import com.stfalcon.chatkit.utils.DateFormatter
import java.util.Date

abstract class BaseMessageHolder<T: ChatMessage>(view: View) : MessageHolders.BaseMessageHolder<ChatMessage>(view, null) {

    @Suppress("UNCHECKED_CAST")
    override fun onBind(data: ChatMessage) {
        // The cast is unchecked because T is erased, so a wrong message type only fails inside
        // bindItem.
        bindItem(data as T)
    }

    fun formatTime(date: Date): String = DateFormatter.format(date, DateFormatter.Template.TIME)

    abstract fun bindItem(item: T)
}
