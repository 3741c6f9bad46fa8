package com.ixvelor.sdk.corev2.data.remote.services

import com.ixvelor.sdk.corev2.data.remote.responses.AccountSubscriptionTaxonomyResponse
import app.api.model.QuestionnaireListItem
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AccountSubscriptionService {
    /**
     * Leading slash makes Retrofit resolve this against the host root, skipping any path in the
     * base URL. A null taxonomyGroupId is left out of the query, which asks for every tag.
     */
    @GET("/product/account-subscriptions/{accountSubscriptionId}/tags")
    suspend fun getTags(@Path("accountSubscriptionId") accountSubscriptionId: String,
        @Query("taxonomyGroupId") taxonomyGroupId: String?
    ): Response<AccountSubscriptionTaxonomyResponse>

    @GET("/product/account-subscriptions/{accountSubscriptionId}/questionnaires")
    suspend fun getQuestionnaires(@Path("accountSubscriptionId") accountSubscriptionId: String
    ): Response<List<QuestionnaireListItem>>


    companion object : SingletonServiceBuilder<AccountSubscriptionService>()
}
