/*
 * Maps each ActivityLevel to a localized recovery-nature label, reading the string resource
 * through the given Context.
 */
@file:JvmName("NatureLabels")

package app.ui.labels

import android.content.Context
import app.model.ActivityLevel
import com.ixvelor.mycoachescrime.R

fun ActivityLevel.toLabel(context: Context): String {
    // This is exhaustive without an else branch, so a new level must get a label before the code
    // compiles.
    return when (this) {
        ActivityLevel.ACTIVE -> context.getString(R.string.exercise_recovery_nature_active)
        ActivityLevel.PASSIVE -> context.getString(R.string.exercise_recovery_nature_passive)
        ActivityLevel.SEMIACTIVE -> context.getString(R.string.exercise_recovery_nature_semiactive)
    }
}
