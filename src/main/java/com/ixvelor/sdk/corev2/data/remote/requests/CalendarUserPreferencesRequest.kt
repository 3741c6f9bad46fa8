package com.ixvelor.sdk.corev2.data.remote.requests

import ac.b_2
import app.model.enums.EventType

/**
 * The property lastMostRecentSeasonId is annotated "currentSeasonId", so the two names differ.
 * seasonId may be null, but both lists are required.
 */
data class CalendarUserPreferencesRequest(
    @b_2("teams")
    val teamIds: List<String>,
    @b_2("eventTypes")
    val eventTypes: List<EventType>,
    @b_2("onlyAnalytics")
    val onlyAnalytics: Boolean,
    @b_2("waitingQuestionnaires")
    val waitingQuestionnaires: Boolean,
    @b_2("seasonId")
    val seasonId: String?,
    @b_2("currentSeasonId")
    val lastMostRecentSeasonId: String?
)
