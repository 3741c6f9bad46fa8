/*
 * Shows the information tab of an event detail screen. The event comes from the fragment
 * arguments. The answer-rate row is driven by EventInfosViewModel through LiveData observers. Each
 * non-null event emitted by the view model's data source is handed to InfosUpdater, which fills
 * the rest of the layout. InfosUpdater reads this fragment's injected fields, sportConfig and
 * setOptionalText. The one-time answer-rate setup is guarded by a flag kept in the view model, so
 * it is not repeated when only the view is recreated.
 */
package app.calendar.eventinfos

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.core.view.isVisible
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.sdk.calendar.customviews.StatusButtonView
import app.api.model.AppEdition
import app.calendar.CalendarEvent
import app.calendar2.CalendarProvider
import app.sport.SportResources
import app.ui.util.launchSafe
import com.google.android.material.button.MaterialButton
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.eventdetail.infos.TextViewIconScaled
import eventdetail.BaseEventFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import eventdetail.EventDetailFragment
import tracking.Tracker

class EventInfosFragment : BaseEventFragment(R.layout.fragment_event_detail_infos) {

    /**
     * Assigned in onAttach, so it is usable from attach onward. The parent fragment is preferred
     * over the hosting context, and attaching fails if neither implements Listener.
     */
    lateinit var listener: Listener

    @Inject
    lateinit var sportStringResolver: SportResources

    @Inject
    lateinit var product: AppEdition

    @Inject
    lateinit var dateProvider: CalendarProvider

    @Inject
    lateinit var tracker: Tracker

    /**
     * Scoped to this fragment rather than its view, so fields such as answerRatesLoaded and event
     * persist across view recreation.
     */
    val viewModel: EventInfosViewModel by viewModels { vmFactory }

    /** What the tab shows beside the event's own data, from the detail screen's loaded state. */
    val sportConfig: SportConfig
        get() = SportConfig.of((requireParentFragment() as EventDetailFragment).sport, detailViewModel)

    // Shows the text, or hides the view when there is nothing to show.
    internal fun setOptionalText(view: TextViewIconScaled, text: String?) {
        // isNullOrBlank treats null, "" and whitespace-only text alike, so "  " also hides the
        // view. GONE removes the row from layout instead of leaving a blank gap.
        if (!text.isNullOrBlank()) {
            view.visibility = View.VISIBLE
            view.setText(text)
        } else {
            view.visibility = View.GONE
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Reads the event under the key "argevent". A missing bundle or value throws an
        // IllegalStateException through error().
        val event = (arguments?.getParcelable<CalendarEvent>("argevent"))
            ?: error("A CalendarEvent must be passed to this Fragment")

        requireView().findViewById<TextView>(R.id.tvPlayerInstructionsTitle).apply {
            text = sportStringResolver.getSportString(R.string.calendar_event_detail_infos_player_instructions)
        }

        // The coach flag is captured once and passed into the view model's visibility check
        // together with the event.
        val coach = isCoach
        viewModel.run {
            // Runs only on the first view creation for this view model. Later recreations reuse
            // the stored event and visibility instead of recomputing them.
            if (!answerRatesLoaded) {
                this.event = event
                handleAnswerRateVisible(event, coach)
                answerRatesLoaded = true
            }
        }

        viewModel.run {
            // Observers are tied to the view lifecycle, so they are dropped with the view and
            // added again here when it is recreated.
            // A failed convocation answer or rate load puts the convocation buttons back and tells.
            voidEvent.observe(viewLifecycleOwner) {
                requireView().findViewById<StatusButtonView>(R.id.btnPresent).setBtnClickable(true)
                requireView().findViewById<StatusButtonView>(R.id.btnAbsent).setBtnClickable(true)
                Snackbar.make(requireView(), R.string.error_general, Snackbar.LENGTH_SHORT).show()
            }
            answerRateVisible.observe(viewLifecycleOwner) {
                requireView().findViewById<View>(R.id.containerAnswerRate).isVisible = it
            }
            answerRates.observe(viewLifecycleOwner) { (pre, post) ->
                requireView().findViewById<TextView>(R.id.tvAnswerRate).text =
                    getString(R.string.calendar_event_detail_infos_answer_rate, pre?.toString() ?: "-", post?.toString() ?: "-")
            }
            loading.observe(viewLifecycleOwner) {
                requireView().findViewById<MaterialButton>(R.id.btnAnswerRateRefresh).isEnabled = !it
            }
        }

        // Load infos
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // launchWhenStarted pauses collection while the view is below STARTED. filterNotNull
            // drops null emissions, so InfosUpdater always receives an event and redraws the tab
            // for each one.
            viewModel.calendarEventDataSource.getEventsFlow(event.id).filterNotNull().collect(InfosUpdater(this@EventInfosFragment))
        }

        requireView().findViewById<MaterialButton>(R.id.btnAnswerRateRefresh).setOnClickListener {
            // Taps are ignored while a load is running. A loading value of null counts as idle, so
            // a tap before the first load value still triggers loadAnswersRates.
            if (viewModel.loading.value != true) viewModel.loadAnswersRates(true)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The safe casts turn a non-implementing parent or context into null, which falls through
        // to the next option and finally to error().
        listener = (parentFragment as? Listener) ?: (context as? Listener)
                ?: error("Parent must implement EventInfosFragment.Listener")
    }

    interface Listener {
        fun onEventEdit(event: CalendarEvent)
        fun onEventDelete(event: CalendarEvent)
        fun onEventShare(event: CalendarEvent)
    }
}
