/*
 * Declares point-of-interest calls, most scoped to a group id: types, favorites, a single point,
 * like and favorite toggles, and two searches, all under the host-root /map path.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import model.PoiSearchInput
import app.model.SearchPOIInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.Locale

interface MapService {

    @GET("/map/groups/{groupId}/types")
    suspend fun getPOITypes(@Path("groupId") groupId: String, @Query("locale") lang: Locale): Response<Any?>

    @GET("/map/groups/{groupId}/pois/favorites")
    suspend fun getFavoritesPOI(@Path("groupId") groupId: String): Response<List<Any>>

    /**
     * latitude and longitude are optional, and each one that is null is dropped from the query on
     * its own.
     */
    @GET("/map/groups/{groupId}/poi/{id}")
    suspend fun getPOI(@Path("groupId") groupId: String,
                       @Path("id") id: String,
                       @Query("latitude") latitude: Double?,
                       @Query("longitude") longitude: Double?
    ): Response<Any>

    /**
     * Both toggles are keyed only by the point's id, with no group id, and return a Boolean body.
     */
    @POST("/map/like/poi/{poiId}/toggle")
    suspend fun togglePOILike(@Path("poiId") poiId: String): Response<Boolean>

    @POST("/map/favorite/poi/{poiId}/toggle")
    suspend fun togglePOIFavorite(@Path("poiId") poiId: String): Response<Boolean>

    @POST("/map/groups/{groupId}/pois")
    suspend fun searchPOIs(@Path("groupId") groupId: String, @Body value: PoiSearchInput): Response<Any>

    /**
     * Same group scope as searchPOIs, but it uses a different path and body type and returns a
     * list rather than a single object.
     */
    @POST("/map/groups/{groupId}/search")
    suspend fun searchPOIsByCoordinates(@Path("groupId") groupId: String, @Body value: SearchPOIInput): Response<List<Any>>

    companion object : SingletonServiceBuilder<MapService>()
}
