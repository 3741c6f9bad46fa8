/*
 * Retrofit suspend endpoints that read and update a user, their user informations and the mctv
 * profile. The companion builds them through SingletonServiceBuilder using BASIC_DASHES.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import app.model.CoachInformationInput
import app.model.MCTVProfileInput
import com.ixvelor.sdk.corev2.data.remote.requests.UpdateUserRequest
import com.ixvelor.sdk.corev2.data.remote.responses.UserResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.PATCH
import retrofit2.http.PUT

@Suppress("unused")
internal interface UserService {
    /**
     * Ids here are non-null String, so the compiler already keeps null out of the path.
     */
    @PUT("product/users/{userId}")
    suspend fun updateUser(@Path("userId") userId: String, @Body update: UpdateUserRequest): Response<Void>

    @GET("product/users/{userId}")
    suspend fun getUser(@Path("userId") userId: String): Response<UserResponse>

    /**
     * Only getUser has a typed body. This and the later calls return a nullable Response with an
     * Any? body, so callers must handle both null cases.
     */
    @GET("product/user-informations/{userId}")
    suspend fun getUserInformations(@Path("userId") userId: String): Response<Any?>?

    @PUT("product/user-informations/{userId}")
    suspend fun updateUserInformations(@Path("userId") userId: String, @Body coachInformations: CoachInformationInput): Response<Any?>?

    @GET("product/mctv/profile")
    suspend fun getUserTV(): Response<Any?>?

    @PATCH("product/mctv/profile")
    suspend fun updateUserTV(@Body mctvProfileInput: MCTVProfileInput): Response<Any?>?

    companion object : SingletonServiceBuilder<UserService>(SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES)
}
