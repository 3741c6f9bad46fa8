/*
 * Signs users in against an authentication service, picking a login flow from the app edition
 * given at construction. signIn sends each edition to a flow that calls the service through
 * serviceResponseWithExceptions, together with an edition-specific mapper from HTTP status code to
 * exception. It then unpacks the returned tokens into a triple of JWT, refresh token and
 * validation status. fetchClubs returns the set of sign-in users from the multi-profile flow, and
 * sendForgottenPassword checks only that its response succeeds.
 */
package com.ixvelor.sdk.corev2.data.repositories

import app.api.model.AppEdition
import app.model.SignInUser
import app.model.ValidationReason
import com.ixvelor.sdk.corev2.data.remote.requests.ForgottenPasswordRequest
import com.ixvelor.sdk.corev2.data.remote.requests.LoginFederalRequest
import com.ixvelor.sdk.corev2.data.remote.requests.LoginRequest
import com.ixvelor.sdk.corev2.data.remote.responses.LoginFederalResponse
import com.ixvelor.sdk.corev2.data.remote.services.AuthenticationService
import com.ixvelor.sdk.corev2.utils.BadCredentialsException
import com.ixvelor.sdk.corev2.utils.NoTeamsException
import com.ixvelor.sdk.corev2.utils.UserNotOnboardedException
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.serviceResponseWithExceptions
import data.repository.AccountRepository

