package app.calendar.eventinfos

import app.analytics.AnalyticsConfig
import app.calendar.Location
import app.model.enums.SportType
import eventdetail.EventDetailViewModel

/**
 * What the infos tab shows beside the event's own data: the single-player block (individual
 * sports), the training's booked places, the analytics button and its offer, and the RPE report.
 */
class SportConfig(
    val isTeamSport: Boolean,
    val trainingPlaces: List<Location>,
    val analyticsEnabled: Boolean,
    val extendedAnalytics: AnalyticsConfig?,
    val rpeRapportEnabled: Boolean,
) {
    companion object {
        private val TEAM_SPORTS = setOf(
            SportType.BASKETBALL, SportType.FOOTBALL, SportType.HANDBALL, SportType.RUGBY,
            SportType.VOLLEYBALL, SportType.HOCKEY, SportType.FUTSAL
        )

        fun of(sport: SportType, detail: EventDetailViewModel) = SportConfig(
            sport in TEAM_SPORTS,
            detail.trainingPlaces,
            detail.analyticsEnabled,
            detail.analyticsConfig,
            detail.rpeRapportEnabled
        )
    }
}
