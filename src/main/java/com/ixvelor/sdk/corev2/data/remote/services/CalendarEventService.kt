/*
 * Declares calendar fetching plus attendance and rating calls, all relative to the base URL's
 * path. fetchEvents returns a user's events over a date window; the convocation calls post a
 * ConvocationRequest for one event and one player or user, and sendRating patches the player
 * ratings of one training of a team.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import com.ixvelor.sdk.corev2.data.remote.requests.CalendarRatingRequest
import com.ixvelor.sdk.corev2.data.remote.requests.ConvocationRequest
import com.ixvelor.sdk.corev2.data.remote.responses.CalendarEventResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Calendar

interface CalendarEventService {
    @GET("search/calendar/users/{userId}?withQuestionnaire=true&withAnalytics=true")
    suspend fun fetchEvents(
        @Path("userId") userId: String,
        @Query("startDate") startDate: Calendar,
        @Query("endDate") endDate: Calendar,
        @Query("timeZoneId") timezone: String?,
        @Query("season") seasonId: String?,
        @Query("type") type: String
    ): Response<List<CalendarEventResponse>>


    @POST("product/convocations/game/{eventId}/player/{playerId}")
    suspend fun sendGameConvocationStatus(
        @Path("eventId") eventId: String,
        @Path("playerId") playerId: String,
        @Body convocationRequest: ConvocationRequest
    ): Response<Void>

    @POST("product/convocations/training/{eventId}/player/{playerId}")
    suspend fun sendTrainingConvocationStatus(
        @Path("eventId") eventId: String,
        @Path("playerId") playerId: String,
        @Body convocationRequest: ConvocationRequest,
    ): Response<Void>

    /**
     * Retrofit binds path values by name, so the teamId placeholder gets teamId even though
     * eventId is declared first.
     */
    @PATCH("product/football-teams/{teamId}/trainings/{eventId}/player-ratings")
    suspend fun sendRating(@Path("eventId") eventId: String,
                           @Path("teamId") teamId: String,
                           @Body calendarRatingRequest: CalendarRatingRequest
    ): Response<Void>

    @POST("product/convocations/event/{eventId}/users/{userId}")
    suspend fun sendExtraSportiveConvocationStatus(
        @Path("eventId") eventId: String,
        @Path("userId") userId: String,
        @Body convocationRequest: ConvocationRequest
    ): Response<Void>

    companion object : SingletonServiceBuilder<CalendarEventService>()
}
