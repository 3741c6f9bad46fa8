package com.ixvelor.sdk.corev2.data.remote.responses

import ac.b_2
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.model.enums.UserRole
import app.api.model.InvitedUser
import app.api.model.PaymentTiming
import app.api.model.RequestStatus
import java.util.Calendar

/**
 * Several annotation keys differ from their property names: attendance reads "attendanceReasonId"
 * and userType reads "target". Only id and startDate are non-nullable, so every other field may be
 * absent.
 */
data class CalendarEventResponse(
    @b_2("id")
    val id: String,
    @b_2("type")
    val type: EventType?,
    @b_2("label")
    val label: String?,
    @b_2("startDate")
    val startDate: Calendar,
    @b_2("endDate")
    val endDate: Calendar?,
    @b_2("attendanceReasonId")
    val attendance: AttendanceStatus?,
    @b_2("additionalData")
    val additionalData: AdditionalData?,
    @b_2("target")
    val userType: UserRole?,
) {
    /**
     * organisatorId is keyed "userId", convocation is keyed "invitationStatus", and
     * playerSessionData is keyed "playerSession". All fields here are nullable, including both
     * lists.
     */
    data class AdditionalData(
        @b_2("location")
        val location: String?,
        @b_2("description")
        val description: String?,
        @b_2("team")
        val team: Team?,
        @b_2("playerId")
        val playerId: String?,
        @b_2("ratingPlayer")
        val ratingPlayer: Float?,
        @b_2("invitationStatus")
        val convocation: RequestStatus?,
        @b_2("playerInstructions")
        val playerInstructions: String?,
        @b_2("questionnaires")
        val questionnaires: List<Questionnaire>?,
        @b_2("invitedUsers")
        val invitedUsers: List<InvitedUser>?,
        @b_2("userId")
        val organisatorId: String?,
        @b_2("analytics")
        val analytics: Analytics?,
        @b_2("sessionType")
        val sessionType: String?,
        @b_2("recurrentEventId")
        val recurrentEventId: String?,
        @b_2("playerSession")
        val playerSessionData: PlayerSessionData?,
    ) {
        /**
         * Unlike its nullable parent field, all three values here are non-nullable.
         */
        data class Analytics(
            @b_2("paid")
            val paid: Boolean,
            @b_2("analyzed")
            val analyzed: Boolean,
            @b_2("playerUrl")
            val playerUrl: String,
        )

        data class PlayerSessionData(
            @b_2("firstName")
            val firstName: String,
            @b_2("lastName")
            val lastName: String,
        )

        /**
         * The "type" key maps to PaymentTiming, not EventType. participation is nullable while id
         * and type are not.
         */
        data class Questionnaire(
            @b_2("id")
            val id: String,
            @b_2("type")
            val type: PaymentTiming,
            @b_2("participation")
            val participation: Boolean?,
        )

        data class Team(
            @b_2("id")
            val id: String,
            @b_2("name")
            val name: String,
        )
    }
}
