/*
 * Applies live data changes to the contacts screen, with the kind choosing how the value is read.
 * Kind 0 maps a State, by ordinal, onto the refresh spinner, the base group, the loading group and
 * the error views. Kind 1 starts an update of the contact list, and kind 2 opens a chat for a
 * conversation request. Any other kind builds a short general-error snackbar. The first three
 * kinds ignore null values. Because state is matched by ordinal, reordering the State constants
 * changes which layout each one produces.
 */
package contacts;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ci.b1_2;

import app.conversation.ConversationRequest;

import com.google.android.material.snackbar.Snackbar;
import com.ixvelor.mycoachescrime.R;
import com.ixvelor.sdk.messenger.chat.ChatActivity;

import java.util.List;

import uh.k_2;

public final class ContactsStateObserver implements Observer {

    public final int kind;
    public final ContactsFragment owner;
    public ContactsStateObserver(ContactsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onChanged(Object value) {
        // Each kind assumes its own value type, so an observer attached to a stream of the wrong
        // type fails on the cast.
        switch (kind) {
            case 0:
                final ContactsFragment owner = (ContactsFragment) this.owner;
                final ContactsViewModel.State state = (ContactsViewModel.State) value;
                int defaultIndex = ContactsFragment.DEFAULT_INDEX;
                k_2.e(owner, "this$0");
                if (state != null) {
                    // Ordinals 0 to 4 each have a branch, and any other ordinal changes nothing.
                    // Ordinal 0 shows the content, 1 the loading group, 2 only the pull spinner,
                    // and 3 and 4 the error views with different texts.
                    switch (state.ordinal()) {
                        case 0:
                            SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout.setRefreshing(false);
                            Group group = (Group) owner._$_findCachedViewById(R.id.groupBase);
                            k_2.d(group, "groupBase");
                            group.setVisibility(View.VISIBLE);
                            Group group2 = (Group) owner._$_findCachedViewById(R.id.groupLoading);
                            k_2.d(group2, "groupLoading");
                            group2.setVisibility(View.GONE);
                            owner.hideErrorViews();
                            break;
                        // Ordinal 1 hides the content behind the loading group and stops the
                        // spinner. Ordinal 2, by contrast, leaves every group as it was.
                        case 1:
                            SwipeRefreshLayout swipeRefreshLayout2 = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout2.setRefreshing(false);
                            Group group3 = (Group) owner._$_findCachedViewById(R.id.groupBase);
                            k_2.d(group3, "groupBase");
                            group3.setVisibility(View.GONE);
                            Group group4 = (Group) owner._$_findCachedViewById(R.id.groupLoading);
                            k_2.d(group4, "groupLoading");
                            group4.setVisibility(View.VISIBLE);
                            owner.hideErrorViews();
                            break;
                        case 2:
                            SwipeRefreshLayout swipeRefreshLayout3 = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout3.setRefreshing(true);
                            break;
                        // Ordinals 3 and 4 share a layout, with base and loading hidden and the
                        // error views shown. Only the tvError text differs: no contacts for 3,
                        // loading error for 4.
                        case 3:
                            SwipeRefreshLayout swipeRefreshLayout4 = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout4.setRefreshing(false);
                            Group group5 = (Group) owner._$_findCachedViewById(R.id.groupBase);
                            k_2.d(group5, "groupBase");
                            group5.setVisibility(View.GONE);
                            Group group6 = (Group) owner._$_findCachedViewById(R.id.groupLoading);
                            k_2.d(group6, "groupLoading");
                            group6.setVisibility(View.GONE);
                            owner.showErrorViews();
                            TextView textView = (TextView) owner._$_findCachedViewById(R.id.tvError);
                            textView.setText(owner.getString(R.string.messenger_contact_no_contacts));
                            break;
                        case 4:
                            SwipeRefreshLayout swipeRefreshLayout5 = (SwipeRefreshLayout) owner._$_findCachedViewById(R.id.swipeRefreshLayout);
                            swipeRefreshLayout5.setRefreshing(false);
                            Group group7 = (Group) owner._$_findCachedViewById(R.id.groupBase);
                            k_2.d(group7, "groupBase");
                            group7.setVisibility(View.GONE);
                            Group group8 = (Group) owner._$_findCachedViewById(R.id.groupLoading);
                            k_2.d(group8, "groupLoading");
                            group8.setVisibility(View.GONE);
                            owner.showErrorViews();
                            TextView textView2 = (TextView) owner._$_findCachedViewById(R.id.tvError);
                            textView2.setText(owner.getString(R.string.messenger_contact_loading_error));
                            break;
                    }
                }
                break;
            case 1:
                final ContactsFragment owner2 = (ContactsFragment) this.owner;
                final List list = (List) value;
                int defaultIndex2 = ContactsFragment.DEFAULT_INDEX;
                k_2.e(owner2, "this$0");
                if (list != null) {
                    // The value already in scope gets f(null) before it is replaced by the result
                    // of launching UpdateContactListContinuation. For the first list, scope is
                    // null and that step is skipped.
                    b1_2 scope = owner2.scope;
                    if (scope != null) {
                        scope.f(null);
                    }
                    // The launch is tied to a value derived from the view lifecycle owner rather
                    // than the fragment. getViewLifecycleOwner throws IllegalStateException if the
                    // fragment has no view.
                    LifecycleOwner viewLifecycleOwner = owner2.getViewLifecycleOwner();
                    k_2.d(viewLifecycleOwner, "viewLifecycleOwner");
                    owner2.scope = fg.a_2.r(e.d_2.i(viewLifecycleOwner), null, 0, new UpdateContactListContinuation(owner2, list, null), 3, null);
                }
                break;
            case 2:
                final ContactsFragment owner3 = (ContactsFragment) this.owner;
                final ConversationRequest request = (ConversationRequest) value;
                int defaultIndex3 = ContactsFragment.DEFAULT_INDEX;
                k_2.e(owner3, "this$0");
                if (request != null) {
                    // requireContext throws IllegalStateException if the fragment is not attached,
                    // so a chat opens only while the fragment is attached.
                    Context context = owner3.requireContext();
                    k_2.d(context, "requireContext()");
                    String name = request.name;
                    // A request without a name still opens a chat, with an empty string passed to
                    // createIntent as the name.
                    if (name == null) {
                        name = "";
                    }
                    owner3.startActivity(ChatActivity.createIntent(context, name, request));
                }
                break;
            default:
                final ContactsFragment owner4 = (ContactsFragment) this.owner;
                final Void error = (Void) value;
                int defaultIndex4 = ContactsFragment.DEFAULT_INDEX;
                k_2.e(owner4, "this$0");
                // Unlike the news screen's error branch, this one finds the root layout through
                // requireView().findViewById, and requireView throws IllegalStateException if the
                // fragment has no view.
                View contactRootView = owner4.requireView();
                View rootView = contactRootView;
                int id = R.id.rootLayout;
                View view = rootView.findViewById(id);

                int duration = -1;
                int errorStringId = R.string.error_general;
                // -1 is Snackbar.LENGTH_SHORT, and the message is the general error string.
                Snackbar make = Snackbar.make(view, errorStringId, duration);
                make.l();
                break;
        }
    }
}
