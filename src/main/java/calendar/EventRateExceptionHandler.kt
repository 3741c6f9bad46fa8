/*
 * Handles rating failures: it clears rateResult and sends every exception except SilentException
 * to Crashlytics.
 */
package calendar

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException

class EventRateExceptionHandler(private val viewModel: CalendarViewModel) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        viewModel.rateResult.value = null
        if (ex !is SilentException) Firebase.crashlytics.recordException(ex)
    }
}
