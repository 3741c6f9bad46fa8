/*
 * Saves a star rating for the current event and then shows it, keeping rating input disabled while
 * the save runs.
 */
package eventrating

/**
 * Event rate continuation
 *
 * @property viewModel [EventRatingViewModel]
 * @property rating Float?
 */
internal class EventRateContinuation(private val viewModel: EventRatingViewModel, private val rating: Float?) {

    suspend operator fun invoke() {
        viewModel.ratingEnabled.value = false
        val playerSummary = viewModel.profileDataSource.fetchSummary(false)
        // checkNotNull throws on a null summary and first() throws on an empty team list; either
        // failure stops the save before any score is sent, with ratingEnabled still false.
        val teamId = checkNotNull(playerSummary).teams.first().id
        val event = viewModel.event
        viewModel.calendarEventDataSource.updateScore(teamId, event.id, rating)
        viewModel.rating.value = rating
        viewModel.ratingEnabled.value = true
        viewModel.ratingSaved.value = null
    }

}
