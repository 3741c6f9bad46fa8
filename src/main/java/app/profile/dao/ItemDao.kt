/*
 * Room DAO for Training rows and their linked convocation and rating rows: lookups by id, single
 * or full deletes, a soft-delete flag, inserts, and Flows that watch one training or its rating.
 * Training rows also get BaseDao's insert-or-update helpers.
 */
package app.profile.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.calendar.Training
import app.calendar.TrainingConvocation
import app.calendar.TrainingRating
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ItemDao : BaseDao<Training>() {

    @Query("DELETE FROM Training WHERE id = :trainingId")
    abstract suspend fun deleteByKey(trainingId: String)

    @Query("DELETE FROM Training")
    abstract suspend fun deleteAll()

    /**
     * Aborts on any key conflict, so a repeated convocation fails the insert instead of being
     * skipped.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertItems(exercises: List<TrainingConvocation>)

    @Query("SELECT * FROM Training WHERE id = :itemId")
    abstract suspend fun findById(itemId: String): Training?

    @Query("SELECT * FROM training_convocation WHERE trainingId = :itemId")
    abstract suspend fun findItemsFor(itemId: String): List<TrainingConvocation>

    /**
     * Only sets the flag and keeps the row, unlike deleteByKey.
     */
    @Query("UPDATE Training SET markedForDeletion = 1 WHERE id = :trainingId")
    abstract suspend fun markDeleted(trainingId: String)

    @Query("SELECT * FROM training_record WHERE trainingId = :trainingId")
    abstract suspend fun findByKey(trainingId: String): TrainingRating?

    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun insertRecord(record: TrainingRating)

    /**
     * Emits again each time Room sees the Training table change; null while no row has the id.
     */
    @Transaction
    @Query("SELECT * FROM TRAINING WHERE id = :trainingId")
    abstract fun observeById(trainingId: String): Flow<Training?>

    @Transaction
    @Query("SELECT * FROM training_record WHERE trainingId = :trainingId")
    abstract fun observeByKey(trainingId: String): Flow<TrainingRating?>
}
