/*
 * Fills the event form's widgets from values prepared elsewhere, using the held Fragment for
 * strings and its view lifecycle. It builds a date picker limited to a range of days, writes date,
 * time-range and team text into inputs, and binds questionnaire and team choices to spinners
 * either as selectable lists or as read-only values. It also switches the root layout between a
 * loading shimmer, the filled content and an error state. singleTeam is fixed at construction and
 * decides how teams appear. bindQuestionnaires with visible set must run after the fragment's view
 * exists, since it observes with viewLifecycleOwner.
 */
package app.eventform

import android.os.Bundle
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.Profile
import app.image.hideView
import app.image.showView
import app.login2.formatMediumDate
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.sdk.corev2.customviews.StateView
import java.util.Calendar
import java.util.TimeZone

internal class EventFormBinder(
    private val singleTeam: Boolean,
    private val fragment: Fragment
) {

    /**
     * limits are epoch milliseconds for the first and last allowed day. The returned dialog is not
     * yet shown; the caller must show it.
     */
    fun createDatePicker(
        limits: Pair<Long, Long>,
        selectedDate: Calendar,
        onSelected: (Calendar) -> Unit
    ): DialogFragment {
        // Only days between the two limits (both included) can be picked.
        val constraints = listOf<CalendarConstraints.DateValidator>(
            DateValidatorPointForward.from(limits.first),
            DateValidatorPointBackward.before(limits.second)
        )
        val result = CalendarConstraints.Builder()
            .setValidator(CompositeDateValidator.allOf(constraints))
            .build()

        // selectedDate's day is handed over as UTC midnight, as the picker reads it. The builder opens
        // the month of the selection when it lies within the limits, else the current month.
        val selection = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
            // clear() zeroes hour, minute, second and millisecond, so a selectedDate of 5 March
            // 14:30 local gives exactly 5 March 00:00 UTC.
            clear()
            set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH))
        }
        val picker = MaterialDatePicker.Builder.datePicker()
            .setSelection(selection.timeInMillis)
            .setCalendarConstraints(result)
            .setTitleText(R.string.mtrl_picker_date_header_title)
            .build()
        // onSelected is reached only through DateSelectionListener on a positive-button click;
        // dismissing or cancelling the dialog does not call it.
        picker.addOnPositiveButtonClickListener(DateSelectionListener(onSelected))
        return picker
    }

    fun setDateText(dateInput: EventFillInfosInput, calendar: Calendar) {
        dateInput.text = calendar.formatMediumDate()
    }

    fun setStartEndText(
        startEnd: EventFillInfosInput,
        start: Pair<Int, Int>,
        end: Pair<Int, Int>
    ) {
        // Each of the four numbers is zero-padded to at least two digits, so start (9, 5) and end
        // (17, 30) pass "09", "05", "17", "30" to the string resource.
        startEnd.text = (
            fragment.getString(
                R.string.event_creation_start_end,
                String.format("%02d", start.first),
                String.format("%02d", start.second),
                String.format("%02d", end.first),
                String.format("%02d", end.second)
            )
        )
    }

    fun setTeamText(teamInput: EventFillInfosInput, team: Profile.Team) {
        teamInput.text = team.name
    }

    fun bindQuestionnaires(
        questionnaires:LiveData<Map<AccountSubscriptionQuestionnaire, Boolean>>,
        questionnaireSpinner: EventFillInfosSpinner,
        visible: Boolean,
        onSelected: (AccountSubscriptionQuestionnaire) -> Unit
    ) {
        // When visible, every new map from the LiveData rebuilds the spinner options, and
        // observation stops with the fragment's view lifecycle.
        if (visible) {
            questionnaires.observe(fragment.viewLifecycleOwner) { map ->
                questionnaireSpinner.setOptions(map, QuestionnaireNameSelector, QuestionnaireSelectedAction(onSelected))
            }
        } else {
            // Show the name of the selected questionnaire, or nothing if none is selected
            val questionnaire: String =
                questionnaires.value?.entries?.firstOrNull { it.value }?.key?.name
                    ?: ""
            // When several entries are true, the first in map iteration order wins; a LiveData
            // with no value yet, or no true entry, gives an empty string. This branch reads the
            // value once and does not follow later changes.
            questionnaireSpinner.showReadOnlyValue(questionnaire)
        }

    }

    fun bindTeams(
        teamSpinner: EventFillInfosSpinner,
        teamInput: EventFillInfosInput,
        teams: Map<Profile.Team, Boolean>,
        clubs:Map<Profile.Club, List<Profile.Team>>,
        onSelected: (Profile.Team) -> Unit
    ) {
        // With singleTeam, the spinner shows, read-only, the name of the first team flagged true,
        // or an empty string if none is.
        if (singleTeam) {
            teamSpinner.showView()
            val team = teams.entries.firstOrNull { it.value }?.key?.name ?: ""
            teamSpinner.showReadOnlyValue(team)
        } else {
            // clubs is used here only for its size. With two or more clubs, the plain input shows
            // the flagged team's name; with zero or one club, the spinner offers every team.
            // onSelected is wired only in that last case.
            if (clubs.size > 1) {
                teamInput.showView()
                val team = teams.entries.firstOrNull { it.value }?.key?.name ?: ""
                teamInput.text = team
            } else {
                teamSpinner.showView()
                teamSpinner.setOptions(
                    teams,
                    TeamNameSelector,
                    TeamSelectionForwarder(onSelected)
                )
            }
        }

    }

    /**
     * Each call looks up the four views by id in rootLayout again, so the layout must contain
     * stateview, scrollview, layoutContent and shimmer.
     */
    fun showState(
        state: FillInfosHandler.State,
        rootLayout: ConstraintLayout,
        callback: () -> Unit
    ) {
        when (state) {
            // While loading, scrollview stays visible and the animated shimmer placeholder takes
            // the place of layoutContent inside it.
            FillInfosHandler.State.LOADING -> {

                rootLayout.findViewById<StateView>(R.id.stateview).hideView()
                rootLayout.findViewById<NestedScrollView>(R.id.scrollview)
                    .showView()
                rootLayout.findViewById<LinearLayout>(R.id.layoutContent)
                    .hideView()
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .showView()
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .startShimmer()
            }

            FillInfosHandler.State.FILL -> {
                // Show the content
                rootLayout.findViewById<StateView>(R.id.stateview).hideView()
                rootLayout.findViewById<NestedScrollView>(R.id.scrollview).showView()

                // The shimmer is stopped before it is hidden.
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer).stopShimmer()
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .hideView()
                rootLayout.findViewById<LinearLayout>(R.id.layoutContent)
                    .showView()

                // callback runs only for FILL, after the content is visible.
                callback()
            }

            // Only scrollview is hidden here; shimmer and layoutContent keep whatever visibility
            // they had inside it, and callback is not called.
            FillInfosHandler.State.ERROR -> {
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .stopShimmer()
                rootLayout.findViewById<NestedScrollView>(R.id.scrollview).hideView()

                rootLayout.findViewById<StateView>(R.id.stateview)
                    .showView()

                rootLayout.findViewById<StateView>(R.id.stateview)
                    .setState(StateView.State.ERROR)
            }
        }
    }
}
