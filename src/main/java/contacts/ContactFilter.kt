/*
 * Three filter choices for contacts: all, players or staff.
 */
package contacts

enum class ContactFilter { ALL, PLAYERS, STAFF }
