/*
 * Turns a messenger ConversationInformationsResponse into ConversationInformations, choosing a
 * display name and image along the way. Participants are mapped first, then the summary is fetched
 * through the converter's store. A team whose id equals the conversation id makes this a team
 * conversation, named after that team and shown with its club's logo. Otherwise a two-person
 * conversation takes the other participant's name and image, and anything else falls back to the
 * response's own name and image.
 */
package app.conversation

import app.login2.parseDate
import app.ui.util.isoDateTimeMillisFormat
import com.ixvelor.sdk.messenger.core.responses.ConversationInformationsResponse
import java.util.Calendar

internal class ConversationInformationsCoroutine(
    private val response: ConversationInformationsResponse,
    private val converter: ConversationConverter,
    private val conversationId: String,
) {
    suspend operator fun invoke(): ConversationInformations {
        // A missing participant map gives an empty list, and missing typing or push flags count as
        // false.
        val participants = response.participants
            ?.map { (id, participant) ->
                ConversationParticipant(
                    id,
                    participant.firstName,
                    participant.lastName,
                    participant.imageUrl,
                    participant.isTyping ?: false,
                    participant.pushNotifEnabled ?: false,
                    participant.lastReadMsgId
                )
            }
            .orEmpty()

        // checkNotNull throws IllegalStateException when fetchSummary returns null, which fails
        // the whole call.
        val summary = checkNotNull(converter.store.fetchSummary(false))
        // A team conversation carries the id of its team
        val matchingTeam = summary.teams.firstOrNull { team ->
            team.id == conversationId
        }

        val (name, imageUrl) = if (matchingTeam != null) {
            val logo = matchingTeam.clubId
                ?.let { clubId -> summary.clubs.firstOrNull { it.id == clubId } }
                ?.logoUrl
            matchingTeam.name to logo
        } else {
            val currentUserId = converter.api.getUserId()
            val direct = resolveDirectParticipant(participants, currentUserId)
            if (direct != null) {
                "${direct.firstName} ${direct.lastName}" to direct.imageUrl
            } else {
                (response.name ?: "") to response.imageUrl
            }
        }

        // If the response has no creation date, or parsing yields null, the current time is used.
        val creationDate = response.creationDate
            ?.parseDate(isoDateTimeMillisFormat(), true)
            ?: Calendar.getInstance()

        return ConversationInformations(
            conversationId = conversationId,
            name = name,
            creationDate = creationDate,
            imageUrl = imageUrl,
            isGroupConversation = response.isGroup,
            isTeamConversation = matchingTeam != null,
            participants = participants,
        )
    }

    // In a two-person conversation, the other participant gives the conversation its name and image
    private fun resolveDirectParticipant(
        participants: List<ConversationParticipant>,
        currentUserId: String,
    ): ConversationParticipant? =
        if (participants.size == 2) {
            participants.firstOrNull { it.participantId != currentUserId }
        } else {
            null
        }
}
