/*
 * Declares one fetch of nullable Contact entries, with an optional refresh.
 */
package data.repository

import app.calendar.Contact

interface RatingRepository {
    suspend fun fetchAll(refresh: Boolean): List<Contact?>
}
