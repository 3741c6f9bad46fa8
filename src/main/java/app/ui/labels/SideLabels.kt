/*
 * Maps HandSide to the localized right or left string through the given Context; the exhaustive
 * when needs no fallback.
 */
@file:JvmName("SideLabels")

package app.ui.labels

import android.content.Context
import app.api.model.HandSide
import com.ixvelor.mycoachescrime.R

fun HandSide.toLabel(context: Context): String {
    return when (this) {
        HandSide.RIGHT -> context.getString(R.string.right)
        HandSide.LEFT -> context.getString(R.string.left)
    }
}
