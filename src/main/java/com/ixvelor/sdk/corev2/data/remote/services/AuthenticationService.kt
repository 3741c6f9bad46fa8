/*
 * Declares the Retrofit endpoints for sign-in, sign-up, password handling, token renewal and
 * one-time passcodes, and reaches them through a companion that extends SingletonServiceBuilder.
 * Each call is a suspend function that returns a Response, so an HTTP error status comes back with
 * isSuccessful false instead of being thrown, while network or body-conversion failures do throw.
 * Paths that start with a slash resolve against the host root and the others against the base
 * URL's path: with a base path of /api/, login goes to /api/login but checkPrincipal goes to
 * /sso/users/validity-checker.
 */
package com.ixvelor.sdk.corev2.data.remote.services

import com.ixvelor.sdk.corev2.data.remote.requests.ChangePasswordRequest
import com.ixvelor.sdk.corev2.data.remote.requests.CheckPrincipalRequest
import com.ixvelor.sdk.corev2.data.remote.requests.ForgottenPasswordRequest
import com.ixvelor.sdk.corev2.data.remote.requests.LoginFederalRequest
import com.ixvelor.sdk.corev2.data.remote.requests.LoginRequest
import com.ixvelor.sdk.corev2.data.remote.requests.LoginTVRequest
import com.ixvelor.sdk.corev2.data.remote.requests.RenewTokensRequest
import com.ixvelor.sdk.corev2.data.remote.responses.LoginFederalResponse
import app.model.FftdaSignupInput
import app.model.MaifSignUpInput
import app.model.MultiUserSignInOutput
import app.model.RequestOneTimePasscode
import app.model.TvProfileInformations
import app.model.TVSignUpInput
import app.model.Tokens
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.Locale

interface AuthenticationService {

    @POST("/sso/users/validity-checker")
    suspend fun checkPrincipal(
        @Body credentials: CheckPrincipalRequest
    ): Response<Void>

    /**
     * The static Content-Type header also sets the media type of the converted request body,
     * overriding the type the body converter would report.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("login")
    suspend fun login(
        @Body credentials: LoginRequest
    ): Response<Tokens>



    @Headers("Content-Type: application/json")
    @POST("/sso/passwords/forgotten")
    suspend fun sendForgottenPassword(
        @Body forgottenPasswordDto: ForgottenPasswordRequest
    ): Response<Void>

    /**
     * The federation logins differ by path and return type: FFEscrime and FFHB give a
     * LoginFederalResponse, FFJDA a MultiUserSignInOutput; a null origin is left out of the query.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("sso/ffescrime/login")
    suspend fun loginFFEscrime(
        @Body credentials: LoginFederalRequest,
        @Query("origin") origin: String?
    ): Response<LoginFederalResponse>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("sso/ffhb/login")
    suspend fun loginFFHB(
        @Body credentials: LoginFederalRequest,
        @Query("origin") origin: String?
    ): Response<LoginFederalResponse>

    @POST("/sso/maif/signup")
    suspend fun signupMaif(@Body maifSignUpData: MaifSignUpInput): Response<Tokens>

    /**
     * Whatever is passed as email is sent as the domain query value.
     */
    @GET("/sso/saml/check")
    suspend fun checkSSO(@Query("domain") email: String): Response<Void>

    @Headers("Content-Type: application/json")
    @POST("/sso/passwords/change")
    suspend fun changePassword(@Body changePassword: ChangePasswordRequest): Response<Void>

    @Headers("Content-Type: application/json")
    @POST("sso/refresh-token")
    suspend fun renewAuthToken(@Body renewRequest: RenewTokensRequest): Response<Tokens>

    @POST("/sso/maif/fftda/signup")
    suspend fun signupMaifFFTDA(@Body fftdaSignupData: FftdaSignupInput): Response<Tokens>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("sso/login/tv")
    suspend fun loginTV(@Query("origin") origin: String?, @Body credentials: LoginTVRequest): Response<Any>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("sso/signup/tv")
    suspend fun signupTV(@Body body: TVSignUpInput): Response<Any?>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("sso/ffjda/login")
    suspend fun loginFFJDA(
        @Body credentials: LoginFederalRequest,
        @Query("origin") origin: String?
    ): Response<MultiUserSignInOutput>

    /**
     * The Authorization header is supplied per call rather than fixed; a null token leaves the
     * header out of the request.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("sso/signup/tv/complete")
    suspend fun completeSignupTV(
        @Header("Authorization") token: String?,
        @Body profile: TvProfileInformations?
    ): Response<Any?>

    /**
     * The string converter, or else toString(), turns the Locale into query text, such as fr_FR
     * for French in France; a null locale or token is omitted.
     */
    @POST("/sso/otp/request")
    suspend fun sendOTPRequest(
        @Query("locale") locale: Locale?,
        @Header("Authorization") token: String?,
        @Body body: RequestOneTimePasscode?
    ): Response<Void?>

    /**
     * Unlike every other service in these files, this companion passes a CalendarWriteType,
     * BASIC_DASHES, to SingletonServiceBuilder.
     */
    companion object : SingletonServiceBuilder<AuthenticationService>(
        SingletonServiceBuilder.CalendarWriteType.BASIC_DASHES
    )
}
