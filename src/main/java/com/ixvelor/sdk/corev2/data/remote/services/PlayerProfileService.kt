/*
 * Declares suspend Retrofit GET and PUT calls for player profiles per sport, each keyed by
 * playerId. Only the fencing calls are typed as PlayerOutput; the equitation, judo and handball
 * calls return Response<Any>. The companion writes Calendar fields in request bodies with
 * BASIC_DASHES instead of the ISO8601 default.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.EquitationPlayerInput
import app.api.model.FFEscrimePlayerInput
import app.api.model.HandballPlayerInput
import app.api.model.JudoPlayerInput
import app.api.model.PlayerOutput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

internal interface PlayerProfileService {

    /**
     * This read uses the escrime path, while the update below uses ffescrime, so the two calls do
     * not share a URL.
     */
    @GET("/product/escrime/players/{playerId}")
    suspend fun fetchEscrimePlayerProfile(@Path("playerId") playerId :  String) : Response<PlayerOutput>

    @PUT("/product/ffescrime/players/{playerId}")
    suspend fun updateEscrimePlayerProfile(@Path("playerId") playerId: String, @Body body : FFEscrimePlayerInput) : Response<PlayerOutput>

    @PUT("/product/equitation/players/{playerId}")
    suspend fun updateEquitationPlayerProfile(@Path("playerId") playerId: String, @Body body : EquitationPlayerInput) : Response<Any>

    /**
     * With Any, Gson yields untyped maps, lists, strings, booleans and numbers as Double, so
     * callers must cast fields themselves.
     */
    @GET("/product/equitation/players/{playerId}")
    suspend fun fetchEquitationPlayerProfile(@Path("playerId") playerId :  String) : Response<Any>

    @PUT("/product/judo/players/{playerId}")
    suspend fun updateJudoPlayerProfile(@Path("playerId") playerId: String, @Body body : JudoPlayerInput) : Response<Any>

    @GET("/product/judo/players/{playerId}")
    suspend fun fetchJudoPlayerProfile(@Path("playerId") playerId :  String) : Response<Any>

    @PUT("/product/handball/players/{playerId}")
    suspend fun updateHandballPlayerProfile(@Path("playerId") playerId: String, @Body body : HandballPlayerInput) : Response<Any>

    @GET("/product/handball/players/{playerId}")
    suspend fun fetchHandballPlayerProfile(@Path("playerId") playerId :  String) : Response<Any>

    /**
     * Any Calendar in the PUT bodies above goes through CalendarAdapter with this write type.
     */
    companion object : SingletonServiceBuilder<PlayerProfileService>(
        calendarRequestBodyWriteType = SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES
    )
}
