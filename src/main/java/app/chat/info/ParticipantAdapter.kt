/*
 * Reuses ContactsAdapter to list conversation participants. Taps on a row go to onItemClicked, the
 * other two callbacks get no-op objects, and the three flags are passed as false.
 */
package app.chat.info

import android.view.View
import androidx.appcompat.widget.AppCompatImageButton
import app.calendar.Contact
import app.sport.SportResources
import com.ixvelor.mycoachescrime.R
import contacts.ContactsAdapter

class ParticipantAdapter(
    list: List<ContactsAdapter.ListItem>,
    settings: SportResources,
    onItemClicked: (Contact) -> Unit
) : ContactsAdapter(
    list,
    settings,
    onItemClicked,
    EmptyContactAction,
    EmptyContactListener,
    false,
    false,
    false
) {
    /**
     * Does not call the base binding, so rows get no contact actions. GONE hides the call and
     * message buttons and also frees the space they took in the row.
     */
    override fun bindContactActions(holder: ContactViewHolder, contact: Contact) {
        holder.itemView.findViewById<AppCompatImageButton>(R.id.btnCall).visibility = View.GONE
        holder.itemView.findViewById<AppCompatImageButton>(R.id.btnMsg).visibility = View.GONE
    }

    /**
     * Stateless no-op callbacks, shared by every adapter instance.
     */
    object EmptyContactListener : (Contact) -> Unit {
        override fun invoke(p1: Contact) {}
    }

    object EmptyContactAction : (Contact) -> Unit {
        override fun invoke(p1: Contact) {}
    }
}
