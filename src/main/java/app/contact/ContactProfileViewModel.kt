package app.contact

import androidx.lifecycle.MutableLiveData
import app.calendar.Contact
import participants.ParticipantRepository
import contacts.ContactsViewModel
import data.repository.AuthTokenStore
import data.repository.RatingRepository
import data.repository.SummaryRepository
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import messenger.MessageFactory

/***
 * ViewModel holding the blocked and loading state of a contact's profile
 */
class ContactProfileViewModel(
    contactDataSource: RatingRepository,
    messageConverter: MessageFactory,
    profileDataSource: SummaryRepository,
    private val stateDataSource: AuthTokenStore,
    private val participantDataSource: ParticipantRepository
) : ContactsViewModel(contactDataSource, profileDataSource, messageConverter) {

    /**
     * Must be set before observeBlockedUsers or setBlocked, else access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contact: Contact
    val isLoading = MutableLiveData(false)
    val isBlocked = MutableLiveData<Boolean>()

    suspend fun observeBlockedUsers() {
        // The lambda returns from observeBlockedUsers, so for the current user nothing is
        // observed, isBlocked stays unset and nothing is thrown.
        check(contact.userId != stateDataSource.getUserId()) {
            return
        }

        // Suspends for as long as the flow keeps emitting.
        participantDataSource.observeBlockedUsers(stateDataSource.getUserId())
            .collect { blockedContacts ->
                isBlocked.value = contact.userId in blockedContacts
            }
    }

    suspend fun setBlocked(shouldBlock: Boolean) {
        // Unlike observeBlockedUsers, blocking oneself throws IllegalStateException.
        check(contact.userId != stateDataSource.getUserId()) {
            "Inconsistent state : a user is trying to block himself"
        }

        coroutineScope {
            // The loading job is cancelled once the call finishes, so a quick call returns
            // without showing the loading state.
            val loadingJob = launch {
                // Shows the loading state after 500ms
                delay(500)
                isLoading.value = true
            }
            try {
                participantDataSource.setUserBlocked(contact.userId, shouldBlock)
            } finally {
                loadingJob.cancel()
                // Runs once the call has finished, whether it succeeded or failed.
                isLoading.value = false
            }
        }
    }
}
