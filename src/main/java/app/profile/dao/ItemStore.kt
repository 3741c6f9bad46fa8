package app.profile.dao

import app.calendar.Contact

/**
 * Contacts are read and written as a whole list, in one call each.
 */
interface ItemStore {
    suspend fun getItems(): List<Contact>
    suspend fun saveItems(items: List<Contact>)
}
