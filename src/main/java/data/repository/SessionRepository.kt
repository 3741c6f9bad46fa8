/*
 * Declares session lifecycle calls for reset, refresh and logout. It also declares three fetches,
 * each taking a number and a flag and returning a list whose elements may be null.
 */
package data.repository

import app.calendar.News
import app.calendar.NewsClub
import app.calendar.NewsTwitter

interface SessionRepository {
    suspend fun reset()
    suspend fun refresh()
    suspend fun logout()

    suspend fun fetchTaxonomy(
        season: Int,
        force: Boolean
    ): List<NewsClub?>
    suspend fun fetchPlayerStats(
        id: String,
        token: Int,
        clear: Boolean
    ): List<News?>
    suspend fun fetchMatches(
        id: String,
        token: Int,
        clear: Boolean
    ): List<NewsTwitter?>
}
