/*
 * Declares notification, timezone and calendar preference settings as suspend getters and setters,
 * and lets the timezone also be observed as a flow.
 */
package data.repository

import com.ixvelor.sdk.corev2.data.remote.requests.CalendarUserPreferencesRequest

interface CalendarPreferencesRepository {

    // Notifications
    suspend fun isNotificationsEnabled(): Boolean
    suspend fun setNotificationsEnabled(enabled: Boolean)

    // Timezone
    suspend fun getTimeZone(refresh: Boolean): String?
    suspend fun setTimeZone(timeZone: String)
    /**
     * getTimeZone may return null, but this flow emits only non-null strings.
     */
    fun observeTimeZone(): kotlinx.coroutines.flow.Flow<String>

    // Preferences
    suspend fun getCalendarPreferences(): CalendarUserPreferencesRequest?
    suspend fun saveCalendarPreferences(request: CalendarUserPreferencesRequest)
}
