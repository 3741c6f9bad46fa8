/*
 * Suspending contract to save a questionnaire and find one by its string id.
 */
package app.profile.dao

import app.calendar.Questionnaire

interface ProfileStore {
    suspend fun save(questionnaire: Questionnaire)
    suspend fun findById(id: String): Questionnaire?
}
