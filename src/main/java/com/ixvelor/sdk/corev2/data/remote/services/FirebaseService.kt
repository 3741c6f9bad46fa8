package com.ixvelor.sdk.corev2.data.remote.services

import com.ixvelor.sdk.corev2.data.remote.requests.FirebaseProduct
import com.ixvelor.sdk.corev2.data.remote.responses.FirebaseTokenResponse
import app.model.RegisterTokenInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FirebaseService {
    /**
     * Send the FCM token to the BE
     * @param tokensFirebase RegisterTokenInput the FCM token of the device
     * @return Response<Void> the result of the request
     */
    @POST("/sso/mobile-tokens")
    suspend fun sendFCMTokens(@Body tokensFirebase: RegisterTokenInput): Response<Void>

    /**
     * Unlike sendFCMTokens, this path is relative, so it resolves under the base URL path. A null
     * product omits the query parameter.
     */
    @GET("sso/firebase/token")
    suspend fun fetchFirebaseToken(@Query("product") product: FirebaseProduct?)
    : Response<FirebaseTokenResponse>

    companion object : SingletonServiceBuilder<FirebaseService>()
}
