/*
 * Turns server message responses into the parcelable message models, and builds outgoing request
 * objects. createMessage matches the response's type string against MessageType, then builds a
 * MessageText, MessageImage, VideoMessage or MessageSystem. Each gets the parsed creation date and
 * a sender made by createSender. Responses it cannot map return null, so callers must skip them.
 * createParticipant and createTextRequest go the other way, producing request objects that turn
 * into JSON.
 */
package messenger

import android.content.Context
import app.conversation.ConversationParticipant
import com.ixvelor.sdk.messenger.core.messages.MessageType
import com.ixvelor.sdk.messenger.core.responses.MessageResponse
import com.ixvelor.sdk.messenger.core.responses.MessageSenderResponse
import app.login2.parseDate
import app.ui.util.isoDateTimeMillisFormat

class MessageFactory(val context: Context) {

    fun createMessage(response: MessageResponse, messageId: String): MessageItem? {
        // A type value that matches no MessageType constant falls back to out_of_date, so
        // createMessage returns null instead of throwing.
        val type = MessageType.values().firstOrNull { it.value == response.data.type } ?: MessageType.out_of_date
        return when (type) {
            // The text, image and video cases put an empty string in place of a null payload
            // field, so the message is still built.
            MessageType.text -> MessageText(
                    messageId,
                    response.creationDate.parseDate(isoDateTimeMillisFormat(), true),
                    createSender(response.sender),
                    response.data.text ?: ""
            )

            MessageType.image -> MessageImage(
                    messageId,
                    response.creationDate.parseDate(isoDateTimeMillisFormat(), true),
                    createSender(response.sender),
                    response.data.imageUrl ?: ""
            )

            MessageType.video -> VideoMessage(
                    messageId,
                    response.creationDate.parseDate(isoDateTimeMillisFormat(), true),
                    createSender(response.sender),
                    response.data.videoUrl ?: ""
            )

            MessageType.system -> {
                // The event arrives as a text code. Any code other than these four makes
                // createMessage return null, which drops the message.
                val event = when (response.data.text) {
                    "update_conversation_name" -> ConversationEvent.UPDATE_CONVERSATION_NAME
                    "update_conversation_image" -> ConversationEvent.UPDATE_CONVERSATION_IMAGE
                    "leave_conversation" -> ConversationEvent.LEAVE
                    "join_conversation" -> ConversationEvent.JOIN
                    else -> null
                } ?: return null
                MessageSystem(
                        messageId,
                        response.creationDate.parseDate(isoDateTimeMillisFormat(), true),
                        createSender(response.sender),
                        event
                )
            }

            // Reached for an explicit out_of_date type and also for every unrecognised type
            // string, through the fallback above.
            MessageType.out_of_date -> null
        }
    }

    /**
     * Copies the sender fields one to one; the response's imageUrl becomes avatarUrl.
     */
    fun createSender(response: MessageSenderResponse) =
        MessageSender(response.userId, response.firstName, response.lastName, response.imageUrl)

    /**
     * The argument order differs from ConversationParticipant: names come first, and participantId
     * becomes userId.
     */
    fun createParticipant(conversationParticipant: ConversationParticipant) = MessageSenderRequest(
            conversationParticipant.firstName,
            conversationParticipant.lastName,
            conversationParticipant.participantId,
            conversationParticipant.imageUrl
    )

    /**
     * Builds a text request with no image, video or identifier. The text also serves as the push
     * text: "hi" gives text "hi" and pushNotifText "hi".
     */
    fun createTextRequest(text: String) = MessageRequest("text", null, null, text, text, null)
}
