/*
 * Gson request body holding calendar filter choices: team ids, event types, two flags and optional
 * season ids. Several property names differ from their JSON keys, so the annotations, not the
 * names, fix the wire format.
 */
package com.ixvelor.sdk.corev2.data.remote.requests

import com.google.gson.annotations.SerializedName
import app.model.enums.EventType

data class CalendarUserPreferencesRequest(
    @SerializedName("teams")
    val teamIds: List<String>,
    @SerializedName("eventTypes")
    val eventTypes: List<EventType>,
    @SerializedName("onlyAnalytics")
    val onlyAnalytics: Boolean,
    @SerializedName("waitingQuestionnaires")
    val waitingQuestionnaires: Boolean,
    @SerializedName("seasonId")
    val seasonId: String?,
    @SerializedName("currentSeasonId")
    val lastMostRecentSeasonId: String?
)
