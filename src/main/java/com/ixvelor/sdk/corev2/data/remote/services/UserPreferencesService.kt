/*
 * Reads, patches and deletes user preference entries under sso/user-preferences through Retrofit
 * suspend calls. The service is built by SingletonServiceBuilder with its default arguments.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PATCH
import com.google.gson.JsonObject

internal interface UserPreferencesService {

    /**
     * Returns a raw Gson JsonObject, so finding keys is up to the caller.
     */
    @GET("sso/user-preferences")
    suspend fun getUserPreferences(): Response<JsonObject>

    /**
     * preferences is Any?, so the configured converter serializes whatever object is passed as the
     * PATCH body.
     */
    @PATCH("sso/user-preferences/{preferenceId}")
    suspend fun setUserPreferences(@Path("preferenceId") preferenceId: String?, @Body preferences: Any?): Response<Void>

    @DELETE("sso/user-preferences/{preferenceId}")
     suspend fun deleteUserPreferences(@Path("preferenceId") preferenceId: String): Response<Void>

    companion object : SingletonServiceBuilder<UserPreferencesService>()
}
