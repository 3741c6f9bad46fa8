/*
 * Holds the contact list, the active filter and the screen state for ContactsFragment. The loader
 * sets allContacts, and applyFilter turns it, narrowed by filter, into a header-grouped list on
 * itemsLiveData; setting filter republishes at once. createConversation builds a two-participant
 * request for the current user and a contact and emits it once on createdConversation, or signals
 * errorEvents on failure.
 */
package contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.ixvelor.sdk.corev2.utils.SilentException
import app.conversation.ConversationRequest
import app.model.enums.UserRole
import messenger.MessageFactory
import messenger.MessageSenderRequest
import app.calendar.Contact
import data.repository.RatingRepository
import data.repository.SummaryRepository
import app.ui.util.SingleLiveEvent
import app.ui.util.launchSafe
import app.ui.util.stripDiacritics

open class ContactsViewModel(
    val contactDataSource: RatingRepository,
    val profileDataSource: SummaryRepository,
    val messageConverter: MessageFactory
) : ViewModel() {

    enum class ContactsState {
        BASE,
        LOADING,
        LOADING_LITTLE,
        NO_CONTACTS,
        ERROR;
    }

    /**
     * checkNotNull throws IllegalStateException when fetchSummary returns null, which inside
     * createConversation lands in handleCreateConversationExceptions.
     */
    suspend fun buildCurrentParticipant() = checkNotNull(profileDataSource.fetchSummary(false))
        .let { summary ->
            MessageSenderRequest(
                firstName = summary.user.firstName,
                lastName = summary.user.lastName,
                userId = summary.userId,
                imageUrl = summary.user.profilePictureUrl
            )
        }
    val stateLiveData = MutableLiveData<ContactsViewModel.ContactsState>()
    val itemsLiveData = MutableLiveData<List<ContactsAdapter.ListItem>>()
    /**
     * Set by the fragment once the first load is launched; kept here so it outlives the view.
     */
    var initialLoadDone = false

    var filter = ContactFilter.ALL
        set(value) {
            field = value
            applyFilter()
        }
    var allContacts: List<Contact> = mutableListOf()

    fun buildListItems(contacts: List<Contact>): List<ContactsAdapter.ListItem> = with(mutableListOf<ContactsAdapter.ListItem>()) {
        var lastSeenChar = '\u0000'
        contacts.forEach {
            val currentChar = it.firstName.firstOrNull()
                ?.toString()
                ?.let { letter -> letter.stripDiacritics().toUpperCase().first() } //Remove accented char to take letter instead of weird letter
                ?: ' '
            if (currentChar != lastSeenChar) {
                lastSeenChar = currentChar
                add(ContactsAdapter.ListItem.Header(currentChar.toString()))
            }
            add(ContactsAdapter.ListItem.Data(it))
        }
        this
    }

    //Error handling for creating conversations
    fun handleCreateConversationExceptions(th: Throwable) {
        // Setting the value fires the fragment's snackbar observer; SilentException failures are
        // still shown but not reported to Crashlytics.
        errorEvents.value = null
        if(th !is SilentException) Firebase.crashlytics.recordException(th)
    }

    val createdConversation = SingleLiveEvent<ConversationRequest>()
    val errorEvents = SingleLiveEvent<Void>() // events for showing error dialogs

    /**
     * called when the create conversation button is pressed
     * creates a new conversation
     */
    fun createConversation(contact: Contact) {
        // Failures anywhere in the block, including a null profile summary, go to
        // handleCreateConversationExceptions.
        viewModelScope.launchSafe(::handleCreateConversationExceptions) {
            val senders = mutableSetOf<MessageSenderRequest>()
            senders.add(buildCurrentParticipant())

            val defaultConversationName = "${contact.firstName} ${contact.lastName}"
            val conversationPhoto = contact.imageUrl

            val contactsToSync = mutableListOf<MessageSenderRequest>()
            contactsToSync.add(
                MessageSenderRequest(
                    firstName = contact.firstName,
                    lastName = contact.lastName,
                    userId = contact.userId,
                    imageUrl = contact.imageUrl
                )
            )

            senders.addAll(contactsToSync)//adds the contact as the second participant

            // The contact's full name becomes the default title and the contact's image the photo.
            val newConversationRequest = ConversationRequest(defaultConversationName, false, conversationPhoto, senders.toSet())
            createdConversation.value = newConversationRequest
        }
    }

    fun applyFilter() {
        when(filter) {
            ContactFilter.ALL -> itemsLiveData.value = buildListItems(allContacts)
            // PLAYERS and STAFF keep contacts whose userTypes contain that role, so a contact with
            // both roles appears under each.
            ContactFilter.PLAYERS -> itemsLiveData.value = buildListItems(allContacts.filter{
                contact -> contact.userTypes.contains(UserRole.PLAYER)
            })
            ContactFilter.STAFF -> itemsLiveData.value = buildListItems(allContacts.filter{
                contact -> contact.userTypes.contains(UserRole.STAFF)
            })
        }
    }

    /**
     * Hook for subclasses; here the list passes through unchanged.
     */
    open fun filterContacts(contacts : List<Contact>) = (contacts)
}
