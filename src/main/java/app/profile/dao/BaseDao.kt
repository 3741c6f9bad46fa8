/*
 * Gives Room DAOs insert-or-update helpers built on ignoring inserts: each row is first inserted
 * with conflicts ignored, and any row whose insert returned -1 is then written with an update.
 */
package app.profile.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

abstract class BaseDao<in T> {

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertRow(row: T): Long

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertRows(rows: List<T>): List<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateRow(row: T)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun updateRows(rows: List<T>)

    open suspend fun saveOne(row: T) {
        val insertId = insertRow(row)

        // -1 means the row already exists
        if (insertId == -1L) {
            updateRow(row)
        }
    }

    open suspend fun saveMany(rows: List<T>) {
        val ids = insertRows(rows)

        // Insert ids line up with rows by index, so rows [A, B, C] with ids [5, -1, 7] leave only
        // B to update.
        val rowsToUpdate = ids.mapIndexedNotNull { index, id ->
            if (id == -1L) rows[index] else null
        }

        if (rowsToUpdate.isEmpty()) return

        updateRows(rowsToUpdate)
    }
}
