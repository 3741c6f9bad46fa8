/*
 * Models the JSON body of a calendar event for Gson deserialisation, where each @SerializedName
 * string names the key a property is read from. The top-level class holds the event's id, type,
 * label, start and end dates, attendance and target role. AdditionalData nests the optional
 * details: location, team, player rating and invitation status, questionnaires, invited users,
 * analytics and a player session. Nearly every field is nullable, so callers must handle absent
 * values.
 */
package com.ixvelor.sdk.corev2.data.remote.responses

import com.google.gson.annotations.SerializedName
import app.model.enums.AttendanceStatus
import app.model.enums.EventType
import app.model.enums.UserRole
import app.api.model.InvitedUser
import app.api.model.PaymentTiming
import app.api.model.RequestStatus
import java.util.Calendar

data class CalendarEventResponse(
    @SerializedName("id")
    val id: String,
    @SerializedName("type")
    val type: EventType?,
    @SerializedName("label")
    val label: String?,
    @SerializedName("startDate")
    val startDate: Calendar,
    @SerializedName("endDate")
    val endDate: Calendar?,
    @SerializedName("attendanceReasonId")
    val attendance: AttendanceStatus?,
    @SerializedName("additionalData")
    val additionalData: AdditionalData?,
    @SerializedName("target")
    val userType: UserRole?,
) {
    /**
     * The same renaming applies here: invitationStatus fills convocation, userId fills
     * organisatorId and playerSession fills playerSessionData.
     */
    data class AdditionalData(
        @SerializedName("location")
        val location: String?,
        @SerializedName("description")
        val description: String?,
        @SerializedName("team")
        val team: Team?,
        @SerializedName("playerId")
        val playerId: String?,
        @SerializedName("ratingPlayer")
        val ratingPlayer: Float?,
        @SerializedName("invitationStatus")
        val convocation: RequestStatus?,
        @SerializedName("playerInstructions")
        val playerInstructions: String?,
        @SerializedName("questionnaires")
        val questionnaires: List<Questionnaire>?,
        @SerializedName("invitedUsers")
        val invitedUsers: List<InvitedUser>?,
        @SerializedName("userId")
        val organisatorId: String?,
        @SerializedName("analytics")
        val analytics: Analytics?,
        @SerializedName("sessionType")
        val sessionType: String?,
        @SerializedName("recurrentEventId")
        val recurrentEventId: String?,
        @SerializedName("playerSession")
        val playerSessionData: PlayerSessionData?,
    ) {
        data class Analytics(
            @SerializedName("paid")
            val paid: Boolean,
            @SerializedName("analyzed")
            val analyzed: Boolean,
            @SerializedName("playerUrl")
            val playerUrl: String,
        )

        data class PlayerSessionData(
            @SerializedName("firstName")
            val firstName: String,
            @SerializedName("lastName")
            val lastName: String,
        )

        /**
         * The type key is parsed into a PaymentTiming enum, and participation is nullable, so its
         * absence is represented as null rather than false.
         */
        data class Questionnaire(
            @SerializedName("id")
            val id: String,
            @SerializedName("type")
            val type: PaymentTiming,
            @SerializedName("participation")
            val participation: Boolean?,
        )

        data class Team(
            @SerializedName("id")
            val id: String,
            @SerializedName("name")
            val name: String,
        )
    }
}
