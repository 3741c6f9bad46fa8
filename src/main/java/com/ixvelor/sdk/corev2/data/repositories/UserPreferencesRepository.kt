/*
 * Syncs a small set of user preferences with a remote preferences service. Reads fetch the whole
 * preferences JSON object through getRemoteUserPrefs and pick out one key. Writes send a single
 * key and value through setUserPreferences. The value read and written by the time zone methods is
 * stored under the selected media center id key. It is also held in a MutableStateFlow that
 * getTimeZone, setTimeZone, observeTimeZone and clear share. Calendar filter keys depend on the
 * app edition.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.ixvelor.sdk.corev2.data.remote.requests.CalendarUserPreferencesRequest
import com.ixvelor.sdk.corev2.data.remote.services.UserPreferencesService
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.CalendarPreferencesRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import app.api.model.AppEdition
import app.ui.util.checkServiceResponseWithEmptyBody
import app.ui.util.serviceResponseWithBaseExceptions

internal class UserPreferencesRepository(
    private val userPreferencesService: UserPreferencesService,
    private val productType: AppEdition,
) : BaseRepository(), CalendarPreferencesRepository {

    /**
     * Used only to turn the calendar filter JSON element into a CalendarUserPreferencesRequest; it
     * stores no data despite the field name.
     */
    private val cache: Gson = Gson()
    /**
     * Null means not loaded yet or cleared, and getTimeZone(false) treats null as a cache miss.
     */
    private val selectedMediaCenterIdState = MutableStateFlow<String?>(null)

    /**
     * With true it always fetches and overwrites the state, even with null. With false it returns
     * the held value and fetches only when that is null, so a key missing on the server is fetched
     * again on every call.
     */
    override suspend fun getTimeZone(fromRemote: Boolean): String? {
        return when (fromRemote) {
            true -> {
                val theId = loadSelectedMediaCenterIdFromRemote()

                selectedMediaCenterIdState.value = theId
                return theId
            }

            false -> {
                selectedMediaCenterIdState.value
                    ?: run {
                        val theId = loadSelectedMediaCenterIdFromRemote()

                        selectedMediaCenterIdState.value = theId
                        theId
                    }
            }
        }
    }

    override suspend fun setTimeZone(timeZone: String) {
        // Write failures are swallowed here; only errors that are not SilentException are reported
        // to Crashlytics.
        try {
            checkServiceResponseWithEmptyBody {
                userPreferencesService.setUserPreferences(
                    "common.media_center.selected_media_center_id",
                    timeZone
                )
            }
        } catch (e: Throwable) {
            if (e !is SilentException) {
                Firebase.crashlytics.recordException(e)
            }
        }
        // Runs even when the remote write failed, so the local value can differ from the server's
        // until the next getTimeZone(true).
        selectedMediaCenterIdState.value = timeZone
    }

    /**
     * Null and empty ids are dropped, and StateFlow skips equal consecutive values, so setting the
     * same id twice emits once.
     */
    override fun observeTimeZone(): Flow<String> {
        return selectedMediaCenterIdState
            .asStateFlow()
            .filterNotNull()
            .filter { it.isNotEmpty() }
    }

    override suspend fun getCalendarPreferences(): CalendarUserPreferencesRequest? {
        val remoteUserPrefs = getRemoteUserPrefs()

        // PRO reads the pro filters key and the six listed editions share the pratiquant key; any
        // other edition throws before any parsing.
        val calendarUserPreferencesElement: JsonElement? = when (productType) {
            AppEdition.PRO -> remoteUserPrefs.get("mobile.pro.calendar.filters")
            AppEdition.MYCOACHBYFFE,
            AppEdition.MYCOACHBYFFJDA,
            AppEdition.MYCOACHBYFFHANDBALL,
            AppEdition.MYCOACHBYFFESCRIME,
            AppEdition.ZIDANEFIVE,
            AppEdition.MYCOACHBYFFSURF -> {
                remoteUserPrefs.get("mobile.pratiquant.calendar.filters")
            }

            else -> {
                throw IllegalStateException("This product can't use getCalendarUserPreferences")
            }
        }

        // A missing key yields null instead of an error.
        return calendarUserPreferencesElement
            ?.let {
                cache
                    .fromJson(
                        it,
                        CalendarUserPreferencesRequest::class.java
                    )
            }
    }

    /**
     * Unlike setTimeZone, service failures here propagate to the caller.
     */
    override suspend fun saveCalendarPreferences(calendarRequest: CalendarUserPreferencesRequest) {
        when (productType) {
            AppEdition.PRO -> {
                checkServiceResponseWithEmptyBody {
                    userPreferencesService.setUserPreferences(
                        "mobile.pro.calendar.filters",
                        calendarRequest
                    )
                }
            }

            AppEdition.MYCOACHBYFFE,
            AppEdition.MYCOACHBYFFHANDBALL,
            AppEdition.MYCOACHBYFFESCRIME,
            AppEdition.ZIDANEFIVE,
            AppEdition.MYCOACHBYFFJDA,
            AppEdition.MYCOACHBYFFSURF -> {
                checkServiceResponseWithEmptyBody {
                    userPreferencesService.setUserPreferences(
                        "mobile.pratiquant.calendar.filters",
                        calendarRequest
                    )
                }
            }

            else -> {
                throw IllegalStateException("This product can't use setCalendarUserPreferences")
            }
        }
    }

    override fun clear() {
        // A later getTimeZone(false) then reloads from the server.
        selectedMediaCenterIdState.value = null
    }

    override suspend fun isNotificationsEnabled(): Boolean {
        // A missing key reads as false.
        return getRemoteUserPrefs().get("web.global.player_convocation.send_email")?.asBoolean ?: false
    }

    override suspend fun setNotificationsEnabled(isEnabled: Boolean) {
        checkServiceResponseWithEmptyBody {
            userPreferencesService.setUserPreferences(
                "web.global.player_convocation.send_email",
                isEnabled,
            )
        }
    }

    private suspend fun loadSelectedMediaCenterIdFromRemote(): String? {
        // A missing key gives null; a key holding an object or array fails the JsonPrimitive cast
        // with ClassCastException.
        return (getRemoteUserPrefs().get("common.media_center.selected_media_center_id") as JsonPrimitive?)?.asString
    }

    private suspend fun getRemoteUserPrefs(): JsonObject {
        // Every call makes a fresh service request; the full preferences object is never kept
        // between calls.
        return serviceResponseWithBaseExceptions { userPreferencesService.getUserPreferences() }
    }
}
