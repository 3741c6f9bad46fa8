/*
 * Declares two suspend GET calls. One fetches taxonomies for a sport, sending the locale as the
 * Accept-Language header. The other fetches all taxonomies of one main category, returned untyped
 * as Response<Any>.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.enums.SportType
import com.ixvelor.sdk.corev2.data.remote.responses.TaxonomyResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TaxonomyService {
    /**
     * The SportType query value goes through the first converter factory that offers a String
     * converter for it, or else through its toString().
     */
    @GET(value = "/product/taxonomies")
    suspend fun fetchTaxonomies(@Header("Accept-Language") locale: String, @Query(value = "sportId") sportId : SportType) : Response<List<TaxonomyResponse>>

    @GET("/documents/taxonomy/main/{mainCategoryId}")
    suspend fun fetchAllTaxonomiesOfMainCategory(@Path(value = "mainCategoryId") mainCategoryId: String): Response<Any>

    companion object : SingletonServiceBuilder<TaxonomyService>()
}
