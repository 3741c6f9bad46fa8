/*
 * Writes the access and refresh tokens in one synchronous commit, so neither is saved without the
 * other, and execute returns the commit's success flag.
 */
package app.localstate

import com.ixvelor.mycoachescrime.R

class SaveAuthTokensBody(
    private val repository: StateLocalRepository,
    private val accessToken: String,
    private val refreshToken: String
) {

    fun execute() = repository.prefs.edit()
        .putString(repository.context.getString(R.string.sp_auth_token), accessToken)
        .putString(repository.context.getString(R.string.sp_refresh_token), refreshToken)
        .commit()
}
