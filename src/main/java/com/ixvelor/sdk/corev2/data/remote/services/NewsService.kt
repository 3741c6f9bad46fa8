/*
 * Declares two suspend Retrofit calls for news: one reads an organization's news with a count, the
 * other posts a search request and returns communications with a limit.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.NewsOutput
import app.api.model.SearchCommunication
import com.ixvelor.sdk.corev2.data.remote.requests.SearchCommunicationRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

internal interface NewsService {

    /**
     * The leading slash resolves this path from the host root and drops any path in the base URL,
     * unlike the relative path of getNewsClub.
     */
    @GET("/organizations/orgs/{organizationId}/news")
    suspend fun getFederalNews(@Path("organizationId") organizationId: String, @Query(value = "count")
        count: Int
    ): Response<NewsOutput>

    @Headers("Accept: application/json")
    @POST("search/communications")
    suspend fun getNewsClub(@Body request : SearchCommunicationRequest, @Query(value = "limit")
    limit: Int): Response<List<SearchCommunication>>

    companion object : SingletonServiceBuilder<NewsService>()
}
