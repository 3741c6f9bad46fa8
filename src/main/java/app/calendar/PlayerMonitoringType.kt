package app.calendar

/**
 * A kind of player monitoring event (player_monitoring_type row): its label and svg icon.
 */
data class PlayerMonitoringType(
    val id: String,
    val label: String,
    val svg: String?
) : Timestamped()
