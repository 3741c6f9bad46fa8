package app.localstate

import android.content.Context
import android.content.SharedPreferences
import com.ixvelor.mycoachescrime.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.SingletonHolder

/**
 * The preference file name and most key names come from string resources, so other classes that
 * build keys the same way share these entries.
 */
class StateLocalRepository(val context: Context) {

    val prefs: SharedPreferences = context.getSharedPreferences(
        context.getString(R.string.sp_access_key),
        Context.MODE_PRIVATE
    )

    // Wrapper around the same preferences, built with its default second argument
    val prefsWrapper = wg.c(prefs)

    val gson = zb.h()

    /**
     * Runs on the IO dispatcher; a missing key or stored null yields an empty string, never null.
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

    companion object: SingletonHolder<StateLocalRepository, Context>(StateRepositoryFactory)
}
