/*
 * Shows the rating screen for a finished, attended event: a star bar that saves right away, and an
 * optional questionnaire of answers and a comment. The fragment only wires views to
 * EventRatingViewModel. It routes clicks, adapter callbacks and LiveData changes through listener
 * and observer classes, which take an integer to tell their cases apart. The first load fills the
 * view model from the "argevent" argument and may fetch the questionnaire. Errors from background
 * work go to handler objects that reset the view model state.
 */
package eventrating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.calendar.CalendarEvent
import app.model.enums.AttendanceStatus
import app.ui.support.injectFragment
import app.ui.util.launchSafe
import app.ui.util.launchSafeDefault
import app.viewmodel.ViewModelFactory
import com.ixvelor.sdk.calendar.eventdetail.rating.QuestionsLayoutManager
import com.ixvelor.mycoachescrime.R
import kotlinx.android.synthetic.main.fragment_event_detail_rating.*
import java.util.Calendar

class EventRatingFragment : Fragment() {

    companion object {
        const val requestIndex = 0
    }

    /**
     * The delegate is lazy, so vmFactory must be set before viewModel is first read; the first
     * read happens in onActivityCreated, after injectFragment has run in onCreate.
     */
    internal val viewModel: EventRatingViewModel by viewModels { vmFactory }
    lateinit var vmFactory: ViewModelFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_detail_rating, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // A missing "argevent" argument is a programming error, so it throws instead of showing an
        // empty screen.
        val event = arguments?.getParcelable<CalendarEvent>("argevent")
            ?: throw IllegalStateException("A CalendarEvent must be passed to this Fragment")
        val currentTime = Calendar.getInstance()

        // Rating is offered only once the end date is in the past and attendance is OK. An event
        // ending later today, or one with any other attendance status, gets the error views
        // instead.
        if (event.endDate.before(currentTime) && event.attendance == AttendanceStatus.OK) {

            contentLayout.visibility = View.VISIBLE
            ivErr.visibility = View.GONE
            tvErr.visibility = View.GONE

            // Set actions for both buttons, update rating and delete rating
            btnSendRating.setOnClickListener(RatingButtonClickListener(this, 0))
            // The same listener class serves both buttons; the integer argument tells them apart.
            btnDeleteRating.setOnClickListener(RatingButtonClickListener(this, 1))

            // Set some options to the Question Recycler View
            questionsList.setHasFixedSize(true)
            questionsList.layoutManager = QuestionsLayoutManager(requireContext())
            // The adapter starts with no questions. Choosing an answer or editing the comment
            // makes the form submittable.
            questionsList.adapter = QuestionAdapter(
                emptyList(),
                { question, answer ->
                    viewModel.answers[question.id] = answer
                    // Answers are keyed by question id, so a second choice for the same question
                    // replaces the first.
                    viewModel.submitEnabled.value = true
                },
                {
                    viewModel.comment = it
                    viewModel.submitEnabled.value = true
                })
            questionsList.addItemDecoration(ItemSpacingDecoration())

            // Observes all live data from ViewModel
            viewModel.rating.observe(viewLifecycleOwner, EventRatingObserver(this, 0))
            // Each observer index matches one LiveData. Because they are bound to
            // viewLifecycleOwner, they detach when the view is destroyed.
            viewModel.ratingEnabled.observe(viewLifecycleOwner, EventRatingObserver(this, 1))
            viewModel.uiState.observe(viewLifecycleOwner, EventRatingObserver(this, 2))
            viewModel.submitEnabled.observe(viewLifecycleOwner, EventRatingObserver(this, 3))
            viewModel.ratingRequest.observe(viewLifecycleOwner, EventRatingObserver(this, 4))
            viewModel.ratingSaved.observe(viewLifecycleOwner, EventRatingObserver(this, 5))
            viewModel.eventRated.observe(viewLifecycleOwner, EventRatingObserver(this, 6))
            // A star rating chosen by the user is sent at once.
            ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
                if (fromUser) viewModel.viewModelScope.launchSafe(EventRateErrorHandler(viewModel)) { EventRateContinuation(viewModel, rating)() }
            }

            // Load
            // Only done when not restoring from a saved state
            if (savedInstanceState == null) {
                // On a restore the view model keeps its state. Skipping this block avoids a second
                // fetch that would wipe the answers already entered.
                viewModel.viewModelScope.launchSafeDefault {

                    viewModel.event = event
                    viewModel.rating.value = event.rating
                    viewModel.ratingEnabled.value = true
                    viewModel.uiState.value = EventRatingViewModel.UiState.Idle

                    val participation = event.questionnaire
                    if (participation != null) {
                        when {
                            // If either participation flag is set, the questionnaire is shown as
                            // Unavailable; otherwise it is fetched. When the event has no
                            // questionnaire, the state stays Idle.
                            participation.participationPre || participation.participationPost ->
                                viewModel.uiState.value = EventRatingViewModel.UiState.Unavailable
                            else -> {
                                val id = participation.id
                                // A separate launch with LoadQuestionsErrorHandler means a failed
                                // fetch sets the Error state. A failure here does not undo the
                                // event and rating already set above.
                                viewModel.viewModelScope.launchSafe(LoadQuestionsErrorHandler(viewModel)) {
                                    viewModel.uiState.value = EventRatingViewModel.UiState.Loading
                                    val started = true
                                    val report = viewModel.questionnaireDataSource.fetchTrainingReport(id, event, started)
                                    // Old answers and the comment are cleared only after a fetch
                                    // succeeds, so a failed fetch keeps what the user had entered.
                                    viewModel.answers.clear()
                                    viewModel.comment = ""
                                    viewModel.uiState.value = EventRatingViewModel.UiState.Loaded(checkNotNull(report))
                                    // Submitting stays disabled until the user changes an answer
                                    // or the comment.
                                    viewModel.submitEnabled.value = false
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // This branch hides the rating content and shows only the error image and text.
            contentLayout.visibility = View.GONE
            ivErr.visibility = View.VISIBLE
            tvErr.visibility = View.VISIBLE
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
