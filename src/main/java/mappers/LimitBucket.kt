package mappers

import app.calendar.Training
import app.model.PlayerAttendanceInput
import app.model.TrainingExerciseInput
import app.model.enums.AttendanceStatus
import calendar.creation.training.TrainingCreationState

/**
 * Turns the training wizard's pages into the inputs of a TrainingSessionInput. [size] is the
 * number its only caller (TrainingCreationViewModel) gives; nothing there reads it back.
 */
class LimitBucket(val size: Int) {

    /** The cart in its order: the first exercise gets order 0. */
    fun toExerciseInputs(exercises: TrainingCreationState.Exercises): Set<TrainingExerciseInput> =
        exercises.chosenExercises.mapIndexed { index, exercise ->
            TrainingExerciseInput(id = exercise.id, duration = exercise.duration, order = index)
        }.toSet()

    /**
     * One input per checked player. A player already in the edited [session] keeps its attendance,
     * comment, duration, RPE and rating; a newly called-up one starts UNKNOWN.
     */
    fun toAttendances(convocations: TrainingCreationState.Convocations, session: Training?): Set<PlayerAttendanceInput> =
        convocations.players.filterValues { it }.keys.map { player ->
            val known = session?.players?.firstOrNull { it.id == player.playerId }
            PlayerAttendanceInput(
                playerId = player.playerId,
                attendance = (known?.attendance ?: AttendanceStatus.UNKNOWN).idAsInt(),
                rpeStaff = known?.rpeStaff,
                comment = known?.comment,
                duration = known?.duration,
                ratingStaff = known?.rating
            )
        }.toSet()
}
