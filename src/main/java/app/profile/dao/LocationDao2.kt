/*
 * Room DAO for Location rows: batch lookup by a set of ids, a batch insert that aborts on
 * conflict, and a clear of the table.
 */
package app.profile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import app.calendar.Location

@Dao
abstract class LocationDao2 {

    @Query(
        """
        SELECT * FROM Location
        WHERE id IN (:ids)
    """
    )
    abstract suspend fun queryLocationsByIds(ids: Set<String>): List<Location>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertLocations(locations: List<Location>)

    @Query("DELETE FROM Location")
    abstract suspend fun clearAll()

    suspend fun getLocationsByIds(ids: Set<String>): List<Location> {
        val existing = queryLocationsByIds(ids)

        // Empty unless every requested id was found
        if (existing.size != ids.size) {
            return emptyList()
        }

        return existing
    }
}
