package contacts

import contacts.ContactsViewModel.State

suspend fun ContactsViewModel.loadContactsSuspend(forceRefresh: Boolean) {
    // The full loader is only shown when no contact list is on screen yet.
    stateLiveData.k(
        if (stateLiveData.d() == null || stateLiveData.d() == State.ERROR || stateLiveData.d() == State.NO_CONTACTS) State.LOADING else State.LOADING_LITTLE
    )

    // An exception from fetchAll leaves this function with the loading state still set.
    val contacts = filterContacts(contactDataSource.fetchAll(forceRefresh))

    // allContacts keeps its previous contents when the fetch returns nothing.
    if (contacts.isEmpty()) {
        stateLiveData.k(State.NO_CONTACTS)
    } else {
        // A new mutable list is sorted, so the fetched list is left unchanged.
        allContacts = contacts.toMutableList()
        allContacts.sortWith(ContactNameComparator())
        applyFilter()
        stateLiveData.k(State.BASE)
    }
}
