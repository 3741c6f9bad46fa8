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
            // Because of the join below, setBlocked takes at least 500ms: a call finishing in
            // 200ms still returns after 500ms.
            val loadingJob = launch {
                // Shows the loading state after 500ms
                delay(500)
                isLoading.value = true
            }
            participantDataSource.setUserBlocked(contact.userId, shouldBlock)
            loadingJob.join()
        }

        // Runs only after both the call and the loading job have finished.
        isLoading.value = false
    }
}
