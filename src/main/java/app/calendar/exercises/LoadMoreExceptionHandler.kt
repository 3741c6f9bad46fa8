/*
 * Handles a failed load-more: it clears the view model's busy flag, posts an error string resource
 * as an event and reports the throwable to Crashlytics.
 */
package app.calendar.exercises

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.SilentException

internal class LoadMoreExceptionHandler(private val viewModel: ChooseExercisesViewModel) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        viewModel.busy.value = false
        viewModel.events.value =
            R.string.event_training_creation_exercises_load_more_error
        // SilentException failures still show the message but are not reported.
        if (throwable !is SilentException)
            Firebase.crashlytics.recordException(throwable)
    }
}
