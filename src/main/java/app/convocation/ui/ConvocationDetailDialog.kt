/*
 * Shows a full-screen, non-cancelable pager of convocation items for one training, one page per
 * player, where the coach edits attendance, duration and rating. The arguments supply the items,
 * the training and the selected player id, and these are copied into PlayerRateListViewModel. The
 * pager adapter reads the ViewModel's list, and the rate callbacks rewrite that list item by item.
 * Closing asks for confirmation only once an edit has marked the ViewModel as loaded. Saving
 * fetches the training statistics, merges the edited players into a full session input, sends it
 * through the training repository and closes on the ViewModel's close event.
 */
package app.convocation.ui

import android.app.Dialog
import android.view.KeyEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.setPadding
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import app.api.model.AppEdition
import app.calendar.Training
import app.model.PlayerAttendanceInput
import app.model.TrainingExerciseInput
import app.model.TrainingSessionInput
import app.model.enums.AttendanceStatus
import app.model.toTrainingBooking
import app.sport.SportResources
import app.ui.support.injectFragment
import app.ui.util.dpToPx
import app.ui.util.launchSafe
import app.viewmodel.ViewModelFactory
import app.viewmodel.hideLoading
import app.viewmodel.showLoading
import app.ui.util.CrashReporter
import calendar.convocation.viewmodel.PlayerConvocationAdapter.ConvocationItem
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixvelor.sdk.corev2.utils.SilentException
import javax.inject.Inject

/**
 * Receives page edits and navigation from PlayerRateAdapter through RateCallbacks, and routes
 * every edit into the ViewModel so it survives view recreation.
 */
class ConvocationDetailDialog : DialogFragment(), PlayerRateAdapter.RateCallbacks {
    @Inject
    lateinit var vmFactory: ViewModelFactory

    @Inject
    lateinit var products: AppEdition

    @Inject
    lateinit var apiUrl: String

    @Inject
    lateinit var sportStringResolver: SportResources

