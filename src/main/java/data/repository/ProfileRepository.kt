package data.repository

import app.calendar.Category

interface ProfileRepository {
    /**
     * The result is nullable, so callers must handle a missing Category.
     */
    suspend fun getProfile(id: String, limit: Boolean): Category?
}
