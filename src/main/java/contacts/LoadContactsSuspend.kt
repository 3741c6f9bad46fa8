package contacts

import contacts.ContactsViewModel.ContactsState as State

suspend fun ContactsViewModel.loadContactsSuspend(forceRefresh: Boolean) {
    // The full loader is only shown when no contact list is on screen yet.
    stateLiveData.value = (
        if (stateLiveData.value == null || stateLiveData.value == State.ERROR || stateLiveData.value == State.NO_CONTACTS) State.LOADING else State.LOADING_LITTLE
    )

    // An exception from fetchAll leaves this function with the loading state still set.
    val contacts = filterContacts(contactDataSource.fetchAll(forceRefresh).filterNotNull())

    // allContacts keeps its previous contents when the fetch returns nothing.
    if (contacts.isEmpty()) {
        stateLiveData.value = State.NO_CONTACTS
    } else {
        // A new mutable list is sorted, so the fetched list is left unchanged.
        allContacts = contacts.toMutableList().apply { sortWith(ContactNameComparator()) }
        applyFilter()
        stateLiveData.value = State.BASE
    }
}
