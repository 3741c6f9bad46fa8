/*
 * Declares the summary as an observable flow and a suspend fetch, both nullable, plus nullable
 * season totals.
 */
package data.repository

import app.calendar.Profile
import kotlinx.coroutines.flow.Flow

interface SummaryRepository {
    fun getSummaryFlow(): Flow<Profile?>
    suspend fun fetchSummary(refresh: Boolean): Profile?
    suspend fun getSummaryTotals(): Profile.Season?
}
