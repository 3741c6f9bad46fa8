/*
 * Opens the chat screen for a tapped conversation, passing its name and id as intent extras; being
 * a function from Conversation to Unit, it can serve directly as a click callback.
 */
package conversations

import android.content.Intent
import app.conversation.Conversation
import com.ixvelor.sdk.messenger.chat.ChatActivity

class ConversationClickHandler(private val fragment: ConversationsFragment) : (Conversation) -> Unit {

    override fun invoke(conversation: Conversation) {
        val context = fragment.requireContext()
        val informations = conversation.informations
        val intent = Intent(context, ChatActivity::class.java)
        intent.putExtra("argtitle", informations.name)
        intent.putExtra("argconvid", informations.conversationId)
        fragment.startActivity(intent)
    }

}
