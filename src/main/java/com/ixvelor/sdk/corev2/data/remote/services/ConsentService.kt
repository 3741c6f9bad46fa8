/*
 * Lists consents and accepts one by id, both under the host-root /product/consent path.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ConsentService {
    /**
     * withAccepted is always sent; a null locale is left out of the query.
     */
    @GET("/product/consent")
    suspend fun fetchConsents(
        @Query("locale") locale: String?,
        @Query("withAccepted") withAccepted: Boolean
    ): Response<Any>

    @POST("/product/consent/{consentId}/accept")
    suspend fun acceptConsent(@Path("consentId") consentId: String?)
            : Response<Void>

    companion object : SingletonServiceBuilder<ConsentService>()
}
