/*
 * Declares suspend Retrofit calls to read, create, update and delete one player session under a
 * team and season. Create and update send the same CreatePlayerSessionInput body. Fetch and create
 * return the session, while update and delete return only a status. The companion writes Calendar
 * fields in bodies as ISO8601_WITH_MS.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.CreatePlayerSessionInput
import app.model.PlayerSessionOutput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface PlayerSessionService {

    @GET("product/football-teams/{teamId}/seasons/{seasonId}/player-sessions/{sessionId}")
    suspend fun fetchPlayerSession(@Path("teamId") teamId: String,
                                   @Path("seasonId") seasonId: String,
                                   @Path("sessionId") playerSessionId: String): Response<PlayerSessionOutput>


    @POST(value = "product/football-teams/{teamId}/seasons/{seasonId}/player-sessions")
    suspend fun createPlayerSession(@Path("teamId") teamId: String,
                            @Path("seasonId") seasonId: String,
                            @Body player: CreatePlayerSessionInput): Response<PlayerSessionOutput>

    @PUT(value = "product/football-teams/{teamId}/seasons/{seasonId}/player-sessions/{sessionId}")
    suspend fun updatePlayerSession(@Path("teamId") teamId: String,
                            @Path("seasonId") seasonId: String,
                            @Path("sessionId") playerSessionId: String,
                            @Body player: CreatePlayerSessionInput): Response<Void>

    @DELETE(value = "product/football-teams/{teamId}/seasons/{seasonId}/player-sessions/{sessionId}")
    suspend fun deletePlayerSession(@Path("teamId") teamId: String,
                    @Path("seasonId") seasonId: String,
                    @Path("sessionId") playerSessionId: String): Response<Void>


    /**
     * Only request bodies use ISO8601_WITH_MS here; Calendar query values keep the BASIC_DASHES
     * default.
     */
    companion object : SingletonServiceBuilder<PlayerSessionService>(
        calendarRequestBodyWriteType = SingletonServiceBuilder.CalendarWriteType.ISO8601_WITH_MS
    )
}
