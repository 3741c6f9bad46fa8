package app.eventform

import android.os.Bundle
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.m_2
import androidx.lifecycle.LiveData
import app.calendar.AccountSubscriptionQuestionnaire
import app.calendar.Profile
import app.image.hideView
import app.image.showView
import app.login2.formatMediumDate
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.datepicker.a_2
import com.google.android.material.datepicker.c_2
import com.google.android.material.datepicker.d0_2
import com.google.android.material.datepicker.h_2
import com.google.android.material.datepicker.i_2
import com.google.android.material.datepicker.t_2
import com.google.android.material.datepicker.x_2
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.creation.EventFillInfosInput
import com.ixvelor.sdk.calendar.creation.EventFillInfosSpinner
import com.ixvelor.sdk.corev2.customviews.StateView
import java.util.ArrayList
import java.util.Calendar

/**
 * singleTeam decides which team widget bindTeams shows. fragment supplies strings and the view
 * lifecycle owner.
 */
internal class EventFormBinder(
    private val singleTeam: Boolean,
    private val fragment: Fragment
) {

    fun createDatePicker(
        limits: Pair<Long, Long>,
        selectedDate: Calendar,
        onSelected: (Calendar) -> Unit
    ): m_2 {
        val constraints = listOf<a_2.c_2>(
            i_2(limits.first),
            h_2(limits.second)
        )
        val date = d0_2()
        val result = a_2.b_2()
            .apply { d = c_2(constraints, c_2.u) }
            .a()

        // selectedDate is handed over as epoch milliseconds.
        date.a(selectedDate.timeInMillis)

        result.apply {
            // A value already set in u is kept. Otherwise the first selected item is used if it
            // lies within minDate..maxDate (both ends included), else now if it is in range, else
            // minDate. For example, a selection before minDate with now in range gives now.
            if (u == null) {
                val minDate = r.w
                val maxDate = s.w
                val selection = date.U() as ArrayList<Long>
                val selectedItem =
                    if (selection.isNotEmpty()) selection.iterator().next() else null
                u = if (selectedItem != null && selectedItem in minDate..maxDate) {
                    x_2.e(selectedItem)
                } else {
                    val now = x_2.f().w
                    x_2.e(if (now in minDate..maxDate) now else minDate)
                }
            }
        }
        val picker = t_2<Long>().apply {
            arguments = Bundle().apply {
                putInt("OVERRIDE_THEME_RES_ID", 0)
                putParcelable("DATE_SELECTOR_KEY", date)
                putParcelable("CALENDAR_CONSTRAINTS_KEY", result)
                putInt("TITLE_TEXT_RES_ID_KEY", R.string.mtrl_picker_date_header_title)
                putCharSequence("TITLE_TEXT_KEY", null)
                putInt("INPUT_MODE_KEY", 0)
            }
            H.add(DateSelectionListener(onSelected))
        }
        return picker
    }

    fun setDateText(dateInput: EventFillInfosInput, calendar: Calendar) {
        dateInput.setText(calendar.formatMediumDate())
    }

    fun setStartEndText(
        startEnd: EventFillInfosInput,
        start: Pair<Int, Int>,
        end: Pair<Int, Int>
    ) {
        // Each number is zero-padded to two digits, e.g. start (9, 5) and end (14, 0) give "09",
        // "05", "14", "00".
        startEnd.setText(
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
        // A team without a name shows an empty field rather than "null".
        teamInput.setText(team.teamName ?: "")
    }

    fun bindQuestionnaires(
        questionnaires:LiveData<Map<AccountSubscriptionQuestionnaire, Boolean>>,
        questionnaireSpinner: EventFillInfosSpinner,
        visible: Boolean,
        onSelected: (AccountSubscriptionQuestionnaire) -> Unit
    ) {
        // Reads viewLifecycleOwner, so this must run while the fragment has a view.
        if (visible) {
            questionnaires.f(
                fragment.viewLifecycleOwner,
                SwitchObserver(questionnaireSpinner, onSelected)
            )
        } else {
            // Show the name of the selected questionnaire, or nothing if none is selected
            val questionnaire: String =
                questionnaires.d()?.entries?.firstOrNull { it.value }?.key?.name
                    ?: ""
            questionnaireSpinner.setValue(questionnaire)
        }

    }

    /**
     * With a single team, or with more than one club, the widget only shows the first team flagged
     * true, or an empty name if none is flagged. Only in the remaining case can the user pick a
     * team.
     */
    fun bindTeams(
        teamSpinner: EventFillInfosSpinner,
        teamInput: EventFillInfosInput,
        teams: Map<Profile.Team, Boolean>,
        clubs:Map<Profile.Club, List<Profile.Team>>,
        onSelected: (Profile.Team) -> Unit
    ) {
        if (singleTeam) {
            teamSpinner.showView()
            val team = teams.entries.firstOrNull { it.value }?.key?.teamName ?: ""
            teamSpinner.setValue(team)
        } else {
            if (clubs.size > 1) {
                teamInput.showView()
                val team = teams.entries.firstOrNull { it.value }?.key?.teamName ?: ""
                teamInput.setText(team)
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

    fun showState(
        state: FillInfosHandler.State,
        rootLayout: ConstraintLayout,
        callback: () -> Unit
    ) {
        when (state) {
            // Content stays hidden while the shimmer placeholder is shown inside the scroll view.
            FillInfosHandler.State.LOADING -> {

                rootLayout.findViewById<StateView>(R.id.stateview).hideView()
                rootLayout.findViewById<NestedScrollView>(R.id.scrollview)
                    .showView()
                rootLayout.findViewById<LinearLayout>(R.id.layoutContent)
                    .hideView()
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .showView()
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .b()
            }

            FillInfosHandler.State.READY -> {
                // Show the content
                rootLayout.findViewById<StateView>(R.id.stateview).hideView()
                rootLayout.findViewById<NestedScrollView>(R.id.scrollview).showView()

                // The shimmer gets c() before it is hidden.
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer).c()
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .hideView()
                rootLayout.findViewById<LinearLayout>(R.id.layoutContent)
                    .showView()

                // callback runs only for READY, after the content is visible.
                callback()
            }

            FillInfosHandler.State.ERROR -> {
                rootLayout.findViewById<ShimmerFrameLayout>(R.id.shimmer)
                    .c()
                // The scroll view is hidden and the state view takes its place showing the error
                // state.
                rootLayout.findViewById<NestedScrollView>(R.id.scrollview).hideView()

                rootLayout.findViewById<StateView>(R.id.stateview)
                    .showView()

                rootLayout.findViewById<StateView>(R.id.stateview)
                    .setState(StateView.State.ERROR)
            }
        }
    }
}
