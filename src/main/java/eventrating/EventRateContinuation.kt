package eventrating

/**
 * Event rate continuation
 *
 * @property viewModel [EventRatingViewModel]
 * @property rating Float?
 */
internal class EventRateContinuation(private val viewModel: EventRatingViewModel, private val rating: Float?) : SuspendingRunnable {

    override suspend operator fun invoke() {
        // Rating input stays disabled while the summary is fetched and the score updated. If
        // either call throws, the steps below never run and it is not re-enabled here.
        viewModel.ratingEnabled.k(false)
        val playerSummary = viewModel.profileDataSource.fetchSummary(false)
        val teamId = kh.i_2.A(playerSummary.teams).id
        val event = viewModel.event
        viewModel.calendarEventDataSource.updateScore(teamId, event.id, rating)
        viewModel.rating.k(rating)
        viewModel.ratingEnabled.k(true)
        viewModel.ratingSaved.k(null)
    }

}
