/*
 * Acts as an OkHttp Authenticator that answers an authentication challenge for hosts on the
 * configured domain. It returns the failed request with a bearer token so OkHttp retries it, or
 * null for other hosts so OkHttp stops retrying. Both renew helpers are synchronized and bridge
 * suspending calls with runBlocking.
 */
package com.ixvelor.sdk.corev2.data.remote.interceptors

import app.auth.AuthTokenRenewer
import app.ui.util.isAuthTokenExpired
import data.repository.AuthTokenStore
import kotlinx.coroutines.runBlocking
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import java.io.IOException
import java.util.NoSuchElementException

internal class FailedAuthenticationInterceptor(
    private val authTokenRenewer: AuthTokenRenewer,
    private val stateDataSource: AuthTokenStore,
    private val domain: String
) : Authenticator {

    @Synchronized
    private fun renewAuthToken() = runBlocking {
        val authTokenFromStore = stateDataSource.getToken()
        if (!isAuthTokenExpired(authTokenFromStore)) {
            authTokenFromStore
        } else {
            authTokenRenewer.renewAuthToken()
        }
    }

    /**
     * Renews when the stored token is the one the server just rejected, even if not yet expired.
     */
    @Synchronized
    private fun renewRejectedAuthToken(rejectedToken: String) = runBlocking {
        val authTokenFromStore = stateDataSource.getToken()
        // Example: the rejected token is "abc". If the store holds "abc", it renews. If the store
        // holds an unexpired "xyz", it reuses "xyz".
        if (authTokenFromStore != rejectedToken && !isAuthTokenExpired(authTokenFromStore)) {
            authTokenFromStore
        } else {
            authTokenRenewer.renewAuthToken()
        }
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        try {
            if (!response.request.url.host.endsWith(domain, ignoreCase = true))
                return null

            // Renewing by expiry alone can return the same token the server just refused. When the
            // request carried exactly that token, a renewal is forced.
            var authToken = renewAuthToken()
            if (response.request.header("Authorization") == "Bearer $authToken")
                authToken = renewRejectedAuthToken(authToken)

            if (authToken.isBlank())
                // A blank token cannot authenticate. The catch turns this into an IOException,
                // which ends the retry.
                throw NoSuchElementException("Auth token is empty")

            // header replaces the earlier Authorization value instead of adding a second one.
            return response.request.newBuilder()
                .header("Authorization", "Bearer $authToken")
                .build()
        } catch (e: Throwable) {
            throw IOException(e)
        }
    }
}
