/*
 * Opens ContactProfileActivity for a tapped contact and passes the contact as the "argcontact"
 * intent extra. The profile screen must read it back under that same key.
 */
package app.chat.info

import android.content.Intent
import app.calendar.Contact
import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity
import com.ixvelor.sdk.messenger.profile.ContactProfileActivity

class ContactClickHandler(private val activity: ChatInformationsActivity) : (Contact) -> Unit {
    override fun invoke(contact: Contact) {
        val intent = Intent(activity, ContactProfileActivity::class.java)
        intent.putExtra("argcontact", contact)
        activity.startActivity(intent)
    }
}
