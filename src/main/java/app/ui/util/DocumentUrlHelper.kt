/*
 * Returns a document URL that carries an auth token in its jwt query parameter. A URL whose own
 * jwt passes the expiry check is returned as given. Otherwise the stored token is written in,
 * renewed first if it has expired.
 */
package app.ui.util

import android.net.Uri
import app.auth.AuthTokenRenewer
import data.repository.AuthTokenStore
import com.ixvelor.sdk.corev2.utils.SilentException

class DocumentUrlHelper(
    private val tokenRepository: AuthTokenStore,
    private val sessionManager: AuthTokenRenewer
) {

    suspend fun attachAuthTokenTo(url: String): String {
        val urlUri = Uri.parse(url)
        val jwtParam = urlUri.getQueryParameter("jwt")
        if (jwtParam != null && !isAuthTokenExpired(jwtParam)) {
            return url
        }
        var authToken = tokenRepository.getToken()
        if (isAuthTokenExpired(authToken)) {
            try {
                // If renewal throws, the stored token is kept and still attached, and
                // SilentException failures go unreported.
                authToken = sessionManager.renewAuthToken()
            } catch (t: Throwable) {
                if (t !is SilentException) CrashReporter.recordException(t)
            }
        }
        val newUrl = if (urlUri.getQueryParameter("jwt") == null) {
            urlUri.buildUpon()
                .appendQueryParameter("jwt", authToken)
                .build()
        } else {
            // Rebuilds the query in its original order and swaps only the jwt value, so
            // ?a=1&jwt=old becomes ?a=1&jwt=new.
            val builder = urlUri.buildUpon().clearQuery()
            urlUri.queryParameterNames.forEach {
                builder.appendQueryParameter(
                    it,
                    if (it == "jwt") authToken else urlUri.getQueryParameter(it)
                )
            }
            builder.build()
        }
        return newUrl.toString()
    }
}
