package messenger.creation

import androidx.annotation.LayoutRes

import com.google.android.material.checkbox.MaterialCheckBox
import com.ixvelor.mycoachescrime.R

import app.calendar.Contact
import app.sport.SportResources
import app.ui.listeners2.CheckedChangeListener
import app.ui.support.ClickHandler
import contacts.ContactsAdapter
import contacts.ContactsAdapter.ContactViewHolder
import contacts.ContactsAdapter.ListItem

/**
 * A contact list where each row shows a checkbox backed by the checks map.
 */
class ContactSelectAdapter(
    list: List<ListItem>,
    settings: SportResources,
    private val checks: Map<Contact, Boolean>
) : ContactsAdapter(
    list,
    settings,
    {}, {}, {},
    false,
    showCommunicationSettingListener = false,
    showCallsInMessengerListener = false
) {
    @LayoutRes
    override fun getItemLayoutRes() = R.layout.item_select_contact

    override fun bindContactActions(holder: ContactViewHolder, contact: Contact) {
        // The old listener is removed first, so restoring a recycled row's state is not reported
        // as a change for the previous contact.
        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener(null)

        // A contact missing from the map shows as unchecked.
        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            .isChecked = checks[contact] ?: false

        holder.itemView.findViewById<MaterialCheckBox>(R.id.checkbox)
            .setOnCheckedChangeListener(CheckedChangeListener(this, contact))

        // A tap anywhere on the row is handled as well as a tap on the checkbox.
        holder.itemView.setOnClickListener(ClickHandler(holder))
    }
}
