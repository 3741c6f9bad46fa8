package eventrating

import ca.t_2
import com.ixvelor.sdk.corev2.utils.SilentException
import app.messaging.e4_2

internal class EventRateErrorHandler(private val viewModel: EventRatingViewModel) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        viewModel.ratingRequest.k(null)
        // Restores the event's stored rating and re-enables rating, so a failed update leaves the
        // previous value shown and the user can retry.
        viewModel.rating.k(viewModel.event.rating)
        viewModel.ratingEnabled.k(true)

        if (error !is SilentException) {
            val controller = e4_2.h(sb.a_2.a).a.f
            val thread = Thread.currentThread()
            val date = y9.d_2.a(controller)
            y9.e_2.a(controller.e, t_2(controller, date, error, thread))
        }
    }

}
