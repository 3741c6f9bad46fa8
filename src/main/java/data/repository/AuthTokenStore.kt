/*
 * Declares the store for the session's tokens and user data. Most accessors and setters suspend.
 * The user info and the token can also be observed through flows. setPreferences and clearToken
 * are plain calls that do not suspend.
 */
package data.repository

import app.model.ValidationReason
import app.model.enums.SportType
import kotlinx.coroutines.flow.Flow

interface AuthTokenStore {
    suspend fun saveSession(token: String, refreshToken: String)
    suspend fun getAccessToken(): String
    suspend fun getRefreshToken(): String
    suspend fun clearSession()
    suspend fun getToken(): String
    suspend fun refreshSession(token: String)
    suspend fun logoutSession(token: String)
    suspend fun getEmail(): String
    suspend fun setPassword(password: String)

    suspend fun saveUserInfo(data: ValidationReason?)

    suspend fun getUserId(): String
    /**
     * May return null, matching the nullable value that saveUserInfo accepts.
     */
    suspend fun getUserInfo(): ValidationReason?
    suspend fun getDisplayName(): String
    fun setPreferences(sport: SportType?)

    fun userInfoFlow(): Flow<ValidationReason?>
    fun clearToken(message: String?)
    /**
     * The flow itself is nullable, so callers must handle a store that offers no token stream.
     */
    fun tokenFlow(): Flow<String?>?
}
