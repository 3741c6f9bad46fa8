/*
 * Renders a conversation event (join, leave, image change or name change) as one line of text. It
 * picks a first-person string when the current user caused the event and a string naming the
 * sender otherwise.
 */
package app.chat.holders

import android.view.View
import android.widget.TextView
import app.messenger.chat.AdapterMessageSystem
import com.ixvelor.mycoachescrime.R
import com.stfalcon.chatkit.messages.MessageHolders
import messenger.ConversationEvent

class SystemMessageHolder(view: View) : MessageHolders.BaseMessageHolder<AdapterMessageSystem>(view, null) {

    override fun onBind(item: AdapterMessageSystem?) {
        // A null item leaves the row unchanged.
        if (item != null) {
            // The self strings take no arguments; the other branch passes the sender's name as the
            // only format argument.
            if (item.fromCurrentUser) {
                // This when is exhaustive over ConversationEvent, so adding a type stops
                // compilation until a string is chosen for it.
                itemView.findViewById<TextView>(R.id.tvSystemEvent).text = when(item.message.event) {
                    ConversationEvent.JOIN -> itemView.context.getString(R.string.messenger_message_system_join_self)
                    ConversationEvent.LEAVE ->  itemView.context.getString(R.string.messenger_message_system_leave_self)
                    ConversationEvent.UPDATE_CONVERSATION_IMAGE -> itemView.context.getString(R.string.messenger_message_system_update_conv_image_self)
                    ConversationEvent.UPDATE_CONVERSATION_NAME -> itemView.context.getString(R.string.messenger_message_system_update_conv_name_self)
                }
            } else {
                // Built by plain concatenation, so first name "Ann" and last name "Lee" give "Ann
                // Lee", which the string resource inserts at its placeholder.
                val name = item.user.user.firstName + " " + item.user.user.lastName
                // Covers the same four cases as above, each with the name, and is exhaustive for
                // the same reason.
                itemView.findViewById<TextView>(R.id.tvSystemEvent).text = when(item.message.event) {
                    ConversationEvent.JOIN -> itemView.context.getString(R.string.messenger_message_system_join, name)
                    ConversationEvent.LEAVE ->  itemView.context.getString(R.string.messenger_message_system_leave, name)
                    ConversationEvent.UPDATE_CONVERSATION_IMAGE -> itemView.context.getString(R.string.messenger_message_system_update_conv_image, name)
                    ConversationEvent.UPDATE_CONVERSATION_NAME -> itemView.context.getString(R.string.messenger_message_system_update_conv_name, name)
                }
            }
        }
    }
}
