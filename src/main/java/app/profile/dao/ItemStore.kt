/*
 * Suspending contract for loading and saving the whole contact list.
 */
package app.profile.dao

import app.calendar.Contact

interface ItemStore {
    suspend fun loadContacts(): List<Contact>
    suspend fun saveContacts(items: List<Contact>)
}
