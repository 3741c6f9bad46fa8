package calendar.convocation.viewmodel

import ca.t_2
import com.ixvelor.sdk.corev2.utils.SilentException
import app.messaging.e4_2

private fun PlayerConvocationsViewModel.handleUpdateRatingExceptions( e: Throwable )
{
	// The refresh event is cleared on every failure, silent or not, before any reporting.
	refreshEvent.value = null
	// Non-silent failures are reported as non-fatal crashes
	if( e !is SilentException ) {
		val ctx = e4_2.h( sb.a_2.a ).a.f
		val th = Thread.currentThread()
		val now = y9.d_2.a( ctx )
		y9.e_2.a( ctx.e, t_2( ctx, now, e, th ) )
	}
}
