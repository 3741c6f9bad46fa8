/*
 * Declares how a conversation's messages are handled: sending text or a picture by its URI,
 * uploading a bitmap to get such a URI, observing single events or pages of items, and stopping
 * the observation of a conversation by its id.
 */
package messenger

import android.graphics.Bitmap
import android.net.Uri
import app.conversation.ConversationParticipant
import kotlinx.coroutines.flow.Flow

/**
 * Messages of the conversations: sending, observing and the pictures sent with them.
 */
interface MessagesDataSource {

    suspend fun sendText(conversationId: String, participant: ConversationParticipant, text: String)

    suspend fun sendImage(conversationId: String, participant: ConversationParticipant, downloadUriOfImage: Uri)

    fun observeMessages(conversationId: String, limit: Int): Flow<MessageEvent>

    fun observeMessagesList(
        conversationId: String,
        limit: Int,
        lastKeyMessageKeyLoaded: String?,
        trackEvents: Boolean
    ): Flow<List<MessageItem>>

    /**
     * The Uri it returns has the type that sendImage takes as its picture.
     */
    suspend fun uploadImage(conversationId: String, participant: ConversationParticipant, bitmap: Bitmap): Uri

    fun stopObserving(conversationId: String)
}
