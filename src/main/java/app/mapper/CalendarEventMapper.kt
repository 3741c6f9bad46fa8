/*
 * Converts a calendar event API response into the app's CalendarEvent model, as seen by one user.
 * toCalendarEvent first derives three values: a questionnaire summary, the organiser and the
 * user's status. It then builds the event and fills defaults where the response leaves a label,
 * end date, type, attendance or role empty. The organiser and every invited user pass through
 * toInvitedUser. Every user and player picture URL is built from the mapper's baseUrl.
 */
package app.mapper

import app.api.model.InvitedUser
import app.api.model.PaymentTiming
import app.calendar.CalendarEvent
import app.image.playerImageUrl
import app.image.userImageUrl
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.model.enums.UserRole
import com.ixvelor.sdk.corev2.data.remote.responses.CalendarEventResponse

/**
 * baseUrl is handed to the image URL helpers for each invited user, the organiser and the player
 * picture.
 */
internal class CalendarEventMapper(
    val baseUrl: String,
) {
    /**
     * Throws IllegalStateException when the response names an organiser and carries an
     * invited-user list that does not contain that organiser. If either of the two is absent, no
     * check is made and the organiser is simply null.
     */
    fun toCalendarEvent(
        response: CalendarEventResponse,
        userId: String,
    ): CalendarEvent {
        // A Questionnaire is built only for a non-empty list, and its id always comes from the
        // first entry, whatever its type. Example: [POST participation=true, PRE
        // participation=false] gives the POST entry's id, both has-flags true, participationPre
        // false and participationPost true. A missing PRE or POST entry yields false for both of
        // that type's fields.
        val questionnaire =
            response.additionalData
                ?.questionnaires
                ?.takeIf { it.isNotEmpty() }
                ?.let { questionnaires ->
                    CalendarEvent.Questionnaire(
                        id = questionnaires[0].id,
                        hasQuestionnairePre = questionnaires.any { it.type == PaymentTiming.PRE },
                        hasQuestionnairePost = questionnaires.any { it.type == PaymentTiming.POST },
                        participationPre =
                            questionnaires.firstOrNull { it.type == PaymentTiming.PRE }?.participation
                                ?: false,
                        participationPost =
                            questionnaires.firstOrNull { it.type == PaymentTiming.POST }?.participation
                                ?: false,
                    )
                }

        // The organiser must be one of the invited users when both are present
        val organisator =
            response.additionalData?.organisatorId?.let { organizer ->
                response.additionalData?.invitedUsers?.let { invitedUsers ->
                    checkNotNull(invitedUsers.find { it.user.id == organizer }) {
                        "Inconsistent API response : organisator is not among invited users"
                    }
                }
            }

        // This value is stored as the event's convocation, and its source depends on the event
        // type.
        val status =
            if (response.type == EventType.EXTRA_SPORTIVE) {
                // For extra-sportive events the status is the current user's own invited-user
                // status. It is null when the user is not among the invited users.
                response.additionalData?.invitedUsers?.find { it.user.id == userId }?.status
            } else {
                // Every other type, including a null type, uses the response's convocation field.
                response.additionalData?.convocation
            }

        // A missing endDate falls back to startDate, making the event zero-length. playerData is
        // set only when both the playerId and the player session data are present.
        return CalendarEvent(
            id = response.id,
            userId = userId,
            label = response.label ?: "",
            description = response.additionalData?.description,
            location = response.additionalData?.location,
            startDate = response.startDate,
            endDate = response.endDate ?: response.startDate,
            type = response.type ?: EventType.UNKNOWN,
            attendance = response.attendance ?: AttendanceStatus.UNKNOWN,
            convocation = status,
            rating = response.additionalData?.ratingPlayer,
            playerInstructions = response.additionalData?.playerInstructions,
            questionnaire = questionnaire,
            team =
                response.additionalData?.team?.let { team ->
                    CalendarEvent.Team(
                        id = team.id,
                        name = team.name,
                    )
                },
            analytics =
                response.additionalData?.analytics?.let {
                    CalendarEvent.Analytics(
                        paid = it.paid,
                        analyzed = it.analyzed,
                        playerUrl = it.playerUrl,
                    )
                },
            organisator = organisator?.let(::toInvitedUser),
            invitedUsers = response.additionalData?.invitedUsers?.map(::toInvitedUser) ?: emptyList(),
            userTarget = response.userType ?: UserRole.UNKNOWN,
            sessionType = response.additionalData?.sessionType,
            recurrentEventId = response.additionalData?.recurrentEventId,
            playerData =
                response.additionalData?.playerId?.let { playerId ->
                    response.additionalData?.playerSessionData?.let { playerSessionData ->
                        CalendarEvent.PlayerData(
                            id = playerId,
                            pictureUrl = playerImageUrl(baseUrl, playerId),
                            firstName = playerSessionData.firstName,
                            lastName = playerSessionData.lastName,
                        )
                    }
                },
        )
    }

    /**
     * Missing names become empty strings. The image URL is always built from the user id and
     * baseUrl, never taken from the response.
     */
    fun toInvitedUser(invitedUser: InvitedUser): CalendarEvent.InvitedUser =
        CalendarEvent.InvitedUser(
            id = invitedUser.user.id,
            firstName = invitedUser.user.firstName ?: "",
            lastName = invitedUser.user.lastName ?: "",
            imageUrl = userImageUrl(baseUrl, invitedUser.user.id),
            convocationStatus = invitedUser.status,
        )
}
