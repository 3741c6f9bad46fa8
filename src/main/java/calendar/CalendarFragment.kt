/*
 * Shows calendar events as a list, with a header (title, filter and refresh), a floating add menu
 * for creating events, and a state view for the loading, empty and no-access cases. The view model
 * drives the screen: onViewCreated wires the view listeners and observes the view model's
 * LiveData, and the Loaded state starts a coroutine that collects list items into submitEvents.
 * Card actions come back through the adapter and rating dialog callbacks, which either call the
 * view model or start detail and creation activities for a result. onActivityResult turns those
 * results into a snackbar and, when an event id is present, a scroll request. A parent fragment or
 * the host context can supply intents and phase handling through CalendarListener.
 */
package calendar

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.OvershootInterpolator
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.ixvelor.mycoachescrime.R
import com.ixvelor.sdk.calendar.calendar.EventRatingDialog
import com.ixvelor.sdk.calendar.calendar.filters.CalendarFilterPopupWindow
import com.ixvelor.sdk.calendar.eventdetail.EventDetailActivity
import com.ixvelor.sdk.corev2.customviews.StateView
import app.analytics.AnalyticsConfig
import app.api.model.AppEdition
import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import app.calendar2.CalendarProvider
import app.calendar2.openAnalytics
import app.image.hideView
import app.image.showView
import app.image.makeInvisible
import app.login2.createDialogBuilder
import app.calendar.Profile
import app.model.enums.SportType
import app.model.enums.TimingPhase
import app.sport.SportResources
import tracking.Tracker
import ui.bottombar.BaseFragment
import app.ui.support.injectFragment
import app.ui.util.HeaderItemDecoration
import com.ixvelor.sdk.calendar.creation.playersession.PlayerSessionCreationActivity
import com.ixvelor.sdk.calendar.creation.pme.PmeCreationActivity
import com.ixvelor.sdk.calendar.creation.training.TrainingCreationActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_calendar.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class CalendarFragment : BaseFragment(), CalendarAdapter2.CalendarEventListener,
    EventRatingDialog.Listener {

  /**
   * Implemented by the parent fragment or the host context; when neither implements it, clicks and
   * edits fall back to EventDetailActivity intents and phase selection does nothing.
   */
  interface CalendarListener {
    fun onEventCreated(createdEventId: String)
    fun onPhaseSelected(event: CalendarEvent, selectedPhase: TimingPhase)
    fun getEditIntent(event: CalendarEvent): Intent
    fun getLongPressIntent(event: CalendarEvent): Intent
  }

  /**
   * Request codes 10 to 12 identify the three creation activities and 20 the event detail screen.
   * RESULT_EVENT_EDITED and RESULT_EVENT_DELETED are the result codes checked for
   * ACTION_EVENT_INFO, together with the RESULT_EVENT_ID and RESULT_MSG extras. INVALID_RESULT_MSG
   * is the default when the message extra is missing, so such a result shows no snackbar.
   */
  companion object {
    const val DIALOG_RATING_TAG = "dialogratingtag"
    const val DIALOG_RATING_ARG_EVENT = "dialogratingargevent"
    const val INVALID_RESULT_MSG = -1
    const val ARG_SHOW_TOOLBAR = "argshowtoolbar"
    const val ACTION_EVENT_INFO = 20
    const val REQUEST_CREATE_TRAINING = 10
    const val REQUEST_CREATE_PME = 11
    const val REQUEST_CREATE_PLAYER_SESSION = 12
    const val RESULT_EVENT_EDITED = 2
    const val RESULT_EVENT_DELETED = 3
    const val RESULT_EVENT_ID = "resulteventid"
    const val RESULT_MSG = "resultmsg"
  }

  /**
   * Filled by injectFragment in onCreate; viewModel is lazy and reads this factory on first
   * access, so viewModel must not be touched before onCreate has run.
   */
  @Inject
  @Suppress("LateinitUsage")
  lateinit var viewModelFactory: ViewModelProvider.Factory

  @Inject
  @Suppress("LateinitUsage")
  lateinit var products: AppEdition

  @Inject
  @Suppress("LateinitUsage")
  lateinit var sportStringResolver: SportResources

  @Inject
  @Suppress("LateinitUsage")
  lateinit var dateProvider: CalendarProvider

  @Inject
  @Suppress("LateinitUsage")
  lateinit var sport: SportType

  @Inject
  @Suppress("LateinitUsage")
  lateinit var tracker: Tracker

  /**
   * Set in onAttach and may stay null, so every use goes through a null check and either falls
   * back or is skipped.
   */
  private var listener: CalendarListener? = null
  override fun getLayoutResId() = R.layout.fragment_calendar
  internal val viewModel by viewModels<CalendarViewModel> {
    viewModelFactory
  }

  /**
   * Starts disabled; onAddClicked enables it when the add menu opens and closeFabMenu disables it,
   * so back only closes the menu while it is open and otherwise goes to the normal back handling.
   */
  private val onBackPressedCallback = object : OnBackPressedCallback(false) {
    override fun handleOnBackPressed() {
      closeFabMenu()
    }
  }

  // Collects the list while the state is Loaded; cancelled by any other state.
  private var bridge: Job? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    injectFragment()
  }

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // The calendar listener is the parent fragment when it is one,
    // otherwise the context when it is one.
    listener = parentFragment as? CalendarListener ?: context as? CalendarListener

    // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback when
    // the fragment is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  override fun onResume() {
    super.onResume()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Setup swiperefreshlayout
    swipeRefreshLayout.isEnabled = false

    // Setup header buttons
    ibRefresh.setOnClickListener { onRefreshClicked() }
    ibFilter.setOnClickListener { onFilterClicked() }
    tvTitle.setOnClickListener { onTitleClicked() }

    // Setup state views
    stateview.retryButtonClickListener = { viewModel.launchEventsLoading() }
    stateview.refreshButtonClickListener = {
      viewModel.obtainNewAuthorizationToken()
    }

    // Setup fab buttons
    bgFabOverlay.setOnClickListener { onOverlayClicked() }
    fabAdd.setOnClickListener { onAddClicked() }
    fabPme.setOnClickListener { onPmeClicked() }
    fabTraining.setOnClickListener { onTrainingClicked() }
    fabPlayerSession.text =
      sportStringResolver.getSportString(R.string.calendar_event_create_playersession)
    fabPlayerSession.setOnClickListener { onPlayerSessionClicked() }

    // The toolbar shows unless the arguments set ARG_SHOW_TOOLBAR to false; requireArguments
    // throws if the fragment was created without arguments. The uiState observer applies the same
    // check again on every state.
    toolbar.visibility = if (requireArguments().getBoolean(ARG_SHOW_TOOLBAR, true)) {
      View.VISIBLE
    } else View.GONE

    // The adapter starts empty and receives its items later through submitEvents; the header
    // decoration is built on this same adapter instance.
    val adapter = CalendarAdapter2(
      emptyList(),
      sportStringResolver,
      this,
      products,
      dateProvider,
      sport
    )
    listEvents.adapter = adapter
    listEvents.addItemDecoration(HeaderItemDecoration(adapter))

    // Setup view model
    with(viewModel) {
      this.uiState.observe(viewLifecycleOwner) {
        // Every state but Loaded stops the list collector.
        bridge?.cancel()
        // The toolbar is hidden while access is refused.
        toolbar.visibility = if (it !is CalendarViewModel.CalendarUiState.NoAccess &&
          requireArguments().getBoolean(ARG_SHOW_TOOLBAR, true)) View.VISIBLE else View.GONE
        // Loaded is the only state that shows the add button and the list and enables the header.
        // The other three hide the list, close the add menu and show the state view, as ERROR for
        // Empty, LOADING for Loading, and NO_ACCESS with the status for NoAccess.
        when (it) {
          CalendarViewModel.CalendarUiState.Loaded -> {
            fabAdd.showView()
            stateview.hideView()
            listEvents.showView()
            setHeaderEnabled(true)
            // Runs in the view lifecycle scope, so the collector also stops when the view is
            // destroyed, not only on the next state change.
            bridge = viewLifecycleOwner.lifecycleScope.launch {
              with(CalendarStateCollector(this@CalendarFragment)) { handleStateChanges() }
            }
          }
          CalendarViewModel.CalendarUiState.Empty -> {
            fabAdd.makeInvisible()
            closeFabMenu()
            setHeaderEnabled(false)
            listEvents.hideView()
            stateview.showView()
            stateview.setState(StateView.State.ERROR)
          }
          CalendarViewModel.CalendarUiState.Loading -> {
            closeFabMenu()
            fabAdd.makeInvisible()
            setHeaderEnabled(false)
            listEvents.hideView()
            stateview.showView()
            stateview.setState(StateView.State.LOADING)
          }
          is CalendarViewModel.CalendarUiState.NoAccess -> {
            fabAdd.makeInvisible()
            closeFabMenu()
            setHeaderEnabled(false)
            listEvents.hideView()
            stateview.showView()
            stateview.setState(StateView.State.NO_ACCESS)
            stateview.showNoAccess(it.status, R.string.calendar_toolbar_title, R.drawable.ic_stateview_calendar_icon)
          }
        }
      }
      isRefreshing.observe(viewLifecycleOwner) {
        // Pull-to-refresh is disabled, so the spinner only mirrors this value; a true value also
        // hides the state view, whatever the current ui state is.
        swipeRefreshLayout.isRefreshing = it
        if (it) {
          stateview.hideView()
        }
      }
      // A new scroll target empties the list until the rebuilt one arrives.
      scrollRequests.observe(viewLifecycleOwner) {
        (listEvents.adapter as? CalendarAdapter2)?.let { adapter ->
          adapter.items = emptyList()
          adapter.notifyDataSetChanged()
        }
      }
      errorSignal.observe(viewLifecycleOwner) {
        // The emitted value is ignored; any signal shows the generic error message.
        showSnackbar(R.string.error_general, Snackbar.LENGTH_SHORT)
        // Rebinds the cards so a convocation button left loading goes back to its state.
        listEvents.adapter?.notifyDataSetChanged()
      }
      // A failed rating keeps the dialog open in its error state; a stored one closes it.
      rateResult.observe(viewLifecycleOwner) {
        showSnackbar(R.string.error_general, Snackbar.LENGTH_SHORT)
        (childFragmentManager.findFragmentByTag(DIALOG_RATING_TAG) as? EventRatingDialog)
          ?.updateState(EventRatingDialog.RatingState.ERROR)
      }
      scoreUpdate.observe(viewLifecycleOwner) {
        // The dialog is found by its tag; if it is already gone the cast yields null and only the
        // snackbar shows.
        showSnackbar(R.string.calendar_rating_success, Snackbar.LENGTH_SHORT)
        (childFragmentManager.findFragmentByTag(DIALOG_RATING_TAG) as? EventRatingDialog)?.dismiss()
      }
      hasFilters.observe(viewLifecycleOwner) {
        // The selected look of the filter icon tells the user that some filter is active.
        ibFilter.isSelected = it
      }
      // The title is the name of the selected season.
      seasonSelection.observe(viewLifecycleOwner) { newSeasonSelection ->
        tvTitle.text = newSeasonSelection.entries.firstOrNull { it.value }?.key?.name ?: ""
      }
    }

    // Events are loaded only once per view model
    if (!viewModel.initialLoadDone) {
      // initialLoadDone lives in the view model, so when the view is recreated with the same view
      // model, for example after a rotation, no second load is started. The flag is set right
      // after the launch.
      viewModel.launchEventsLoading()
      viewModel.initialLoadDone = true
    }
  }

  override fun onFragmentVisible() {
    // Called each time BaseFragment reports the fragment as visible; it requests a lazy refresh
    // from the view model rather than a full load.
    viewModel.launchLazyRefresh()
  }

  /**
   * Each branch needs the matching request code, result code and non-null data; anything else goes
   * to super. For example, REQUEST_CREATE_PME with RESULT_OK and an event id "abc" shows the PME
   * creation message and calls scrollToEventId("abc"); without the id extra, nothing is shown.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    when {
      requestCode == REQUEST_CREATE_TRAINING
          && resultCode == Activity.RESULT_OK
          && data != null -> {
        handleResultEvent(data, R.string.event_training_creation_success)
      }
      requestCode == REQUEST_CREATE_PME && resultCode == Activity.RESULT_OK && data != null -> {
        handleResultEvent(data, R.string.event_pme_creation_success)
      }
      requestCode == REQUEST_CREATE_PLAYER_SESSION && resultCode == Activity.RESULT_OK && data != null -> {
        // The player session message is picked per sport, so the string resource id comes from the
        // resolver instead of the constant.
        handleResultEvent(
          data,
          sportStringResolver.getSportStringRes(R.string.event_playersession_creation_success)
        )
      }
      // An edit result needs both the event id and a message; when RESULT_MSG is missing it reads
      // -1 and neither the snackbar nor the scroll happens.
      requestCode == ACTION_EVENT_INFO && resultCode == RESULT_EVENT_EDITED
          && data != null -> {
        val eventId = data.getStringExtra(RESULT_EVENT_ID)
        if (eventId != null) {
          val resultMsg = data.getIntExtra(RESULT_MSG, INVALID_RESULT_MSG)

          if (resultMsg != INVALID_RESULT_MSG) {
            showEventResult(eventId, resultMsg)
          }
        }
      }
      // A deleted event has nothing to scroll to, so only the message from the result is shown.
      requestCode == ACTION_EVENT_INFO && resultCode == RESULT_EVENT_DELETED
          && data != null -> {
        val resultMsg = data.getIntExtra(RESULT_MSG, INVALID_RESULT_MSG)
        if (resultMsg != INVALID_RESULT_MSG) {
          showSnackbar(resultMsg, Snackbar.LENGTH_LONG)
        }
      }
      else -> {
        super.onActivityResult(requestCode, resultCode, data)
      }
    }
  }

  override fun onAnalyticsClicked(event: CalendarEvent, config: AnalyticsConfig) {
    val profile = viewModel.profile
    // The profile is read from the view model at click time and passed along with the tracker.
    openAnalytics(event, config, profile, tracker)
  }

  override fun onEventOpened(event: CalendarEvent) {
    val questionnaire = event.questionnaire

    // A phase can be opened when the questionnaire exists, has that phase, and the user has not
    // taken part in it yet. For example, hasQuestionnairePre true with participationPre false, and
    // hasQuestionnairePost true with participationPost true, gives only PRE, so
    // onPhaseSelected(PRE) is called without a dialog.
    val preEventOpenable = questionnaire != null && questionnaire.hasQuestionnairePre &&
        !questionnaire.participationPre
    val postEventOpenable = questionnaire != null && questionnaire.hasQuestionnairePost &&
        !questionnaire.participationPost

    if (preEventOpenable && postEventOpenable) {
      // If both phases can be opened, display a dialog listing
      // all the available opening modes to the user

      createDialogBuilder(requireContext())
        .setTitle(R.string.calendar_questionnaire_dialog_title)
        .setItems(
          arrayOf(
            getString(R.string.PRE),
            getString(R.string.POST)
          )
        ) { _, which ->
          when (which) {
            // The indexes follow the array order above: 0 is PRE, 1 is POST. With no openable
            // phase no branch runs and the tap does nothing.
            0 -> listener?.onPhaseSelected(event, TimingPhase.PRE)
            1 -> listener?.onPhaseSelected(event, TimingPhase.POST)
          }
        }
        .show()

    } else if (postEventOpenable) {
      listener?.onPhaseSelected(event, TimingPhase.POST)
    } else if (preEventOpenable) {
      listener?.onPhaseSelected(event, TimingPhase.PRE)
    }
  }

  override fun onEventClicked(event: CalendarEvent) {
    // Uses the listener's long-press intent when a listener gives one, else the detail screen in
    // read mode (false); the result returns under ACTION_EVENT_INFO and is handled in
    // onActivityResult.
    startActivityForResult(
      listener?.getLongPressIntent(event)
        ?: EventDetailActivity.createIntent(requireContext(), event, false)
      , ACTION_EVENT_INFO
    )
  }

  override fun onEventEdited(event: CalendarEvent) {
    val questionnaire = event.questionnaire
    // With no questionnaire, or once the user has taken part in either phase, the event is rated
    // in a dialog; otherwise the detail screen opens in edit mode (true), or the listener's edit
    // intent when there is one.
    if (questionnaire == null
      || questionnaire.participationPre
      || questionnaire.participationPost
    ) {
      val ratingDialog = EventRatingDialog()
      // The event goes in the dialog arguments, and the tag lets rateResult, scoreUpdate and
      // onRatingSubmitted find the dialog later.
      ratingDialog.arguments = bundleOf(DIALOG_RATING_ARG_EVENT to event)
      ratingDialog.show(childFragmentManager, DIALOG_RATING_TAG)
    } else {
      startActivityForResult(
        listener?.getEditIntent(event)
          ?: EventDetailActivity.createIntent(requireContext(), event, true)
        , ACTION_EVENT_INFO
      )
    }
  }

  override fun onConvocationAnswered(event: CalendarEvent, newStatus: RequestStatus) {
    // Only forwards the new status; the list update or errorSignal comes back through the view
    // model.
    viewModel.onConvocationChanged(event, newStatus)
  }

  override fun onRatingSubmitted(event: CalendarEvent, rating: Float) {
    (childFragmentManager.findFragmentByTag(DIALOG_RATING_TAG) as? EventRatingDialog)
      ?.updateState(EventRatingDialog.RatingState.LOADING)

    viewModel.onEventRated(event, rating)
  }

  // Updates the list off the main thread, then scrolls to the requested position if any
  internal suspend fun submitEvents(events: List<CalendarAdapter2.CalendarItem>, scrollPosition: Int?) {
    // Returns when the list has no adapter; any other adapter type makes the cast throw.
    val adapter = listEvents.adapter as CalendarAdapter2? ?: return
    withContext(Dispatchers.Default) {
      // The dataset update runs on the Default dispatcher, and withContext then resumes on the
      // caller's context, which is the main thread when called from the view lifecycle scope.
      UpdateDatasetCoroutine(adapter, events).run()
    }
    // The scroll runs only after the update has finished, so the position indexes the new list.
    if (scrollPosition != null) {
      listEvents.scrollToPosition(scrollPosition)
    }
  }

  private fun onRefreshClicked() {
    // Reload events
    viewModel.launchRefreshEvents()
  }

  private fun onFilterClicked() {
    openFilters()
  }

  // The filter popup edits a copy of the current filters; validate applies and saves them.
  private fun openFilters() {
    // Nothing opens until the view model has published a filter state.
    val filters = viewModel.filterState.value ?: return
    CalendarFilterPopupWindow(requireContext(), listEvents, sportStringResolver, FiltersChangedHandler(this), {})
      .showPopup(filters)
  }

  // The season switch lists the profile's seasons with the shown one checked.
  private fun onTitleClicked() {
    val seasons = viewModel.seasonSelection.value ?: return
    // Nothing opens until seasons are known; the handler passed in receives the chosen season.
    SwitchSeasonDialog(requireContext(), toolbar, SeasonSelectedHandler(this), {}, 0).populate(seasons)
  }

  private fun onOverlayClicked() {
    closeFabMenu()
  }

  private fun onAddClicked() {
    // The open flag is kept in the view model, and closeFabMenu clears it, so a second tap on the
    // add button closes the menu.
    if (viewModel.isAddShown) {
      closeFabMenu()
    } else {
      bgFabOverlay.showView()
      layoutFabs.showView()
      viewModel.isAddShown = true
      // A rotation of -225 degrees over 300 ms with a strong overshoot; closeFabMenu turns it back
      // to 0.
      ViewCompat.animate(fabAdd).rotation(-225f)
        .setDuration(300)
        .setInterpolator(OvershootInterpolator(10f))
        .start()
      val fabOpen = AnimationUtils.loadAnimation(context, R.anim.fab_open)
      // Only the creation buttons allowed by the view model are shown and animated; the others
      // stay hidden.
      for (fab in getVisibleFabs()) {
        fab.showView()
        fab.startAnimation(fabOpen)
      }
      onBackPressedCallback.isEnabled = true
    }
  }

  private fun onPmeClicked() {
    startActivityForResult(
      Intent(requireContext(), PmeCreationActivity::class.java)
      , REQUEST_CREATE_PME
    )
  }

  private fun onTrainingClicked() {
    startActivityForResult(
      Intent(requireContext(), TrainingCreationActivity::class.java)
      , REQUEST_CREATE_TRAINING
    )
  }

  private fun onPlayerSessionClicked() {
    startActivityForResult(
      Intent(requireContext(), PlayerSessionCreationActivity::class.java)
      , REQUEST_CREATE_PLAYER_SESSION
    )
  }

  private fun closeFabMenu() {
    // Also called from the non-Loaded states and from the overlay and back press, even when the
    // menu is already closed; it still runs the close animation on the allowed buttons.
    ViewCompat.animate(fabAdd).rotation(0f)
      .withLayer()
      .setDuration(300)
      .setInterpolator(OvershootInterpolator(10f))
      .start()
    val fabClose = AnimationUtils.loadAnimation(context, R.anim.fab_close)
    // The buttons are hidden only when the close animation ends; if no button is allowed the
    // animation never starts, so hideFabLayout is not called from here.
    fabClose.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationStart(animation: Animation) {}
      override fun onAnimationRepeat(animation: Animation) {}
      override fun onAnimationEnd(animation: Animation) {
        hideFabLayout()
      }
    })
    for (fab in getVisibleFabs()) {
      fab.startAnimation(fabClose)
    }
    // The overlay goes away at once while the buttons are still fading out.
    bgFabOverlay.makeInvisible()
    viewModel.isAddShown = false
    onBackPressedCallback.isEnabled = false
  }

  private fun handleResultEvent(data: Intent, @StringRes messageId: Int) {
    // A missing event id skips both the message and the scroll.
    val eventId = data.getStringExtra(RESULT_EVENT_ID)
    if (eventId != null) {
      showEventResult(eventId, messageId)
    }
  }

  private fun showEventResult(eventId: String, @StringRes messageId: Int) {
    // Show the result message to the user
    showSnackbar(messageId, Snackbar.LENGTH_LONG)

    // Then, we scroll to the event on the calendar
    viewModel.scrollToEventId(eventId)
  }

  internal fun setHeaderEnabled(enabled: Boolean) {
    // The title, filter and refresh controls are switched together; every state other than Loaded
    // turns them off.
    tvTitle.isClickable = enabled
    ibFilter.isEnabled = enabled
    ibRefresh.isEnabled = enabled
  }

  private fun hideFabLayout() {
    // Hides every child of layoutFabs except the last one. With 4 children size is 2 and children
    // 0, 1 and 2 are hidden; with 1 or 0 children size is negative and nothing is hidden.
    val size = layoutFabs.childCount - 2
    if (size >= 0) {
      for (i in 0..size) {
        layoutFabs.getChildAt(i).hideView()
      }
    }
  }

  /**
   * The order is training, PME, then player session, each included only when the view model's
   * matching flag is set.
   */
  private fun getVisibleFabs(): List<ExtendedFloatingActionButton> {
    val fabs = ArrayList<ExtendedFloatingActionButton>()
    if (viewModel.canShowTraining) {
      fabs.add(fabTraining)
    }
    if (viewModel.canShowMonitoring) {
      fabs.add(fabPme)
    }
    if (viewModel.canShowSessions) {
      fabs.add(fabPlayerSession)
    }
    return fabs
  }

  private fun showSnackbar(@StringRes messageId: Int, duration: Int) {
    // Anchored to rootLayout, so the message is shown in this fragment's layout.
    Snackbar.make(rootLayout, messageId, duration)
      .show()
  }
}
