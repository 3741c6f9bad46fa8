/*
 * Builds the ordered guest list for one calendar event and publishes it to guestsLiveData.
 * initialize collects the repository's event flow for an id, requires an EXTRA_SPORTIVE event with
 * an organisator, and, when the event has a convocation status, puts that status on the current
 * user's entry. Each emission then goes through sortInvitedUsers and is posted. Any exception
 * stops collection and reaches handleExceptions. Both methods read the current user id from
 * AuthTokenStore.
 */
package calendar.guests

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.model.RequestStatus
import app.calendar.CalendarEvent
import app.model.enums.EventType
import app.ui.util.stripDiacritics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import data.repository.AuthTokenStore
import data.repository.CalendarRepository
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class EventGuestsViewModel (
    private val calendarEventDataSource: CalendarRepository,
    private val stateDataSource: AuthTokenStore,
) : ViewModel() {

    private var hasLoaded = false

    /** LiveData containing organizer information as well as list of invited users */
    val guestsLiveData: MutableLiveData<List<CalendarEvent.InvitedUser>> = MutableLiveData()

    /**
     * Each call starts its own collector in viewModelScope, which ends when the ViewModel is
     * cleared; a failed check ends that collector for good.
     */
    internal fun initialize(
        eventId: String,
    ) = viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> handleExceptions(throwable) }) {
        calendarEventDataSource.getEventsFlow(eventId).filterNotNull().collect {
            if (it.type != EventType.EXTRA_SPORTIVE) throw IllegalStateException("Event has to be EXTRA_SPORTIVE")
            val organisator = it.organisator ?: throw IllegalStateException("Event must have an organisator")
            // convocation holds the current user's own status; only that user's entry is replaced,
            // and when it is null the list is used unchanged.
            val finalInvitedUsers = it.convocation?.let { convocationStatus ->
                val invitedUsers = it.invitedUsers.toMutableList()
                val currentUserId = stateDataSource.getUserId()
                val indexCtxUser = invitedUsers.indexOfFirst {
                    u -> u.id == currentUserId
                }
                if (indexCtxUser == -1)
                    throw IllegalStateException("Inconsistency detected : current user is not among invited users")
                val invitedCtxUser = invitedUsers[indexCtxUser]
                // The replacement copies only these five constructor fields, in this order, with
                // the status swapped in.
                invitedUsers[indexCtxUser] = CalendarEvent.InvitedUser(
                    invitedCtxUser.id,
                    invitedCtxUser.firstName,
                    invitedCtxUser.lastName,
                    invitedCtxUser.imageUrl,
                    convocationStatus
                )
                invitedUsers
            } ?: it.invitedUsers
            // viewModelScope runs on the main dispatcher, where LiveData.value may be set.
            guestsLiveData.value = sortInvitedUsers(finalInvitedUsers, organisator)
        }
    }

    private fun handleExceptions(th: Throwable) {
        // SilentException is not reported to Crashlytics
        if (th !is SilentException) {
            Firebase.crashlytics.recordException(th)
        }
    }

    /**
     * Orders guests as organisator, then the current user if different and present, then
     * CONFIRMED, DENINED and PENDING groups; e.g. organisator O, current user C, confirmed Zoé and
     * Émile gives O, C, Émile, Zoé.
     */
    internal suspend fun sortInvitedUsers(
        rawResult: List<CalendarEvent.InvitedUser>,
        organisator: CalendarEvent.InvitedUser
    ) : List<CalendarEvent.InvitedUser> {

        //organisator always first
        val finalResult = mutableListOf(organisator)

        val currentUserId = stateDataSource.getUserId()

        if (currentUserId != organisator.id) {
            // If the current user is not in rawResult, no second entry is added.
            val currentUserAccountDetails = rawResult.firstOrNull { it.id == currentUserId }

            if (currentUserAccountDetails != null) {
                finalResult.add(currentUserAccountDetails)
            }
        }

        val presentLIst : MutableList<CalendarEvent.InvitedUser> = mutableListOf()

        val absenceList : MutableList<CalendarEvent.InvitedUser> = mutableListOf()

        val pendingList : MutableList<CalendarEvent.InvitedUser> = mutableListOf()

        for (invitedUser in rawResult) {
            // Skipped here so the organisator and current user appear only once.
            if (invitedUser.id == organisator.id || invitedUser.id == currentUserId)
                continue
            // Users with any other status are left out of the result.
            when(invitedUser.convocationStatus) {
                RequestStatus.CONFIRMED -> { presentLIst.add(invitedUser) }
                RequestStatus.DENINED -> { absenceList.add(invitedUser) }
                RequestStatus.PENDING -> { pendingList.add(invitedUser) }
                else -> {}
            }
        }

        // Each group is sorted by full name, lower-cased and normalized
        if (presentLIst.size > 1) {
            // The key joins first and last name with no separator, so Ann Lee sorts as "annlee";
            // sortBy is stable, so equal keys keep input order.
            presentLIst.sortBy { (it.firstName + it.lastName).toLowerCase().stripDiacritics() }
        }

        if (absenceList.size > 1) {
            absenceList.sortBy { (it.firstName + it.lastName).toLowerCase().stripDiacritics() }
        }

        if (pendingList.size > 1) {
            pendingList.sortBy { (it.firstName + it.lastName).toLowerCase().stripDiacritics() }
        }

        // Groups are appended after the organisator and current user in a fixed order: present,
        // absent, pending.
        finalResult.addAll(presentLIst)

        finalResult.addAll(absenceList)

        finalResult.addAll(pendingList)

        return finalResult
    }
}
