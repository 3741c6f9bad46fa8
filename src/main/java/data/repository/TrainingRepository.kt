package data.repository

import app.calendar.SessionTypes
import app.calendar.Training
import app.calendar.TrainingConvocation
import app.calendar.TrainingRating
import app.model.TrainingSessionInput
import com.ixvelor.sdk.corev2.data.remote.requests.TrainingRatingsRequest
import java.util.Calendar

/**
 * Declares training data access for a player, with syncing, listing and detailing trainings,
 * observing a training or its notes, reading and writing notes, attendance, deletion, player state
 * and rating updates. Both observers are suspend calls that return flows, so a caller obtains the
 * flow inside a coroutine before collecting it.
 */
interface TrainingRepository {
    suspend fun syncTrainings()

    /**
     * Both the list and each element may be null, so callers must check twice.
     */
    suspend fun getTrainingList(playerId: String, showError: Boolean): List<TrainingConvocation?>?

    suspend fun getTrainingDetail(trainingId: String, playerId: String, onlyWhenChanged: Boolean): TrainingRating?

    suspend fun watchTraining(id: String): kotlinx.coroutines.flow.Flow<Training?>

    /**
     * Emits nullable ratings, so a collector has to handle a null value.
     */
    suspend fun watchTrainingNotes(id: String): kotlinx.coroutines.flow.Flow<TrainingRating?>

    suspend fun getStatistics(message: String?, playerId: String, refresh: Boolean): Training?

    suspend fun updateNote(trainingId: String, json: String, note: TrainingSessionInput, triggerSync: Boolean)

    /**
     * Reads the note for a training and input, and may return null.
     */
    suspend fun getNote(trainingId: String, note: TrainingSessionInput): String?

    suspend fun getTrainingsBetween(playerId: String, time: Calendar): List<String?>?

    suspend fun markAttendance(trainingId: String, playerId: String)

    suspend fun deleteTraining(trainingId: String, playerId: String)

    /**
     * Nullable result; triggerSync is a flag, as in updateNote.
     */
    suspend fun getPlayerState(triggerSync: Boolean): SessionTypes?

    suspend fun updateTrainingRating(trainingId: String, request: TrainingRatingsRequest)
}
