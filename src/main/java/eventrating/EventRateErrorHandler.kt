/*
 * Restores the rating controls after a failed save by reverting to the event's stored rating and
 * re-enabling input.
 */
package eventrating

import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

internal class EventRateErrorHandler(private val viewModel: EventRatingViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.ratingRequest.value = null
        viewModel.rating.value = viewModel.event.rating
        viewModel.ratingEnabled.value = true

        // SilentException errors are not sent to the crash reporter.
        if (error !is SilentException) {
            CrashReporter.recordException(error)
        }
    }

}
