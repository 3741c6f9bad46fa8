/*
 * Posts a list of strings for one season and returns the matching players as PlayerInTeamOutput.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.PlayerInTeamOutput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

internal interface PlayerService {

    /**
     * The Gson converter serializes the List<String> body as a JSON array, for example ["a","b"].
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("/product/football-teams/seasons/{seasonId}/players")
    suspend fun getSeasonPlayers(@Path("seasonId") seasonId: String, @Body players: List<String>): Response<List<PlayerInTeamOutput>>

    companion object : SingletonServiceBuilder<PlayerService>()
}
