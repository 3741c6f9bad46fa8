/*
 * Holds the app's private preferences file and exposes typed reads and writes over it. The suspend
 * getters run each read on the IO dispatcher and fall back to an empty string. The other methods
 * either edit prefs directly or hand this repository to small helper classes, which read its prefs
 * and context. Instances are reached through the companion, which is built with
 * StateRepositoryFactory.
 */
package app.localstate

import android.content.Context
import android.content.SharedPreferences
import app.model.ValidationReason
import com.fredporciuncula.flow.preferences.FlowSharedPreferences
import com.google.gson.Gson
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.SingletonHolder

class StateLocalRepository(val context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(
        context.getString(R.string.sp_access_key),
        Context.MODE_PRIVATE
    )

    // Wrapper around the same preferences, built with its default second argument
    val prefsWrapper = FlowSharedPreferences(prefs)

    val gson = Gson()

    /**
     * The elvis turns the platform's nullable result into a non-null String, which is empty when
     * the key is absent.
     */
    suspend fun getAuthToken() = withContext(Dispatchers.IO) {
        prefs.getString(context.getString(R.string.sp_auth_token),"")
    } ?: ""

    suspend fun getCurrentUserId() = withContext(Dispatchers.IO){
        prefs.getString(context.getString(R.string.sp_current_user_id), "")
    } ?: ""

    suspend fun getRefreshToken() = withContext(Dispatchers.IO) {
        prefs.getString(context.getString(R.string.sp_refresh_token),"")
    } ?: ""

    suspend fun getSelectedSeasonId() = withContext(Dispatchers.IO) {
        prefs.getString(context.getString(R.string.sp_current_season_id),"")
    } ?: ""

    /**
     * Both getters return the same objects as prefs and prefsWrapper, so a change made through one
     * is visible through the other.
     */
    val sharedPreferences: SharedPreferences
        get() = prefs

    val store: FlowSharedPreferences
        get() = prefsWrapper

    fun saveAuthTokens(accessToken: String, refreshToken: String) =
        SaveAuthTokensBody(this, accessToken, refreshToken).execute()

    fun saveRefreshToken(refreshToken: String) = prefs.edit()
        .putString(context.getString(R.string.sp_refresh_token), refreshToken)
        .commit()

    fun saveUserInfo(userInfo: ValidationReason?) = SaveUnlockStatus(this, userInfo)()

    fun getUserInfo() = UnlockStatusBody(this).execute()

    fun saveCurrentUserId(userId: String) = SaveCurrentUserId(this, userId)()

    fun saveSelectedSeasonId(seasonId: String?) = SaveSelectedSeasonId(this, seasonId)()

    fun getCalendarSeasonId() = CalendarSeasonIdBody(this).execute()

    fun fcmTokenSent() = FcmTokenSentBody(this).execute()

    fun clearUserData() = ClearUserDataBody(this).execute()

    /**
     * The companion is built from SingletonHolder, with StateRepositoryFactory as its creating
     * function.
     */
    companion object: SingletonHolder<StateLocalRepository, Context>(StateRepositoryFactory)
}
