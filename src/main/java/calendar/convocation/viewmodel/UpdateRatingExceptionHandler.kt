package calendar.convocation.viewmodel

import app.ui.util.CrashReporter
import com.ixvelor.sdk.corev2.utils.SilentException

internal fun PlayerConvocationsViewModel.handleUpdateRatingExceptions( e: Throwable )
{
	// The refresh event is cleared on every failure, silent or not, before any reporting.
	refreshEvent.value = null
	// Non-silent failures are reported as non-fatal crashes
	if( e !is SilentException ) {
		CrashReporter.recordException( e )
	}
}
