/*
 * Contacts view model for starting a conversation. In group mode, only contacts with messenger
 * access are listed. checkedContacts holds each contact's checkbox state, and the selected
 * contacts are derived from it.
 */
package messenger.creation

import app.calendar.Contact
import app.ui.util.SingleLiveEvent
import contacts.ContactsViewModel
import data.repository.RatingRepository
import data.repository.SummaryRepository
import messenger.MessageFactory

class ConversationCreationViewModel (
    contactDataSource: RatingRepository,
    profileDataSource: SummaryRepository,
    messageConverter: MessageFactory,
    val groupMode: Boolean
) : ContactsViewModel(contactDataSource, profileDataSource, messageConverter) {

    /**
     * LinkedHashMap keeps the order in which contacts were first added.
     */
    val checkedContacts: MutableMap<Contact, Boolean> = LinkedHashMap()
    val createResult = SingleLiveEvent<Void>()

    override fun filterContacts(contacts: List<Contact>): List<Contact> {
        var filteredContacts = contacts
        if (groupMode) {
            filteredContacts = contacts.filter { it.hasMessengerAcl }
        }

        return filteredContacts
    }

    /**
     * Only entries set to true count; for {A=true, B=false} this returns {A}, in insertion order.
     */
    fun getSelectedContacts(): Set<Contact> = checkedContacts.filterValues { it == true }.keys
}
