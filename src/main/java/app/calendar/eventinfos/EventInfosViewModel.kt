/*
 * Decides whether a calendar event's questionnaire answer rates may be shown, loads those rates,
 * and sends attendance changes for the event. handleAnswerRateVisible checks edition, event type
 * and team access, publishes the result, and calls loadAnswersRates only when that result is true.
 * loadAnswersRates and onConvocationChange both read the event property rather than an argument,
 * so it must be assigned before they run. Each coroutine has its own failure handler that resets
 * the matching LiveData, and all three report any throwable other than SilentException to
 * Crashlytics.
 */
package app.calendar.eventinfos

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.AppEdition
import app.api.model.RequestStatus
import app.api.model.SessionType
import app.calendar.CalendarEvent
import app.model.enums.EventType
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.CalendarRepository
import data.repository.SummaryRepository
import data.repository.TrainingPlanRepository

class EventInfosViewModel(
    val profileDataSource: SummaryRepository,
    private val questionnaireDataSource: TrainingPlanRepository,
    val calendarEventDataSource: CalendarRepository,
    private val product: AppEdition
) : ViewModel() {
    lateinit var event: CalendarEvent
    val voidEvent = SingleLiveEvent<Void>()
    val answerRateVisible = MutableLiveData(false)
    var answerRatesLoaded = false
    val answerRates = MutableLiveData<Pair<Int?, Int?>>(null to null)
    val loading = MutableLiveData(false)

    fun handleAnswerRateVisible(event: CalendarEvent, needAuth: Boolean) {
        launchSafe(viewModelScope, this::handleAnswerRateVisibleException) {
            val teamId = event.team?.id
            // A null summary throws here, so the failure handler hides the answer rates instead of
            // the check going on with no ACLs.
            val summary = checkNotNull(profileDataSource.fetchSummary(false))

            // Example: PRO edition, a team, a GAME with a questionnaire, needAuth true and an ACL
            // holding only GAME gives true; the same ACL on a TRAINING_SESSION gives false,
            // because WEBAPP or TRAINING would be needed.
            val answerRateVisibleConditions = if (teamId != null && product == AppEdition.PRO && event.type != EventType.PLAYER_SESSION) {
                // A team with no ACL entry gets an empty set, which makes the result false.
                val acl = summary.teamAcls[teamId] ?: emptySet<SessionType>()
                 needAuth && event.questionnaire != null && (
                         SessionType.WEBAPP in acl ||
                                 (event.type == EventType.GAME && SessionType.GAME in acl) ||
                                 (event.type == EventType.TRAINING_SESSION && SessionType.TRAINING in acl))
            } else {
                false
            }

            answerRateVisible.value = answerRateVisibleConditions

            if (answerRateVisibleConditions) {
                loadAnswersRates(false)
            }
        }
    }

    fun loadAnswersRates(refresh: Boolean) {
        launchSafe(viewModelScope, this::handleLoadAnswersRatesExceptions) {
            loading.value = true

            val rates = questionnaireDataSource.saveTrainingPlan(event, refresh)
            answerRates.value = Pair(rates?.pre, rates?.post)

            // Reached only on success; on failure handleLoadAnswersRatesExceptions clears loading
            // instead.
            loading.value = false
        }
    }

    fun onConvocationChange(newStatus:RequestStatus) {
        launchSafe(viewModelScope,this::handleConvocationChangeException) {
            check(::event.isInitialized) { "You must initialize this ViewModel with the initialize() function" }
            calendarEventDataSource.updateAttendance(event,newStatus)
        }
    }

    private fun handleAnswerRateVisibleException(th: Throwable) {
        answerRateVisible.value = false

        if (th !is SilentException) {
            Firebase.crashlytics.recordException(th)
        }
    }

    private fun handleLoadAnswersRatesExceptions(th: Throwable) {
        loading.value = false
        voidEvent.value = null

        if (th !is SilentException) {
            Firebase.crashlytics.recordException(th)
        }
    }

    private fun handleConvocationChangeException(th: Throwable) {
        voidEvent.value = null

        if (th !is SilentException) {
            Firebase.crashlytics.recordException(th)
        }
    }
}
