/*
 * Delegates auth token renewal to authTokenRenewer within its own coroutineScope.
 */
package calendar

import kotlinx.coroutines.coroutineScope

internal suspend fun CalendarViewModel.renewAuthToken() {
    coroutineScope {
        authTokenRenewer.renewAuthToken()
    }
}
