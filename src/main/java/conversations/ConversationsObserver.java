/*
 * Drives the conversations screen from two observed streams. A UiState value switches which of the
 * list, the loading group or the error group is visible, and fills in the error text for the two
 * error states. A new conversation list instead replaces the fragment's updateJob: any job still
 * stored there is cancelled and the job returned by updateConversationsList takes its place, so
 * this observer and the fragment share that field.
 */
package conversations;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.Job;

import com.ixvelor.mycoachescrime.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer shared by two streams of the conversations screen. $r8$classId 0 takes a
 * ConversationsViewModel.UiState, and any other value takes the conversation list.
 */
public final class ConversationsObserver implements Observer {

    /**
     * The fragment whose cached views and updateJob each branch works on.
     */
    public final ConversationsFragment fragment;
    /**
     * Set once in the constructor and never changed, so each instance handles one stream only.
     */
    public final int $r8$classId;

    public ConversationsObserver(ConversationsFragment conversationsFragment, int i10) {
        this.$r8$classId = i10;
        this.fragment = conversationsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t10) {
        switch (this.$r8$classId) {
            case 0:
                ConversationsViewModel.UiState state = (ConversationsViewModel.UiState) t10;
                ConversationsFragment conversationsFragment = this.fragment;
                int i10 = ConversationsFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(conversationsFragment, "this$0");
                // A null state is ignored and leaves the views as they are; otherwise the enum
                // ordinal picks the layout, so reordering the UiState constants would change which
                // branch runs.
                if (state != null) {
                    int ordinal = state.ordinal();
                    // Ordinal 0 shows only the list, hiding both the error and loading groups.
                    if (ordinal == 0) {
                        Group group = (Group) conversationsFragment._$_findCachedViewById(R.id.groupError);
                        Intrinsics.checkNotNullExpressionValue(group, "groupError");
                        group.setVisibility(View.GONE);
                        Group group2 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupLoading);
                        Intrinsics.checkNotNullExpressionValue(group2, "groupLoading");
                        group2.setVisibility(View.GONE);
                        View childAt = (RecyclerView) conversationsFragment._$_findCachedViewById(R.id.listConversations);
                        Intrinsics.checkNotNullExpressionValue(childAt, "listConversations");
                        childAt.setVisibility(View.VISIBLE);
                        return;
                    } else if (ordinal == 1) {
                        View childAt2 = (RecyclerView) conversationsFragment._$_findCachedViewById(R.id.listConversations);
                        Intrinsics.checkNotNullExpressionValue(childAt2, "listConversations");
                        childAt2.setVisibility(View.GONE);
                        Group group3 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupError);
                        Intrinsics.checkNotNullExpressionValue(group3, "groupError");
                        group3.setVisibility(View.GONE);
                        Group group4 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupLoading);
                        Intrinsics.checkNotNullExpressionValue(group4, "groupLoading");
                        group4.setVisibility(View.VISIBLE);
                        return;
                    } else if (ordinal == 2) {
                        View childAt3 = (RecyclerView) conversationsFragment._$_findCachedViewById(R.id.listConversations);
                        Intrinsics.checkNotNullExpressionValue(childAt3, "listConversations");
                        childAt3.setVisibility(View.GONE);
                        Group group5 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupLoading);
                        Intrinsics.checkNotNullExpressionValue(group5, "groupLoading");
                        group5.setVisibility(View.GONE);
                        Group group6 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupError);
                        Intrinsics.checkNotNullExpressionValue(group6, "groupError");
                        group6.setVisibility(View.VISIBLE);
                        // The message is resolved through the fragment's getString, so it comes
                        // from the fragment's current resources.
                        TextView textView = (TextView) conversationsFragment._$_findCachedViewById(R.id.tvError);
                        textView.setText(conversationsFragment.getString(R.string.messenger_conversations_loading_error));
                        return;
                    } else if (ordinal != 3) {
                        return;
                    } else {
                        View findViewById = (RecyclerView) conversationsFragment._$_findCachedViewById(R.id.listConversations);
                        Intrinsics.checkNotNullExpressionValue(findViewById, "listConversations");
                        findViewById.setVisibility(View.GONE);
                        Group group7 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupLoading);
                        Intrinsics.checkNotNullExpressionValue(group7, "groupLoading");
                        group7.setVisibility(View.GONE);
                        Group group8 = (Group) conversationsFragment._$_findCachedViewById(R.id.groupError);
                        Intrinsics.checkNotNullExpressionValue(group8, "groupError");
                        group8.setVisibility(View.VISIBLE);
                        TextView textView2 = (TextView) conversationsFragment._$_findCachedViewById(R.id.tvError);
                        textView2.setText(conversationsFragment.getString(R.string.messenger_conversations_no_conversations));
                        return;
                    }
                } else {
                    return;
                }
            default:
                List list = (List) t10;
                ConversationsFragment conversationsFragment2 = this.fragment;
                int i11 = ConversationsFragment.INITIAL_INDEX;
                Intrinsics.checkNotNullParameter(conversationsFragment2, "this$0");
                // A null list is skipped and leaves any stored updateJob untouched.
                if (list != null) {
                    Job job = conversationsFragment2.updateJob;
                    if (job != null) {
                        // The previous update is cancelled before the new one is stored; for
                        // example, two lists arriving in quick succession leave only the second
                        // job in updateJob, with the first asked to stop.
                        job.cancel(null);
                    }
                    // updateConversationsList returns the Job stored here, which the next list
                    // emission will cancel.
                    conversationsFragment2.updateJob = conversationsFragment2.updateConversationsList(list);
                    return;
                }
                return;
        }
    }
}
