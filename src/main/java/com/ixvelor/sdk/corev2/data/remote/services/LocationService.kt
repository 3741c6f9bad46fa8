package com.ixvelor.sdk.corev2.data.remote.services

import app.model.Location
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * fetchLocations posts a Set, so repeated ids collapse to one before the request is built.
 */
interface LocationService {
    /**
     * Return the locations with the ids specified
     * @param ids Set<String>, the ids of the locations
     * @return Response<List<Location>>, in case of success an array of location will be returned
     */
    @POST("product/locations/list")
    suspend fun fetchLocations(@Body ids: Set<String>): Response<List<Location>>

    companion object : SingletonServiceBuilder<LocationService>()
}
