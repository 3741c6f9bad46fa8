/*
 * Sends a click on a contact row to one of the contacts adapter's three callbacks, each receiving
 * the contact captured at construction. Kind 0 calls onItemClicked and kind 1 calls
 * onPhoneClicked. Any other kind, negative ones included, calls onMsgClicked.
 */
package contacts;

import android.view.View;

import app.calendar.Contact;

import uh.k_2;

public final class ContactClickListener implements View.OnClickListener {

    public final int kind;
    public final ContactsAdapter owner;
    public final Contact contact;

    public ContactClickListener(ContactsAdapter owner, Contact contact, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                final ContactsAdapter owner = this.owner;
                final Contact contact = this.contact;
                k_2.e(owner, "this$0");
                k_2.e(contact, "$contact");
                // Each branch returns right after its callback, so exactly one callback runs per
                // click.
                owner.onItemClicked.invoke(contact);
                return;
            }
            case 1: {
                final ContactsAdapter owner = this.owner;
                final Contact contact = this.contact;
                k_2.e(owner, "this$0");
                k_2.e(contact, "$contact");
                owner.onPhoneClicked.invoke(contact);
                return;
            }
            default: {
                final ContactsAdapter owner = this.owner;
                final Contact contact = this.contact;
                k_2.e(owner, "this$0");
                k_2.e(contact, "$contact");
                owner.onMsgClicked.invoke(contact);
                return;
            }
        }
    }

}
