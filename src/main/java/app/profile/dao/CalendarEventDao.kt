/*
 * Stores calendar events in Room by hand. Reads go through query, which decodes the JSON event
 * column of each row with Gson. Writes go through write, which runs the block inside a
 * transaction. The observe methods wrap queries in Room flows that run again whenever the table
 * changes. updateScore and updateAttendance read an event, change one field on a copy and save it
 * back, which replaces the row with the same id.
 */
package app.profile.dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.DBUtil
import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import app.converters.Converters
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import java.util.concurrent.Callable

/**
 * CacheInvalidator over calendar_events_v2: one row per event, the event itself kept as JSON
 * beside the columns the queries filter and sort on.
 */
class CalendarEventDao(private val db: RoomDatabase) : CacheInvalidator {
    private val converters = Converters()

    /**
     * Rows are ordered by the startDate column, which holds milliseconds, so the list is
     * chronological.
     */
    override fun observeEvents(): Flow<List<CalendarEvent>> =
        CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), Callable { query("SELECT event FROM $TABLE ORDER BY startDate") })

    /**
     * This emits null while no row has the id.
     */
    override fun observeEvent(id: String): Flow<CalendarEvent?> =
        CoroutinesRoom.createFlow(db, false, arrayOf(TABLE), Callable { query("SELECT event FROM $TABLE WHERE id = ?", id) })
            .map { it.firstOrNull() }

    override suspend fun getEvent(id: String): CalendarEvent? =
        CoroutinesRoom.execute(db, false, Callable { query("SELECT event FROM $TABLE WHERE id = ?", id).firstOrNull() })

    override suspend fun saveEvent(event: CalendarEvent) = saveEvents(listOf(event))

    /**
     * INSERT OR REPLACE overwrites a row with the same id. The whole list is saved in one
     * transaction, so a throw partway through rolls back the batch.
     */
    override suspend fun saveEvents(events: List<CalendarEvent>) = write {
        db.compileStatement(
            "INSERT OR REPLACE INTO `$TABLE` (`id`,`recurrentEventId`,`startDate`,`event`,`room_creation_date`) VALUES (?,?,?,?,?)").use { statement ->
            for (event in events) {
                statement.bindString(1, event.id)
                // A null recurrentEventId is stored as SQL NULL, so invalidateRecurrent never
                // deletes that row.
                event.recurrentEventId?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
                statement.bindLong(3, event.startDate.timeInMillis)
                statement.bindString(4, converters.gson.toJson(event))
                statement.bindLong(5, event.timestamp.timeInMillis)
                statement.executeInsert()
            }
        }
    }

    override suspend fun updateScore(id: String, score: Float?) {
        // The original timestamp is set on the copy, so the saved room_creation_date stays the
        // same after the update.
        getEvent(id)?.let { saveEvent(it.copy(rating = score).also { copy -> copy.timestamp = it.timestamp }) }
    }

    override suspend fun updateAttendance(id: String, answer: RequestStatus) {
        getEvent(id)?.let { saveEvent(it.copy(convocation = answer).also { copy -> copy.timestamp = it.timestamp }) }
    }

    override suspend fun invalidate(id: String) = write {
        db.compileStatement("DELETE FROM $TABLE WHERE id = ?").apply { bindString(1, id) }.use { it.executeUpdateDelete() }
    }

    override suspend fun invalidateRecurrent(recurrentEventId: String) = write {
        db.compileStatement("DELETE FROM $TABLE WHERE recurrentEventId = ?").apply { bindString(1, recurrentEventId) }
            .use { it.executeUpdateDelete() }
    }

    private suspend fun write(block: () -> Unit) {
        CoroutinesRoom.execute(db, true, Callable { db.runInTransaction(block) })
    }

    private fun query(sql: String, vararg args: String): List<CalendarEvent> {
        val statement = RoomSQLiteQuery.acquire(sql, args.size)
        args.forEachIndexed { index, arg -> statement.bindString(index + 1, arg) }
        val cursor = DBUtil.query(db, statement, false, null)
        try {
            // The list size is the row count, and each element first moves to the next row. Column
            // 0 is the JSON because every query selects only event.
            return List(cursor.count) {
                cursor.moveToNext()
                converters.gson.fromJson(cursor.getString(0), CalendarEvent::class.java)
            }
        } finally {
            // The cursor is closed and the pooled statement released even when decoding throws.
            cursor.close()
            statement.release()
        }
    }

    companion object {
        const val TABLE = "calendar_events_v2"
    }
}
