/*
 * Reuses the contacts list with calls, team messages and the three callbacks turned off, and makes
 * each row a checkbox. The checkbox state is read from and written to the shared checks map, keyed
 * by contact.
 */
package messenger.creation

import androidx.annotation.LayoutRes

import com.google.android.material.checkbox.MaterialCheckBox
import com.ixvelor.mycoachescrime.R

import app.calendar.Contact
import app.sport.SportResources
import contacts.ContactsAdapter
import contacts.ContactsAdapter.ContactViewHolder
import contacts.ContactsAdapter.ListItem

class ContactSelectAdapter(
    list: List<ListItem>,
    settings: SportResources,
    val checks: MutableMap<Contact, Boolean>
) : ContactsAdapter(
    list,
    settings,
    {}, {}, {},
    false,
    teamMessagesEnabled = false,
    callEnabled = false
) {
    @LayoutRes
    override val itemLayoutRes: Int = R.layout.item_select_contact

    override fun bindContactActions(holder: ContactViewHolder, contact: Contact) {
        // The old listener is cleared first; otherwise setting isChecked on a recycled row would
        // write into the previous contact's entry.
        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener(null)

        // Contacts missing from the map show as unchecked.
        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            .isChecked = checks[contact] ?: false

        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener { _, isChecked -> checks[contact] = isChecked }

        holder.itemView.setOnClickListener {
            val checkbox = holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            // Toggling the box fires its listener, so a row tap also updates checks.
            checkbox.isChecked = !checkbox.isChecked
        }
    }
}
