package app.calendar

/**
 * Rating of a training.
 */
data class TrainingRating(
    val trainingId: String,
    val rating    : Double?
)
