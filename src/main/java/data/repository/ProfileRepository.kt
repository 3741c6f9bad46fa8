/*
 * Declares one suspend lookup returning a Category for an id and flag.
 */
package data.repository

import app.calendar.Category

interface ProfileRepository {
    suspend fun getProfile(id: String, limit: Boolean): Category
}
