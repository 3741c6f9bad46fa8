/*
 * Reloads contacts when its a() callback runs. It takes the owning fragment's view model and hands
 * launchSafe an error handler and a load step, both built on that model.
 */
package contacts;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import co.ceryle.radiorealbutton.RadioRealButtonGroup;

import app.ui.util.CoroutineScopeExtKt;

import uh.k_2;

public final class ContactsRefreshListener implements SwipeRefreshLayout.h_2, RadioRealButtonGroup.d_2 {
    public final ContactsFragment owner;

    public ContactsRefreshListener(ContactsFragment contactsFragment, int kind) {
        this.owner = contactsFragment;
    }

    @Override
    public void a() {

        ContactsFragment contactsFragment = this.owner;
        int defaultIndex = ContactsFragment.DEFAULT_INDEX;
        k_2.e(contactsFragment, "this$0");
        ContactsViewModel viewModel = contactsFragment.getViewModel();
        // ContactsLoadErrorHandler and LoadContactsSuspend share the same view model instance, and
        // the load step always receives true as its flag.
        CoroutineScopeExtKt.launchSafe(b7.a_2.h(viewModel), new ContactsLoadErrorHandler(viewModel), new LoadContactsSuspend(viewModel, true, null));
    }
}
