/*
 * Declares suspend Retrofit calls for monitoring events under a team and season: a list of event
 * types by locale, then fetch, create, update and delete of one event, and delete of a recurrent
 * series. Every call except the type list needs teamId and seasonId and uses a path relative to
 * the base URL.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.PlayerMonitoringEventInput
import app.model.PlayerMonitoringEventOutput
import app.model.PlayerMonitoringEventTypesOutput
import java.util.Locale
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface PlayerMonitoringService {

    /**
     * Retrofit turns the Locale into the query string with the first added converter factory that
     * offers a String converter for it, and falls back to toString() if none does. The leading
     * slash drops any path in the base URL.
     */
    @GET("/product/monitoring-event-types")
    suspend fun fetchPlayerMonitoringTypes(@Query(value = "locale") locale: Locale): Response<PlayerMonitoringEventTypesOutput>

    @GET("product/teams/{teamId}/seasons/{seasonId}/monitoring-events/{eventId}")
    suspend fun fetchPlayerMonitoringEvent(
        @Path(value = "eventId") eventId : String,
        @Path("teamId") teamId: String,
        @Path("seasonId") seasonId: String
    ): Response<PlayerMonitoringEventOutput>

    /**
     * Returns the created event, while update and both deletes return Response<Void>, so their
     * callers read only the status.
     */
    @POST(value = "product/teams/{teamId}/seasons/{seasonId}/monitoring-events")
    suspend fun createPlayerMonitoring(
        @Path("teamId") teamId: String,
        @Path("seasonId") seasonId: String,
        @Body input : PlayerMonitoringEventInput): Response<PlayerMonitoringEventOutput>

    @PUT(value = "product/teams/{teamId}/seasons/{seasonId}/monitoring-events/{monitoringEventId}")
    suspend fun updatePlayerMonitoring(
        @Path("teamId") teamId: String,
        @Path("seasonId") seasonId: String,
        @Path(value = "monitoringEventId") monitoringEventId : String,
        @Body input : PlayerMonitoringEventInput): Response<Void>

    @DELETE(value = "product/teams/{teamId}/seasons/{seasonId}/monitoring-events/{monitoringEventId}")
    suspend fun deletePlayerMonitoring(
        @Path("teamId") teamId: String,
        @Path("seasonId") seasonId: String,
        @Path("monitoringEventId") monitoringEventId: String): Response<Void>

    /**
     * Targets the recurrent-monitoring-events collection by recurrentEventId, not the single-event
     * path used by deletePlayerMonitoring.
     */
    @DELETE(value = "product/teams/{teamId}/seasons/{seasonId}/recurrent-monitoring-events/{recurrentEventId}")
    suspend fun deleteRecurrentPlayerMonitorings(
        @Path("teamId") teamId: String,
        @Path("seasonId") seasonId: String,
        @Path("recurrentEventId") recurrentEventId: String): Response<Void>

    companion object : SingletonServiceBuilder<PlayerMonitoringService>()
}
