/*
 * Ends a refresh after a failure by clearing isRefreshing and errorSignal, reporting every error
 * except SilentException to Crashlytics.
 */
package calendar

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException

class RefreshErrorHandler(
	private val viewModel: CalendarViewModel
) : (Throwable) -> Unit {

	override fun invoke(error: Throwable) {
		viewModel.isRefreshing.value = false
		viewModel.errorSignal.value = null
		if (error !is SilentException) {
			Firebase.crashlytics.recordException(error)
		}
	}
}
