/*
 * Maps each RequestStatus to a localized convocation label, read from string resources through the
 * given Context.
 */
@file:JvmName("ConvocationLabels")

package app.ui.labels

import android.content.Context
import app.api.model.RequestStatus
import com.ixvelor.mycoachescrime.R

fun RequestStatus.toLabel(context: Context): String {
    // There is no else branch, so a new status value fails to compile until it is given a label
    // here.
    return when (this) {
        RequestStatus.CONFIRMED -> context.getString(R.string.convocation_status_confirmed)
        RequestStatus.PENDING -> context.getString(R.string.convocation_status_pending)
        RequestStatus.DENINED -> context.getString(R.string.convocation_status_denied)
    }
}
