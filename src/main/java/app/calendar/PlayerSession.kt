package app.calendar

import java.util.Calendar

/**
 * A player's own session (player_session row).
 */
data class PlayerSession(
    val id: String,
    val theme: String,
    val teamId: String,
    val date: Calendar,
    val type: String,
    val playerId: String,
    val image: String?,
    val firstName: String,
    val lastName: String,
    val duration: Int,
    val questionnaireId: String?
) : Timestamped()
