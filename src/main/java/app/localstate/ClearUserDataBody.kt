/*
 * Removes the listed user, team, season, token, unlock, sport and recent-search keys in one editor
 * and commits synchronously, returning true only if the write succeeded.
 */
package app.localstate

import com.ixvelor.mycoachescrime.R

class ClearUserDataBody(private val repository: StateLocalRepository) {

    /**
     * Keys come partly from string resources and partly from literals, and any key left out here
     * stays stored.
     */
    fun execute() = repository.prefs.edit()
        .remove(repository.context.getString(R.string.sp_current_user_id))
        .remove(repository.context.getString(R.string.sp_current_team_id))
        .remove(repository.context.getString(R.string.sp_current_season_id))
        .remove(repository.context.getString(R.string.sp_auth_token))
        .remove(repository.context.getString(R.string.sp_refresh_token))
        .remove("SP_UNLOCK_STATUS")
        .remove("SP_CALENDAR_SEASON_ID")
        .remove("SP_CURRENT_SPORT")
        .remove("SP_MAP_RECENT_SEARCHES")
        .commit()
}
