/*
 * Suspending contract to fetch exercises by one id or an optional id list, and to store them.
 */
package app.profile.dao

import app.calendar.Exercise

interface RemoteItemSource {
    suspend fun fetchOne(exerciseId: String): Exercise?
    suspend fun fetchMany(exerciseIds: List<String>?): List<Exercise>
    suspend fun storeMany(exercises: List<Exercise>)
    suspend fun store(exercise: Exercise)
}
