/*
 * Refreshes training, player monitoring and player session types in parallel, loading analytics
 * settings meanwhile when analytics is enabled. The three async loads start first and the
 * analytics config is fetched while they run. Each result is then awaited and assigned.
 * coroutineScope returns only after every child finishes, and a failing load cancels its siblings
 * and rethrows.
 */
package calendar

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.ixvelor.sdk.corev2.utils.SilentException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import app.login2.isAnalyticsEnabled

suspend fun CalendarViewModel.refreshTypesAndConfigs(forceRefresh: Boolean) {
    coroutineScope {

        val trainingTypesDf = async {
            trainingDataSource.getPlayerState(forceRefresh)
        }

        val playerMonitoringTypesDf = async {
            playerMonitoringDataSource.fetchTeams(forceRefresh)
        }

        val playerSessionTypesDf = async {
            playerSessionDataSource.fetchMembers(forceRefresh)
        }

        if (profile.isAnalyticsEnabled(null)) {
            // Analytics config failures never abort the refresh: analyticsSettings keeps its
            // previous value, and only errors other than SilentException reach Crashlytics.
            kotlin.runCatching {
                analyticsSettings = analyticsConfigRepository.getConfig()
            }.getOrElse { error ->
                if (error !is SilentException) {
                    FirebaseCrashlytics.getInstance().recordException(error)
                }
            }
        }

        // Awaiting in sequence still lets all three loads overlap, since each started above.
        trainingTypes = trainingTypesDf.await()
        playerMonitoringTypes = playerMonitoringTypesDf.await()
        playerSessionTypes = playerSessionTypesDf.await()
    }
}
