/*
 * Declares a lookup of Location entries by nullable ids, plus clearing.
 */
package data.repository

import app.calendar.Location

interface ExerciseCacheRepository {
    suspend fun getExercisesFor(ids: Set<String?>, remember: Boolean): List<Location?>
    suspend fun clearCache()
}
