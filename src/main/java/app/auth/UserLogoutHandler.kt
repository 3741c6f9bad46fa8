/*
 * Logs the user out through the injected handler first, then starts the given activity in a new
 * task with the old task cleared, which discards the existing back stack.
 */
package app.auth

import android.content.Context
import android.content.Intent
import base.BaseActivity

class UserLogoutHandler(
    private val authStore: AbstractLogoutHandler,
    private val context: Context,
    private val activityClass: Class<out BaseActivity>
) {

    suspend fun logoutAndRouteToLogin() {
        authStore.logout()

        Intent(context, activityClass).run {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(this)
        }
    }
}
