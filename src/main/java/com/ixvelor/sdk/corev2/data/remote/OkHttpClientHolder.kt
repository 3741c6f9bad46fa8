/*
 * Builds and caches two process-wide OkHttp clients: one that only adds app info to requests, and
 * one that also attaches and renews authentication tokens. Each getter uses double-checked locking
 * on the companion. The first caller's arguments therefore decide how a client is built, and later
 * callers get that same client whatever they pass. clearInstances drops both cached clients, so
 * the next getter call builds a new one from its own arguments.
 */
package com.ixvelor.sdk.corev2.data.remote

import app.auth.AuthTokenRenewer
import app.auth.UserLogoutHandler
import com.ixvelor.sdk.corev2.data.remote.interceptors.AppInfosInterceptor
import com.ixvelor.sdk.corev2.data.remote.interceptors.AuthenticationInterceptor
import com.ixvelor.sdk.corev2.data.remote.interceptors.FailedAuthenticationInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import data.repository.AuthTokenStore
import java.util.concurrent.TimeUnit

/**
 * The constructor is private, so nothing creates an instance; all state and calls live in the
 * companion object.
 */
internal class OkHttpClientHolder private constructor() {

    companion object {

        /**
         * Seconds, shared by the call, connect and read timeouts of both clients.
         */
        private const val TIMEOUT = 10L

        /**
         * Volatile, so a thread reading outside the lock sees a fully published client once
         * another thread has stored it.
         */
        @Volatile
        private var unauthenticatedInstance: OkHttpClient? = null

        @Volatile
        private var authenticatedInstance: OkHttpClient? = null

        fun getUnauthenticatedInstance(
            appInfos: AppInfosInterceptor.AppInfos,
            interceptors: List<Interceptor> = emptyList(),
            networkInterceptors: List<Interceptor> = emptyList()
        ): OkHttpClient {
            // The fast path skips the lock once the client is built. The second null check inside
            // the lock stops two threads that both saw null from building two clients.
            return unauthenticatedInstance ?: synchronized(this) {
                unauthenticatedInstance ?: buildUnauthenticatedInstance(appInfos, interceptors, networkInterceptors).also {
                    unauthenticatedInstance = it
                }
            }
        }

        fun getAuthenticatedInstance(
            stateDataSource: AuthTokenStore,
            authTokenRenewer: AuthTokenRenewer,
            domain: String,
            appInfos: AppInfosInterceptor.AppInfos,
            userLogoutHandler: UserLogoutHandler,
            interceptors: List<Interceptor> = emptyList(),
            networkInterceptors: List<Interceptor> = emptyList(),
            allowChangeWiFiDuring401: Boolean = false
        ): OkHttpClient {
            // Uses the same lock (the companion) as the unauthenticated getter, so a first build
            // of either client blocks the other getter until it finishes.
            return authenticatedInstance ?: synchronized(this) {
                authenticatedInstance ?: buildAuthenticatedInstance(
                    stateDataSource,
                    authTokenRenewer,
                    domain,
                    appInfos,
                    userLogoutHandler,
                    interceptors,
                    networkInterceptors,
                    allowChangeWiFiDuring401
                ).also {
                    authenticatedInstance = it
                }
            }
        }

        /**
         * Clients already handed out stay usable by whoever holds them. Only the cached references
         * are dropped, so callers must call a getter again to get a rebuilt client.
         */
        fun clearInstances() {
            unauthenticatedInstance = null
            authenticatedInstance = null
        }

        @Suppress("LongParameterList")
        private fun buildAuthenticatedInstance(
            stateDataSource: AuthTokenStore,
            authTokenRenewer: AuthTokenRenewer,
            domain: String,
            appInfos: AppInfosInterceptor.AppInfos,
            userLogoutHandler: UserLogoutHandler,
            interceptors: List<Interceptor>,
            networkInterceptors: List<Interceptor>,
            allowChangeWiFiDuring401: Boolean
        ) = OkHttpClient.Builder().apply {
            // callTimeout bounds the whole call, including retries and the authenticator's
            // follow-up request. connect and read bound single steps.
            callTimeout(TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            readTimeout(TIMEOUT, TimeUnit.SECONDS)
            // FailedAuthenticationInterceptor is the client's authenticator (asked on a 401), not
            // an interceptor like the ones below.
            authenticator(FailedAuthenticationInterceptor(
                authTokenRenewer,
                stateDataSource,
                domain
            ))
            // Application interceptors see the outgoing request in the order they are added: the
            // authentication interceptor first, then app info, then the caller's interceptors.
            addInterceptor(
                AuthenticationInterceptor(
                    stateDataSource,
                    userLogoutHandler,
                    authTokenRenewer,
                    domain,
                    allowChangeWiFiDuring401
                )
            )
            addInterceptor(AppInfosInterceptor(appInfos))
            interceptors.forEach {
                addInterceptor(it)
            }
            // Caller network interceptors go to a separate list from the ones added with addInterceptor().
            networkInterceptors.forEach {
                // Network interceptors run once for each network request after a connection is
                // chosen, so they also see retried and redirected requests.
                addNetworkInterceptor(it)
            }
        }.build()

        /**
         * Same timeouts and app-info interceptor as the authenticated client, but with no
         * authenticator or token interceptor, so a 401 response is returned to the caller as is.
         */
        private fun buildUnauthenticatedInstance(
            appInfos: AppInfosInterceptor.AppInfos,
            interceptors: List<Interceptor>,
            networkInterceptors: List<Interceptor>
        ) = OkHttpClient.Builder().apply {
            callTimeout(TIMEOUT, TimeUnit.SECONDS)
            connectTimeout(TIMEOUT, TimeUnit.SECONDS)
            readTimeout(TIMEOUT, TimeUnit.SECONDS)
            addInterceptor(AppInfosInterceptor(appInfos))
            interceptors.forEach {
                addInterceptor(it)
            }
            networkInterceptors.forEach {
                addNetworkInterceptor(it)
            }
        }.build()
    }
}
