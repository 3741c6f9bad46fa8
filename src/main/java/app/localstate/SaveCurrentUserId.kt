/*
 * Synchronously saves the user id under the sp_current_user_id key; invoke returns whether commit
 * succeeded.
 */
package app.localstate

import com.ixvelor.mycoachescrime.R

internal class SaveCurrentUserId (
        private val repository: StateLocalRepository,
        private val userId: String) {
    operator fun invoke(): Boolean = repository.prefs.edit().putString(repository.context.getString(R.string.sp_current_user_id), userId).commit()
}
