/*
 * Shows one calendar event's detail screen and reports outcomes to a Listener taken from the
 * parent fragment or the host activity. onAttach must resolve that listener before any callback
 * fires. onActivityCreated injects dependencies before anything touches viewModel. It then reads
 * either a full event or an id/date pair from the arguments, starts view model initialization
 * once, and observes its LiveData streams. Deletions and edit results are wrapped in Intents
 * carrying a "resultmsg" message id. onSelected turns the delete dialog's choice into a single or
 * recurrent deletion.
 */
package eventdetail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.calendar.CalendarEvent
import eventdetail.OpenEventData
import app.calendar.eventinfos.EventInfosFragment
import app.calendar.sheet.RadioMessageDialog
import app.model.enums.EventType
import app.model.enums.SportType
import app.sport.SportResources
import app.ui.support.injectFragment
import app.ui.util.launchSafe
import app.ui.util.loadSvgDrawable
import app.viewmodel.ViewModelFactory
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.corev2.utils.SilentException
import javax.inject.Inject
import tracking.Tracker
import kotlinx.android.synthetic.main.fragment_event_detail.*

/**
 * Parent Fragment Event Detail Infos.
 */
class EventDetailFragment : Fragment(),
    EventInfosFragment.Listener,
    RadioMessageDialog.OnRadioSelectedListener {

    // Set by injectFragment() in onActivityCreated; the viewModel delegate reads it on first
    // access, so viewModel must not be used before injection.
    @Inject
    lateinit var vmFactory: ViewModelFactory
    @Inject
    lateinit var tracker: Tracker
    @Inject
    lateinit var sport: SportType
    @Inject
    lateinit var products: AppEdition
    @Inject
    lateinit var sportStringResolver: SportResources

    // Created lazily through vmFactory and scoped to this fragment, so it outlives view recreation
    // such as rotation.
    val viewModel: EventDetailViewModel by viewModels { vmFactory }
    // Assigned in onAttach; every result, close and forwarded event goes through it.
    private lateinit var listener: Listener

    // Extends EventInfosFragment.Listener so the share, edit and delete callbacks below can be
    // forwarded unchanged.
    interface Listener : EventInfosFragment.Listener {
        fun onResultIntent(result: Intent)
        fun onEditionResult(result: Intent)
        fun onClose()
    }

    // Used for edit results and for deletions of training sessions, monitoring and player
    // sessions; the caller's intent keeps its own extras and gains the message id.
    private fun returnResult(data: Intent, messageId: Int) {
        data.putExtra("resultmsg", messageId)
        listener.onEditionResult(data)
    }

    // Used for deletions of other event types: only the message id is sent, through onResultIntent
    // rather than onEditionResult.
    private fun emitResultCode(messageId: Int) {
        val res = Intent()
        res.putExtra("resultmsg", messageId)
        listener.onResultIntent(res)
    }

    /**
     * Shows the event type icon and its label.
     */
    fun bindHeader(iconUrl: String?, typeName: String) {
        // A null iconUrl is passed straight to Glide.
        Glide.with(this).loadSvgDrawable().load(iconUrl).into(ivIcon)
        tvType.text = typeName
    }

    /** A confirmation, such as a deletion's, under the header. */
    fun showMessage(messageId: Int) = showMessage(getString(messageId))

    fun showMessage(message: String) {
        // Anchored on rootLayout with a short duration.
        Snackbar.make(rootLayout, message, Snackbar.LENGTH_SHORT).show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the activity; if neither implements Listener, error()
        // throws IllegalStateException and attaching fails.
        listener = parentFragment as? Listener
            ?: context as? Listener
                    ?: error("Parent must implement EventDetailFragment.Listener")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_event_detail, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must precede the viewModel access below, since the viewModel delegate needs vmFactory.
        injectFragment()
        // Lets the layout draw under the status bar; InsetsMarginListener then pushes the close
        // button below it.
        requireActivity().window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        // A full event under "argevent" takes precedence over the id/date pair; with neither, the
        // fragment throws.
        val event: CalendarEvent? = arguments?.getParcelable("argevent")
        val openEventData: OpenEventData? = arguments?.getParcelable("argeventopenevent")

        if (event != null) {
            viewModel.run {
                // isBusy lives in the view model, so when the view is recreated initialization is
                // not started a second time and the existing state is reused.
                if (!isBusy) {
                    onInitialize(false) { initializeResult(event) }
                    isBusy = true
                }
            }
            // Retry from the error view calls onInitialize with true and the error-refresh path,
            // without checking isBusy.
            stateview.retryButtonClickListener = {
                viewModel.onInitialize(true) { onErrorRefreshResult(event) }
            }
        } else if (openEventData != null) {
            val eventId = openEventData.eventId
            val eventDate = openEventData.eventDate
            viewModel.run {
                if (!isBusy) {
                    // Only the id and date are known here, so the event itself is loaded by
                    // initializeEvent.
                    onInitialize(false) { initializeEvent(this, eventId, eventDate) }
                    isBusy = true
                }
            }
            stateview.retryButtonClickListener = {
                viewModel.onInitialize(true) { onErrorRefresh(viewModel, eventId, eventDate) }
            }
        } else {
            error("Use EventDetailFragment.newInstance()")
        }

        // The three streams share EventDetailObserver, each instance built with a different
        // integer.
        viewModel.state.observe(viewLifecycleOwner, EventDetailObserver(this, 0))
        viewModel.fabEditState.observe(viewLifecycleOwner, EventDetailObserver(this, 1))
        viewModel.permissionState.observe(viewLifecycleOwner, EventDetailObserver(this, 2))
        // Closing is delegated to the listener, the same as the close button.
        viewModel.dismissEvent.observe(viewLifecycleOwner, EventObserver { listener.onClose() })
        viewModel.isDeleting.observe(viewLifecycleOwner) {
        }

        // The pair holds the deleted event's type and the value stored under "todelete"; each
        // listed type gets its own confirmation message.
        viewModel.deletedEventType.observe(viewLifecycleOwner, EventObserver { (type, result) ->
            when (type) {
                EventType.TRAINING_SESSION -> returnResult(Intent().also { it.putExtra("todelete", result) }, R.string.event_deleted)
                EventType.PLAYER_MONITORING -> returnResult(Intent().also { it.putExtra("todelete", result) }, R.string.event_pme_deleted)
                // The message resource is resolved per sport through sportStringResolver.
                EventType.PLAYER_SESSION -> returnResult(Intent().also { it.putExtra("todelete", result) }, sportStringResolver.getSportStringRes(R.string.evt_playersession_deleted))
                else -> emitResultCode(R.string.event_deleted)
            }
        })

        ivClose.setOnClickListener { listener.onClose() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs before onActivityCreated, so the insets listener is in place before
        // the views are bound.
        view.setOnApplyWindowInsetsListener(InsetsMarginListener(this, view))
    }

    override fun onStart() {
        super.onStart()
        // Nothing is tracked for a start during which the state is not yet Loaded, because the
        // null branch returns early.
        val eventResource = when ((viewModel.state.value as? EventDetailViewModel.EventDetailState.Loaded)?.event?.type) {
            EventType.TRAINING_SESSION -> R.string.tracking_calendar_detail_training
            EventType.GAME -> R.string.tracking_calendar_detail_game
            EventType.COURSE -> R.string.tracking_calendar_detail_course
            EventType.EXTRA_SPORTIVE -> R.string.tracking_calendar_detail_extra
            EventType.USER_REVIEW -> R.string.tracking_calendar_detail_user_review
            EventType.BIRTHDAY -> R.string.tracking_calendar_detail_birthday
            EventType.PLAYER_MONITORING -> R.string.tracking_calendar_detail_player_monitoring
            EventType.PLAYER_SESSION -> R.string.tracking_calendar_detail_player_session
            EventType.UNKNOWN -> R.string.tracking_calendar_detail_unknown
            null -> return
        }

        tracker.track(getString(eventResource))
    }

    // Share, edit and delete only pass through to the host listener; this fragment does no work
    // for them.
    override fun onEventShare(event: CalendarEvent) {
        listener.onEventShare(event)
    }

    override fun onEventEdit(event: CalendarEvent) {
        listener.onEventEdit(event)
    }

    /**
     * Delete an event
     */
    override fun onEventDelete(event: CalendarEvent) {
        listener.onEventDelete(event)
    }

    // The lint warning is suppressed because super is called only in the else branch.
    @SuppressLint("MissingSuperCall")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when {
            // Each request code has its own success message, but only when the result is OK and
            // carries data; anything else falls through to super.
            requestCode == 11 && resultCode == Activity.RESULT_OK && data != null -> returnResult(data, R.string.event_training_edition_success)
            requestCode == 12 && resultCode == Activity.RESULT_OK && data != null -> returnResult(data, R.string.event_pme_edition_success)
            requestCode == 13 && resultCode == Activity.RESULT_OK && data != null -> returnResult(data, sportStringResolver.getSportStringRes(R.string.event_playersession_edition_success))
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onSelected(which: Int) {
        // A choice made while no event is Loaded is silently ignored.
        val event = (viewModel.state.value as? EventDetailViewModel.EventDetailState.Loaded)?.event ?: return
        when (which) {
            SINGLE_DELETE_INDEX -> viewModel.deleteEvent(event)
            RECURRENT_DELETE_INDEX -> {
                val recurrentEventId = event.recurrentEventId
                val team = event.team

                when {
                    // Recurrent deletion requires a recurrent id and a team, and is supported only
                    // for training sessions and player monitoring.
                    recurrentEventId != null && event.type == EventType.TRAINING_SESSION && team != null -> {
                        // Launched in viewModelScope so the deletion keeps running if the fragment
                        // goes away; failures go to DeleteEventExceptionHandler.
                        viewModel.viewModelScope.launchSafe(DeleteEventExceptionHandler(viewModel)) {
                            deleteRecurrentEvent(viewModel, event.type, viewModel, team, recurrentEventId)
                        }
                    }
                    recurrentEventId != null && event.type == EventType.PLAYER_MONITORING && team != null -> {
                        viewModel.viewModelScope.launchSafe(DeleteEventExceptionHandler(viewModel)) {
                            deleteRecurrentEventSecondary(viewModel, event.type, viewModel, team, recurrentEventId)
                        }
                    }
                    else -> {
                        // Reported to crashlytics instead of being thrown
                        val exception: Throwable = IllegalArgumentException("Tried to delete recurrent $event")
                        if (exception !is SilentException) {
                            Firebase.crashlytics.recordException(exception)
                        }
                    }
                }
            }
            else -> {
                // An unexpected dialog index is recorded as a non-fatal report, and nothing is
                // deleted.
                val exception: Throwable = IllegalArgumentException("Recurrent delete : not supported index $which")
                if (exception !is SilentException) {
                    Firebase.crashlytics.recordException(exception)
                }
            }
        }
    }

    companion object {
        /**
         * In dp. For example, if dpToPx returns 16 px for it and the top inset is 63 px, the close
         * button's top margin becomes 79 px.
         */
        internal const val TOP_MARGIN = 8
        /**
         * Matches the position of the single-delete option in the radio dialog; index 1 means
         * recurrent deletion.
         */
        internal const val SINGLE_DELETE_INDEX = 0
        private const val RECURRENT_DELETE_INDEX = 1
    }
}