class AuthenticationRepository(
    private val authenticationService: AuthenticationService,
    private val product: AppEdition,
) : AccountRepository {
    /**
     * Editions without their own branch use loginBasic, so adding an edition here is needed to
     * give it a different flow or mapper.
     */
    override suspend fun signIn(login: String, password: String) = when (product) {
        AppEdition.MYCOACHBYFFHANDBALL -> loginFFHB(login, password)
        AppEdition.MYCOACHBYFFESCRIME -> loginFFEscrime(login, password)
        AppEdition.ZIDANEFIVE -> loginZidaneFive(login, password)
        else -> loginBasic(login, password)
    }

    override suspend fun fetchClubs(
        login: String,
        password: String,
    ) = when (product) {
        // Only the MYCOACHBYFFJDA edition yields a result here: its set of sign-in users rather
        // than a token triple.
        AppEdition.MYCOACHBYFFJDA -> loginFFJDAMultiProfile(login, password)
        else -> TODO()
    }

    /**
     * Sends the configured edition's serialized name as the product; the status in the result may
     * be null, but a missing refresh token throws IllegalStateException through error().
     */
    suspend fun loginBasic(login: String, password: String): Triple<String, String, ValidationReason?> {
        val request = LoginRequest(login, password, product.serializedName)
        val tokens = serviceResponseWithExceptions(
            { authenticationService.login(request) },
            toException = BasicLoginErrorMapper,
        )
        return Triple(
            tokens.jwtToken,
            tokens.refreshToken ?: error("$tokens does not contain any refreshToken"),
            tokens.status,
        )
    }

    suspend fun loginFFEscrime(login: String, password: String): Triple<String, String, ValidationReason?> {
        val loginResponse: LoginFederalResponse = serviceResponseWithExceptions(
            { authenticationService.loginFFEscrime(LoginFederalRequest(login, password), "mobile") },
            toException = FFEscrimeLoginErrorMapper,
        )
        // A response carrying an onboarding token but no tokens raises UserNotOnboardedException;
        // a response with neither falls through to the error() call on the next line.
        if (loginResponse.onboardingToken != null && loginResponse.tokens == null) {
            throw UserNotOnboardedException()
        }
        val tokens = loginResponse.tokens ?: error("$loginResponse does not contain any onboardingToken or tokens")
        return Triple(
            tokens.jwtToken,
            tokens.refreshToken ?: error("$loginResponse does not contain any refreshToken"),
            tokens.status,
        )
    }

    suspend fun loginFFHB(login: String, password: String): Triple<String, String, ValidationReason?> {
        val loginResponse: LoginFederalResponse =
            serviceResponseWithExceptions(
                { authenticationService.loginFFHB(LoginFederalRequest(login, password), "mobile") },
                toException = FFHBLoginErrorMapper,
            )
        // Same onboarding check and token unpacking as loginFFEscrime; only the service call and
        // the error mapper differ.
        if (loginResponse.onboardingToken != null && loginResponse.tokens == null) {
            throw UserNotOnboardedException()
        }
        val tokens = loginResponse.tokens ?: error("$loginResponse does not contain any onboardingToken or tokens")
        return Triple(
            first = tokens.jwtToken,
            second = tokens.refreshToken ?: error("$loginResponse does not contain any refreshToken"),
            third = tokens.status,
        )
    }

    /**
     * Returns the users field as is, with no token unpacking or onboarding check, and maps only
     * status 401 to an exception.
     */
    suspend fun loginFFJDAMultiProfile(login: String, password: String): Set<SignInUser> {
        val loginResponse =
            serviceResponseWithExceptions(
                { authenticationService.loginFFJDA(LoginFederalRequest(login, password), "mobile") },
                toException = FFJDALoginErrorMapper,
            )
        return loginResponse.users
    }

    /**
     * Sends the CLASSIC edition's serialized name instead of ZIDANEFIVE's, so the request matches
     * loginBasic's for a classic build; apart from that, only the error mapper differs.
     */
    suspend fun loginZidaneFive(login: String, password: String): Triple<String, String, ValidationReason?> {
        val request = LoginRequest(
            login = login,
            password = password,
            product = AppEdition.CLASSIC.serializedName,
        )
        val tokens =
            serviceResponseWithExceptions(
                {
                    authenticationService.login(request)
                },
                toException = ZidaneLoginErrorMapper,
            )
        return Triple(
            tokens.jwtToken,
            tokens.refreshToken ?: error("$tokens does not contain any refreshToken"),
            tokens.status,
        )
    }

    /**
     * Response body is ignored; the call only checks that the response is a success.
     */
    override suspend fun sendForgottenPassword(request: ForgottenPasswordRequest) {
        checkServiceResponseWithEmptyBody({ authenticationService.sendForgottenPassword(request) })
    }

    /**
     * Each mapper takes the status code and a name, ignores the name, and returns null for
     * unlisted codes, e.g. 500 gives null and 401 gives BadCredentialsException.
     */
    object BasicLoginErrorMapper : (Int, String) -> Exception? {
        override fun invoke(statusCode: Int, name: String): Exception? = when (statusCode) {
            401 -> BadCredentialsException()
            else -> null
        }
    }

    /**
     * Adds 403 mapped to NoTeamsException on top of the 401 case.
     */
    object FFEscrimeLoginErrorMapper : (Int, String) -> Exception? {
        override fun invoke(statusCode: Int, name: String) = when (statusCode) {
            401 -> BadCredentialsException()
            403 -> NoTeamsException()
            else -> null
        }
    }

    /**
     * Same mapping as FFEscrimeLoginErrorMapper: 401 and 403 each give their own exception.
     */
    object FFHBLoginErrorMapper : (Int, String) -> Exception? {
        override fun invoke(statusCode: Int, name: String) = when (statusCode) {
            401 -> BadCredentialsException()
            403 -> NoTeamsException()
            else -> null
        }
    }

    /**
     * Maps only 401; a 403 from the FFJDA call gives null rather than NoTeamsException.
     */
    object FFJDALoginErrorMapper : (Int, String) -> Exception? {
        override fun invoke(statusCode: Int, name: String) = when (statusCode) {
            401 -> BadCredentialsException()
            else -> null
        }
    }

    /**
     * Maps only 401, matching BasicLoginErrorMapper.
     */
    object ZidaneLoginErrorMapper : (Int, String) -> Exception? {
        override fun invoke(statusCode: Int, name: String) = when (statusCode) {
            401 -> BadCredentialsException()
            else -> null
        }
    }
}
