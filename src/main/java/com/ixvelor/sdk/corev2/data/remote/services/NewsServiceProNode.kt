/*
 * Declares one suspend Retrofit call that fetches a list of tweets for an account name, capped by
 * count, through its own companion-built instance.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.NewsTwitterOutput
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

internal interface NewsServiceProNode {

    @Headers("Accept: application/json")
    @GET("api/tweets")
    suspend fun getTwitterNews(
        @Query(value = "accountName") accountName: String,
        @Query(value = "count") count: Int
    ): Response<List<NewsTwitterOutput>>

    companion object : SingletonServiceBuilder<NewsServiceProNode>()
}
