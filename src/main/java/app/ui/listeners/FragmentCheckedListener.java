/*
 * Handles checked-state changes for three screens through one listener class. Each constructor
 * fixes kind and target together, so the cast in the chosen branch always matches the object
 * given. Kind 0 applies select-all to a convocation player selection, kind 1 passes the checked
 * state to a training fill-in view model, and kind 2 starts a push-notification update for a chat.
 */
package app.ui.listeners;

import android.widget.CompoundButton;

import kotlinx.coroutines.Job;

import com.ixvelor.sdk.messenger.chat.informations.ChatInformationsActivity;

import calendar.eventfill.EventFillInfosFragment;
import calendar.eventfill.TrainingFillInfosViewModel;

import app.chat.info.ChatInformationsViewModel;
import app.chat.info.ConversationErrorHandler;
import app.chat.info.EnablePushNotifAction;
import app.ui.util.CoroutineScopeExtKt;
import convocation.ConvocationFragmentHandler;
import androidx.lifecycle.ViewModelKt;

public final class FragmentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which checked-change action this listener performs
    public final int kind;
    public final Object target;

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (kind) {
            case 0:
                {
                    // The cast is valid because only the PmeConvocationFragment constructor sets
                    // kind 0.
                    PmeConvocationFragment fragment = (PmeConvocationFragment) target;
                    ConvocationFragmentHandler handler = fragment.convocationController;
                    // Passes the new checked state together with the view model's current player
                    // selection.
                    handler.updateSelectAll(z, ((PmeConvocationViewModel) fragment.getViewModel()).getPlayersSelection());
                    return;
                }
            case 1:
                {
                    EventFillInfosFragment fragment = (EventFillInfosFragment) target;
                    ((TrainingFillInfosViewModel) fragment.getViewModel()).updateSelection(z);
                    return;
                }
            default:
                {
                    ChatInformationsActivity activity = (ChatInformationsActivity) target;
                    ChatInformationsViewModel viewModel = activity.getViewModel();
                    // Cancel a pending update before starting a new one
                    Job job = viewModel.getPushNotifJob();
                    if (job != null) {
                        job.cancel(null);
                    }
                    // Runs EnablePushNotifAction with the new checked value in the view model's
                    // scope, with failures passed to ConversationErrorHandler. The returned Job is
                    // stored so the next toggle can cancel it.
                    viewModel.setPushNotifJob(CoroutineScopeExtKt.launchSafeWithJob(ViewModelKt.getViewModelScope(viewModel),
                            new ConversationErrorHandler(viewModel), (scope, continuation) -> new EnablePushNotifAction(viewModel, z).run(continuation)));
                    return;
                }
        }
    }

    public FragmentCheckedListener(ChatInformationsActivity activity) {
        // Kind 2 has no case of its own and lands in the default branch.
        kind = 2;
        target = activity;
    }

    public FragmentCheckedListener(PmeConvocationFragment fragment) {
        kind = 0;
        target = fragment;
    }

    public FragmentCheckedListener(EventFillInfosFragment fragment) {
        kind = 1;
        target = fragment;
    }
}
