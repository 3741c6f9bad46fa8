/*
 * Declares the operations for watching, creating, changing and deleting conversations and their
 * participants. Observation is exposed as Flows of id events or conversation details, and the
 * one-off changes are suspend functions.
 */
package app.conversation

import com.ixvelor.sdk.messenger.core.responses.ConversationIdEvent
import kotlinx.coroutines.flow.Flow
import messenger.MessageRequest
import messenger.MessageSenderRequest

interface ConversationRepository {
    fun observeConversationIds(userId: String): Flow<ConversationIdEvent>
    fun observeConversation(id: String): Flow<ConversationInformations>
    fun deleteConversation(userId:String)

    /**
     * The result is nullable here, while the three-argument createConversation always returns a
     * ConversationInformations.
     */
    suspend fun createConversation(participants:Set<MessageSenderRequest>,name:String): ConversationInformations?

    suspend fun updateParticipant(conversationId: String,participantId:String,participant: ConversationParticipant)

    suspend fun updateParticipantInfo(conversationId: String, participant: ConversationParticipant)
    suspend fun setPushNotificationsEnabled(conversationId: String, enabled: Boolean)

    suspend fun createConversation(participant:ConversationRequest,userId:String,message:MessageRequest):ConversationInformations

    suspend fun setTyping(conversationId: String, isTyping: Boolean)

    suspend fun addParticipant(conversationId:String,participantId:String,participant:ConversationParticipant)

    /**
     * removeParticipant identifies the participant with a MessageSenderRequest, the same type
     * createConversation uses to pick participants, whereas adding and updating take a
     * ConversationParticipant.
     */
    suspend fun removeParticipant(conversationId: String, participant: MessageSenderRequest)

    suspend fun markConversationRead(conversationId: String)
}
