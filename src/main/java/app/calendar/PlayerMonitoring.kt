package app.calendar

import java.util.Calendar

/**
 * A player monitoring event (player_monitoring row); its players are stored as JSON.
 */
data class PlayerMonitoring(
    val id: String,
    val createdBy: String,
    val type: String,
    val date: Calendar,
    val duration: Int,
    val questionnaireId: String?,
    val title: String?,
    val description: String?,
    val recurrentEventId: String?,
    val teamId: String,
    val playerInfos: List<Player>
) : Timestamped() {
    data class Player(
        val index: Int,
        val id: String,
        val firstName: String,
        val lastName: String
    )
}
