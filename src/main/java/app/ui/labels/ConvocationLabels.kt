@file:JvmName("ConvocationLabels")

package app.ui.labels

import android.content.Context
import app.api.model.ConvocationAnswer
import com.ixvelor.mycoachescrime.R

fun ConvocationAnswer.toLabel(context: Context): String {
    return when (this) {
        ConvocationAnswer.CONFIRMED -> context.getString(R.string.convocation_status_confirmed)
        ConvocationAnswer.PENDING -> context.getString(R.string.convocation_status_pending)
        // The constant is spelled DENINED, but it maps to the denied status string.
        ConvocationAnswer.DENINED -> context.getString(R.string.convocation_status_denied)
    }
}