    /**
     * Scoped to this fragment and built by the injected factory, so it must not be read before
     * injectFragment runs in onCreate; onViewCreated is the first place it is read.
     */
    private val viewModelLazy: PlayerRateListViewModel by viewModels { vmFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            super.onCreateDialog(savedInstanceState).apply {
                // Touching outside and the default cancel path never dismiss the dialog; the back
                // key asks before closing.
                setCanceledOnTouchOutside(false)
                setCancelable(false)
                // Returns true only for the back key's up event, which consumes it and opens the
                // close confirmation once per press; the down event is passed on but cannot cancel
                // the dialog because it is not cancelable.
                setOnKeyListener { _, keyCode, event ->
                    (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP).also { if (it) onClose() }
                }
            }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.dialog_convocation_detail_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the background goes through the same confirmation as the back key.
        requireView().findViewById<View>(R.id.vBackground).setOnClickListener { onClose() }
        // All three arguments are required, and a missing one throws, so the dialog must be
        // created with its arguments set.
        val items = arguments?.getParcelableArrayList<ConvocationItem>("argitems") ?: throw IllegalStateException("Please use newInstance()")
        val training = arguments?.getParcelable<Training>("argtraining") ?: throw IllegalStateException("Please use newInstance()")
        val selectedId = arguments?.getString("argselectedid") ?: throw IllegalStateException("Please use newInstance()")
        // Gives -1 when no item has the selected player id, and the pager then opens on page 0.
        val selectedIndex = items.indexOfFirst { it.player.id == selectedId }
        val viewModel = getViewModel().apply {
            this.training = training
            // Seeds the list only when the ViewModel's list is empty, so edits kept by the
            // ViewModel after a view recreation are not replaced by the original arguments.
            if (this.items.isEmpty()) {
                this.items = ArrayList(items)
            }
            this.selectedIndex = selectedIndex
        }
        viewpager@ requireView().findViewById<ViewPager2>(R.id.vpConvocation).let { viewPager ->
            viewPager.setPageTransformer(MarginPageTransformer(dpToPx(30, requireContext())))
            viewPager.clipToPadding = false
            viewPager.setPadding(dpToPx(30, requireContext()))
            // The adapter gets the ViewModel's list and the training duration, or 0 when no
            // training is set.
            viewPager.adapter = PlayerRateAdapter(viewModel.items, viewModel.training?.duration ?: 0, apiUrl, products, this)
            viewPager.setCurrentItem(if (viewModel.selectedIndex == -1) 0 else viewModel.selectedIndex, false)
        }
        viewModel.isLoading.observe(viewLifecycleOwner) { if (it) showLoading(childFragmentManager, "tagfragloading") else hideLoading(this, "tagfragloading") }
        viewModel.errorMessage.observe(this) { error ->
            Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.rootLayout), error, Snackbar.LENGTH_SHORT).show()
        }
        // Fires at the end of a successful save.
        viewModel.closeEvent.observe(this) {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return R.style.DialogThemeFullscreen
    }

    /**
     * getItem returns null for a position outside the list, so such edits are ignored; it also
     * sets loaded, which makes a later close ask for confirmation.
     */
    override fun onAttendanceChanged(status: AttendanceStatus, position: Int) {
        getViewModel().run {
            getItem(position)?.let { item ->
                items[position] = item.copy(player = item.player.copy(attendance = status))
            }
        }
    }

    /**
     * Same pattern as onAttendanceChanged, replacing only the player's duration.
     */
    override fun onDurationChanged(duration: Int, position: Int) {
        getViewModel().run {
            getItem(position)?.let { item ->
                items[position] = item.copy(player = item.player.copy(duration = duration))
            }
        }
    }

    /**
     * Same pattern again, replacing only the rating, which may be null.
     */
    override fun onRatingChanged(rating: Double?, position: Int) {
        getViewModel().run {
            getItem(position)?.let { item ->
                items[position] = item.copy(player = item.player.copy(rating = rating))
            }
        }
    }

    override fun onNext() {
        requireView().findViewById<ViewPager2>(R.id.vpConvocation).run {
            // Wraps forward: with 5 items, page 4 goes to page 0 and page 2 goes to page 3.
            currentItem.let { position ->
                setCurrentItem(if (position >= getViewModel().items.size - 1) 0 else position + 1, true)
            }
        }
    }

    override fun onPrevious() {
        requireView().findViewById<ViewPager2>(R.id.vpConvocation).run {
            currentItem.let { position ->
                setCurrentItem(if (position < 1) getViewModel().items.size else position - 1, true)
            }
        }
    }

    override fun onClose() {
        showCloseConfirmation()
    }

    /**
     * Saves straight away, without the confirmation that onClose shows.
     */
    override fun onCancel() {
        saveItems()
    }

    private fun getViewModel() = viewModelLazy

    private fun saveItems() {
        val viewModel = getViewModel()
        // The first lambda handles failures: it clears loading, posts a general error message and
        // reports anything that is not a SilentException.
        viewModel.viewModelScope.launchSafe({
            viewModel.run {
                isLoading.value = false
                errorMessage.value = R.string.error_general
            }
            if (it !is SilentException) {
                // Records the failure as a non-fatal crash report
                CrashReporter.recordException(it)
            }
        }) {
            viewModel.run {
                // With no training there is nothing to save, and the coroutine ends without
                // showing loading or closing.
                val training = this.training ?: return@launchSafe
                isLoading.value = true
                // The fetched statistics supply every field the update needs beyond the edited
                // players; a null result throws IllegalStateException.
                val statistics = checkNotNull(trainingDataSource.getStatistics(training.teamId, training.id, true))
                val players = items.map { it.player }
                // Attendance, duration and rating come from the edited items, while rpeStaff and
                // comment are carried over from the statistics player with the same id, or are
                // null if no player matches.
                val playerAttendances = players.map {
                    PlayerAttendanceInput(
                            playerId = it.id,
                            attendance = it.attendance.idAsInt(),
                            rpeStaff = statistics.players.associateBy { it.id }[it.id]?.rpeStaff,
                            comment = statistics.players.associateBy { it.id }[it.id]?.comment,
                            duration = it.duration,
                            ratingStaff = it.rating
                    )
                }.toSet()
                // Exercise order is rebuilt from list position, so the first exercise gets order
                // 0.
                val exercises = statistics.exercises.mapIndexed { index, exercise ->
                    TrainingExerciseInput(
                            id = exercise.id,
                            duration = exercise.duration,
                            order = index
                    )
                }.toSet()
                // All session fields other than exercises and players are copied unchanged from
                // the fetched statistics.
                trainingDataSource.updateNote(
                        statistics.teamId,
                        statistics.id,
                        TrainingSessionInput(
                                date = statistics.date,
                                type = statistics.typeId,
                                theme = statistics.title,
                                duration = statistics.duration,
                                questionnaireId = statistics.questionnaireId,
                                rpePre = statistics.rpePre,
                                rpePost = statistics.rpePost,
                                comment = statistics.commentCoach,
                                playerInstructions = statistics.commentPlayer,
                                exercises = exercises,
                                players = playerAttendances,
                                booking = statistics.booking?.toTrainingBooking(statistics.date, statistics.duration),
                                location = statistics.location,
                                recurrentEventId = statistics.recurrentEventId,
                                tagIds = statistics.tagIds,
                                mainThemeId = statistics.mainThemeId,
                                invitePlayers = statistics.invitePlayers
                        ),
                        false)
                // Fetched again after the update; the result is not used here.
                trainingDataSource.getStatistics(statistics.teamId, statistics.id, true)
                isLoading.value = false
                // Posting the close event makes the observer set up in onViewCreated dismiss the
                // dialog.
                closeEvent.value = null
            }
        }
    }

    private fun showCloseConfirmation() {
        // loaded stays false until a rate callback has read an item, so an untouched dialog closes
        // directly.
        if (getViewModel().loaded) {
            MaterialAlertDialogBuilder(requireContext(), R.style.ThemeOverlay_MaterialComponents_MaterialAlertDialog_Centered).run {
                setTitle(R.string.warning)
                setMessage(sportStringResolver.getSportString(R.string.calendar_event_player_rate_close_popup_title))
                // Save runs saveItems, continue only closes the alert and keeps this dialog open,
                // and abort dismisses without saving.
                setPositiveButton(R.string.calendar_event_player_rate_close_popup_action_save) { _, _ -> saveItems() }
                setNeutralButton(R.string.calendar_event_player_rate_close_popup_action_continue, null)
                setNegativeButton(R.string.calendar_event_player_rate_close_popup_action_abort) { _, _ -> dismiss() }
                show()
            }
        } else {
            dismiss()
        }
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
