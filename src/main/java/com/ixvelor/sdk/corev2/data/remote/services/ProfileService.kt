/*
 * Declares two suspend calls: a JSON PATCH that changes the user principal and returns no body,
 * and a GET of the current profile.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.api.model.ProfileOutput
import app.api.model.UserPrincipalChangeInput
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH

internal interface ProfileService {
    @Headers("Content-Type: application/json")
    @PATCH("sso/user-principal/change")
    suspend fun changePrincipal(@Body input: UserPrincipalChangeInput): Response<Void>

    /**
     * Asks for JSON so the Gson converter can parse ProfileOutput.
     */
    @Headers("Accept: application/json")
    @GET("sso/profile")
    suspend fun fetchProfile(): Response<ProfileOutput>

    companion object : SingletonServiceBuilder<ProfileService>()
}
