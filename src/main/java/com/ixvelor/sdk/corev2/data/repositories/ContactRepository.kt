/*
 * Returns the contact list from the item store, and reloads it from the contact service when a
 * refresh is forced, the store yields nothing, or timestamped entries have expired. A remote load
 * maps the response together with the user's summary, then saves the mapped list back to the store
 * and returns it.
 */
package com.ixvelor.sdk.corev2.data.repositories

import com.ixvelor.sdk.corev2.data.remote.services.ContactService
import app.profile.dao.ItemStore
import app.mapper.ContactMapper
import app.calendar.Contact
import app.calendar.Timestamped
import data.repository.RatingRepository
import data.repository.SummaryRepository
import app.ui.util.emptyListIf
import app.ui.util.serviceResponseWithBaseExceptions

class ContactRepository(
    private val contactCache: ItemStore,
    private val contactService: ContactService,
    private val contactMapper: ContactMapper,
    private val userProfileStore: SummaryRepository,
) : BaseRepository(), RatingRepository {

    override suspend fun fetchAll(forceRefresh: Boolean): List<Contact> {
        if (forceRefresh)
            return loadContactsFromRemote()

        var contactsFromCache = contactCache.loadContacts()
        // Only timestamped entries can expire; older than 60 minutes yields an empty list
        val timestampedContacts = contactsFromCache.filterIsInstance<Timestamped>()
        // With no timestamped entries the cached list is kept whole; otherwise only the
        // timestamped ones are kept, so contacts without a timestamp drop out of the result.
        if (timestampedContacts.isNotEmpty())
            contactsFromCache = timestampedContacts.emptyListIf(60) as List<Contact>

        if (contactsFromCache.isNotEmpty())
            return contactsFromCache

        return loadContactsFromRemote()
    }

    // The contacts are kept in the database only, which the logout clears.
    override fun clear() = Unit

    private suspend fun loadContactsFromRemote(): List<Contact> {
        return serviceResponseWithBaseExceptions {
            contactService.fetchContacts()
        }.let {
            // A null summary throws IllegalStateException before anything is mapped or saved.
            contactMapper.toContacts(it, checkNotNull(userProfileStore.fetchSummary(false)))
                .also { contacts -> contactCache.saveContacts(contacts) }
        }
    }
}
