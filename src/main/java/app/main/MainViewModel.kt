/*
 * View model that works out a set of menu ids and one news menu id from the stored user info, the
 * fetched summary's seasons and the news_enabled resource flag, and caches the result for its
 * lifetime.
 */
package app.main

import android.content.Context
import androidx.lifecycle.ViewModel
import data.repository.AuthTokenStore
import data.repository.SummaryRepository
import app.ui.util.hasActiveSeasons
import app.ui.util.blocksAccess
import com.ixvelor.mycoachescrime.R

class MainViewModel(
    val profileDataSource: SummaryRepository,
    val stateDataSource: AuthTokenStore,
    private val context: Context
) : ViewModel() {
    private var cachedMenuConfig: Pair<Set<Int>, Int>? = null

    var isMenuConfigInitialized = false

    suspend fun initializeMenuConfig() = InitializeCoroutine(this)()

    suspend fun computeMenuConfig(): Pair<Set<Int>, Int> {
        // Only the first result is computed; later changes to user info or seasons are not
        // reflected in this instance.
        cachedMenuConfig?.let {
            return it
        }
        val userInfo = stateDataSource.getUserInfo()
        val profile = profileDataSource.fetchSummary(false)
        val hasActiveSeasons = profile?.hasActiveSeasons() ?: false
        // With no user info and no active seasons, the result is {calendar, messenger} plus news
        // or media center, depending on news_enabled. With active seasons, it is an empty set plus
        // calendar. A user that blocksAccess gets an empty set plus news or media center.
        val menuUnauthenticated = if ((userInfo == null || !userInfo.blocksAccess()) && !hasActiveSeasons) {
            setOf(R.id.action_calendar, R.id.action_messenger)
        } else {
            emptySet()
        }
        val newsMenuId = if ((userInfo == null || !userInfo.blocksAccess()) && hasActiveSeasons) {
            R.id.action_calendar
        } else {
            if (context.resources.getBoolean(R.bool.news_enabled)) R.id.action_news else R.id.action_media_center
        }
        val result = menuUnauthenticated to newsMenuId
        cachedMenuConfig = result
        return result
    }
}
