/*
 * Builds the exercise detail button in a themed Robolectric context, giving its animation and both
 * texts as attributes. It checks that setChecked only changes the shown text and reports nothing.
 * It also checks that each tap flips the state and passes the new value to the checked listener.
 */
package com.ixvelor.sdk.calendar.eventdetail.exercises.details

import android.app.Application
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import com.ixvelor.mycoachescrime.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The like / favourite button of the exercise detail: a tap flips and reports, a set does not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ExerciseDetailsButtonViewTest {

    @Test
    fun tapFlipsAndReportsWhileSetOnlyShows() {
        // The view resolves theme attributes, so the plain application context is wrapped in the
        // app theme before the view is built.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val attributes = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.exerciseButtonAnimation, "@raw/like")
            .addAttribute(R.attr.exerciseButtonCheckedText, "@string/exercise_details_button_liked")
            .addAttribute(R.attr.exerciseButtonUncheckedText, "@string/exercise_details_button_like")
            .build()
        val like = ExerciseDetailsButtonView(context, attributes)
        val text = like.findViewById<TextView>(R.id.tvText)
        // Collects every value the listener receives, in order, so the test can compare both how
        // many reports there were and their order.
        val reported = ArrayList<Boolean>()
        like.setOnCheckedListener { reported += it }

        // Setting the state from code shows the checked text but must not call the listener, so
        // the report list stays empty.
        like.setChecked(true)
        assertEquals(context.getString(R.string.exercise_details_button_liked), text.text)
        assertEquals(emptyList<Boolean>(), reported)

        // Starting from checked, the first tap reports false and the second reports true, which
        // leaves the button showing the checked text again.
        like.performClick()
        like.performClick()
        assertEquals(listOf(false, true), reported)
        assertEquals(context.getString(R.string.exercise_details_button_liked), text.text)
    }
}
