/*
 * Forwards a checkbox toggle from one of three list adapters, tagged by the constructor that built
 * the listener. The owner and item are stored as Object and cast back in onCheckedChanged
 * according to kind. Kind 0 passes the event type and the new checked state to the event-type
 * adapter's callback. Kind 1 passes the team to the team-filter callback. Kind 2 stores the state
 * against the contact in the contact-select adapter's checks. The CompoundButton argument is
 * unused; only isChecked travels on.
 */
package app.ui.listeners2;

import android.widget.CompoundButton;

import messenger.creation.ContactSelectAdapter;

import app.calendar.Contact;

import kotlin.jvm.internal.Intrinsics;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final int kind;
    public final Object owner;
    public final Object item;

    // constructor 0
    public CheckedChangeListener(EventTypeAdapter owner, EventTypeAdapter.EventTypeItem item) {
        this.kind = 0;
        this.owner = owner;
        this.item = item;
    }

    // constructor 1
    public CheckedChangeListener(TeamFilterAdapter owner, TeamFilterAdapter.TeamFilterItem item) {
        this.kind = 1;
        this.owner = owner;
        this.item = item;
    }

    // constructor 2
    public CheckedChangeListener(ContactSelectAdapter owner, Contact contact) {
        this.kind = 2;
        this.owner = owner;
        this.item = contact;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0: {
                final EventTypeAdapter owner = (EventTypeAdapter) this.owner;
                final EventTypeAdapter.EventTypeItem item = (EventTypeAdapter.EventTypeItem) this.item;
                // checkNotNullParameter throws if either captured value is null, so a listener
                // built with a null item fails on its first toggle instead of passing null on.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                owner.getOnTypeChecked().invoke(item.getEventType(), isChecked);
                break;
            }
            case 1: {
                final TeamFilterAdapter owner = (TeamFilterAdapter) this.owner;
                final TeamFilterAdapter.TeamFilterItem item = (TeamFilterAdapter.TeamFilterItem) this.item;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                owner.getOnTeamChecked().invoke(item.getTeam(), isChecked);
                break;
            }
            default: {
                final ContactSelectAdapter owner = (ContactSelectAdapter) this.owner;
                final Contact contact = (Contact) this.item;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(contact, "$contact");
                owner.getChecks().put(contact, isChecked);
                break;
            }
        }
    }
}
