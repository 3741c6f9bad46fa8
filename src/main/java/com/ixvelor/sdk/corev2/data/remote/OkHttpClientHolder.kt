package com.ixvelor.sdk.corev2.data.remote

import app.auth.AuthTokenRenewer
import app.auth.UserLogoutHandler
import com.ixvelor.sdk.corev2.data.remote.interceptors.AppInfosInterceptor
import com.ixvelor.sdk.corev2.data.remote.interceptors.AuthenticationInterceptor
import com.ixvelor.sdk.corev2.data.remote.interceptors.FailedAuthenticationInterceptor
import ni.b0_2
import ni.y_2
import oi.c_2
import data.repository.AuthTokenStore
import java.util.concurrent.TimeUnit

/**
 * Holds two separately cached clients, one with the authentication interceptors and one without.
 */
internal class OkHttpClientHolder private constructor() {

    companion object {

        private const val TIMEOUT = 10L

        @Volatile
        private var unauthenticatedInstance: b0_2? = null

        @Volatile
        private var authenticatedInstance: b0_2? = null

        /**
         * Arguments are used only on the first build; later calls return the cached client and
         * ignore them until clearInstances runs.
         */
        fun getUnauthenticatedInstance(
            appInfos: AppInfosInterceptor.AppInfos,
            interceptors: List<y_2> = emptyList(),
            networkInterceptors: List<y_2> = emptyList()
        ): b0_2 {
            // Double-checked locking on the companion: the volatile read skips the lock once
            // built, and the second check stops two threads from building twice.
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
            interceptors: List<y_2> = emptyList(),
            networkInterceptors: List<y_2> = emptyList(),
            allowChangeWiFiDuring401: Boolean = false
        ): b0_2 {
            // Shares the companion lock with the unauthenticated getter, so building one client
            // blocks building the other.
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
         * The next getter call rebuilds with whatever arguments it is given.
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
            interceptors: List<y_2>,
            networkInterceptors: List<y_2>,
            allowChangeWiFiDuring401: Boolean
        ) = b0_2(b0_2.a_2().apply {
            // All three timeout settings use TIMEOUT, so each is 10 seconds.
            x = c_2.b("timeout", TIMEOUT, TimeUnit.SECONDS)
            b(TIMEOUT, TimeUnit.SECONDS)
            z = c_2.b("timeout", TIMEOUT, TimeUnit.SECONDS)
            // FailedAuthenticationInterceptor is assigned to its own field rather than added with
            // a(), unlike the interceptors below.
            g = FailedAuthenticationInterceptor(
                authTokenRenewer,
                stateDataSource,
                domain
            )
            // Added before AppInfosInterceptor, and caller interceptors follow in list order.
            a(
                AuthenticationInterceptor(
                    stateDataSource,
                    userLogoutHandler,
                    authTokenRenewer,
                    domain,
                    allowChangeWiFiDuring401
                )
            )
            a(AppInfosInterceptor(appInfos))
            interceptors.forEach {
                a(it)
            }
            // Caller network interceptors go to a separate list from the ones added with a().
            networkInterceptors.forEach {
                d.add(it)
            }
        })

        private fun buildUnauthenticatedInstance(
            appInfos: AppInfosInterceptor.AppInfos,
            interceptors: List<y_2>,
            networkInterceptors: List<y_2>
        ) = b0_2(b0_2.a_2().apply {
            x = c_2.b("timeout", TIMEOUT, TimeUnit.SECONDS)
            b(TIMEOUT, TimeUnit.SECONDS)
            z = c_2.b("timeout", TIMEOUT, TimeUnit.SECONDS)
            a(AppInfosInterceptor(appInfos))
            interceptors.forEach {
                a(it)
            }
            networkInterceptors.forEach {
                d.add(it)
            }
        })
    }
}
