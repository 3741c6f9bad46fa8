/*
 * Synchronously saves the season id, possibly null, under the sp_current_season_id key; invoke
 * returns commit's result.
 */
package app.localstate

import com.ixvelor.mycoachescrime.R

internal class SaveSelectedSeasonId(
    private val repository: StateLocalRepository,
    private val seasonId: String?
) {
    operator fun invoke(): Boolean = repository.prefs.edit().putString(repository.context.getString(R.string.sp_current_season_id), seasonId).commit()
}
