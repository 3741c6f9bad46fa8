/*
 * Attaches a bearer token to requests whose host ends with the configured domain and passes other
 * hosts through unchanged. The token is read from AuthTokenStore. An expired token is renewed
 * first. A blank token either lets the request go out without a token or logs the user out,
 * depending on allowEmptyAuthToken. Suspending calls are bridged with runBlocking, so the OkHttp
 * thread blocks until they finish.
 */
package com.ixvelor.sdk.corev2.data.remote.interceptors

import app.auth.AuthTokenRenewer
import app.auth.UserLogoutHandler
import app.ui.util.isAuthTokenExpired
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AuthTokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

internal class AuthenticationInterceptor(
    private val stateDataSource: AuthTokenStore,
    private val userLogoutHandler: UserLogoutHandler,
    private val authTokenRenewer: AuthTokenRenewer,
    private val domain: String,
    private val allowEmptyAuthToken: Boolean
) : Interceptor {

    /**
     * Synchronized so that concurrent requests renew one at a time. Each caller rereads the store
     * and reuses any token there that is not expired.
     */
    @Synchronized
    private fun renewAuthToken() = runBlocking {
        val authTokenFromStore = stateDataSource.getToken()
        if (!isAuthTokenExpired(authTokenFromStore)) {
            authTokenFromStore
        } else {
            authTokenRenewer.renewAuthToken()
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        try {
            val host = chain.request().url.host
            // This is a suffix match: with domain "example.com", the host "api.example.com"
            // matches.
            if (!host.endsWith(domain, ignoreCase = true))
                return chain.proceed(chain.request())

            val authTokenFromStore = runBlocking { stateDataSource.getToken() }
            if (authTokenFromStore.isBlank()) {
                if (allowEmptyAuthToken) {
                    return chain.proceed(chain.request())
                } else {
                    runBlocking { userLogoutHandler.logoutAndRouteToLogin() }
                    // The logout runs first. This exception is then wrapped as an IOException by
                    // the catch below, so the request fails.
                    throw SilentException()
                }
            } else {
                val authToken = if (runBlocking { isAuthTokenExpired(authTokenFromStore) }) {
                    // renew the stored token if it has expired
                    renewAuthToken()
                } else {
                    // if i am in this code branch it means i have a non empty, unexpired auth token, so i can just forward it
                    authTokenFromStore
                }

                // addHeader appends the Authorization header to the original request's headers.
                val newRequest = chain.request().newBuilder()
                    .addHeader("Authorization", "Bearer $authToken")
                    .build()

                return chain.proceed(newRequest)
            }
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
