/*
 * Renews the session by sending the stored refresh and access tokens to the authentication
 * service, saving the returned tokens and user status, and returning the new access token. The
 * private mapper turns a 401 reply into RefreshTokenExpiredException, which renewAuthToken
 * rethrows after an optional logout.
 */
package app.auth

import app.ui.util.serviceResponseWithExceptions
import com.ixvelor.sdk.corev2.data.remote.requests.RenewTokensRequest
import com.ixvelor.sdk.corev2.data.remote.services.AuthenticationService
import com.ixvelor.sdk.corev2.utils.RefreshTokenExpiredException
import data.repository.AuthTokenStore

class AuthTokenRenewer(
    private val authService: AuthenticationService,
    private val repository: AuthTokenStore,
    private val logoutHandler: UserLogoutHandler
) {
    /**
     * answerSuccessfully only decides whether an expired refresh token also logs the user out and
     * routes to login. The exception reaches the caller in both cases.
     */
    suspend fun renewAuthToken(answerSuccessfully: Boolean = true): String {
        val refreshToken = repository.getToken()
        val jwtToken = repository.getAccessToken()
        val renewResponse = try {
            serviceResponseWithExceptions(
                block = { authService.renewAuthToken(RenewTokensRequest(refreshToken, jwtToken)) },
                toException = RefreshExpiryMapper,
            )
        } catch (expired: RefreshTokenExpiredException) {
            if (answerSuccessfully) logoutHandler.logoutAndRouteToLogin()
            throw expired
        }
        return renewResponse.run {
            // checkNotNull runs while the arguments are evaluated, so a reply without a refresh
            // token throws IllegalStateException before anything is saved.
            repository.saveSession(
                token = this.jwtToken,
                refreshToken = checkNotNull(this.refreshToken) { "$this does not contain any refreshToken" }
            )
            repository.saveUserInfo(status)

            this.jwtToken
        }
    }

    // Maps an HTTP 401 to RefreshTokenExpiredException, which renewAuthToken catches to log the user out.
    private object RefreshExpiryMapper : (Int, String) -> RefreshTokenExpiredException? {
        override fun invoke(code: Int, message: String): RefreshTokenExpiredException? =
            if (code == 401) RefreshTokenExpiredException() else null
    }
}
