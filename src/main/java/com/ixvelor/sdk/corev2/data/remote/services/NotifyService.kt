/*
 * Posts a body-less login notification; with Response<Void> the caller reads only status and
 * headers.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import retrofit2.Response
import retrofit2.http.POST

internal interface NotifyService {
    @POST(value = "sso/notify/login")
    suspend fun notifyLogin() : Response<Void>
    companion object : SingletonServiceBuilder<NotifyService>()
}
